/*
 * When the menu animation ends, switches MainMenuHolder's menu view to an icon looked up by
 * resource name, sets its alpha from MainMenu.showDimmed and passes it to MainMenu.dock; the other
 * callbacks do nothing.
 */
package com.melredor.menusdk;

import android.animation.Animator;

import com.melredor.sdk.utils.ResourceHelper;
import com.melredor.sdk.MLSDK;

final class MenuFadeListener implements Animator.AnimatorListener {
	final MainMenuHolder owner;

	MenuFadeListener(MainMenuHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		this.owner.menu.setImageResource(ResourceHelper.getIdentifier(
				MLSDK.getInstance().getContext(), "R.drawable.icon_menu_1"));
		// Dimmed leaves the icon half visible, otherwise fully transparent.
		this.owner.menu.setAlpha(MainMenu.showDimmed ? 0.5F : 0.0F);
		MainMenu.dock(this.owner.menu);
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}
}

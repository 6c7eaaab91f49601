package com.melredor.menusdk;

import android.animation.ObjectAnimator;

/**
 * Fades the idle menu; MenuFadeListener docks it when the fade ends.
 */
final class MainMenuHolder implements Runnable {
	final MainMenu menu;

	MainMenuHolder(MainMenu menu) {
		this.menu = menu;
	}

	@Override
	public final void run() {
		ObjectAnimator anim = ObjectAnimator.ofFloat(this.menu, "alpha", 1.0F,
				MainMenu.showDimmed ? 0.5F : 0.0F);
		anim.setDuration(500L);
		anim.addListener(new MenuFadeListener(this));
		anim.start();
	}
}

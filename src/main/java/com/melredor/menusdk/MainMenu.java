package com.melredor.menusdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melredor.sdk.utils.ResourceHelper;

/**
 * The menu button: fades and docks after a few idle seconds; a click opens the menu screen.
 */
public class MainMenu extends ImageView implements View.OnClickListener {
	// Docked, the menu stays half visible.
	static boolean showDimmed = true;
	private final MainMenuHolder fade = new MainMenuHolder(this);

	public MainMenu(Context context) {
		super(context);
		setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.icon_menu_1"));
		setOnClickListener(this);
	}

	// Shows the menu whole and undocked, then fades it after 3 idle seconds.
	void show() {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) getLayoutParams();
		lp.x = 0;
		((Activity) getContext()).getWindowManager().updateViewLayout(this, lp);
		setVisibility(View.VISIBLE);
		setAlpha(1.0F);
		removeCallbacks(this.fade);
		postDelayed(this.fade, 3000L);
	}

	@Override
	public void onClick(View v) {
		removeCallbacks(this.fade);
		setVisibility(View.GONE);
		getContext().startActivity(new Intent(getContext(), MultipleMenuActivity.class));
	}

	// Docks the menu half over the left screen edge.
	static void dock(MainMenu menu) {
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) menu.getLayoutParams();
		lp.x = -menu.getWidth() / 2;
		((Activity) menu.getContext()).getWindowManager().updateViewLayout(menu, lp);
	}
}

/*
 * Owns the floating menu button drawn over the game's window. init stores the activity, and it
 * must run before showMenuView. Each showMenuView call replaces any attached menu with a new
 * MainMenu at the given height, then shows it. setMenuViewVis shows the current menu again.
 * openHWFBPage starts HWFBActivity for a page's JSON.
 */
package com.melredor.menusdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The floating menu over the game's window.
 */
public class MLMUSDK {
	private static MLMUSDK instance;
	private Activity activity;
	private MainMenu menu;

	public static MLMUSDK getInstance() {
		if (instance == null) {
			instance = new MLMUSDK();
		}
		return instance;
	}

	public void init(Context context) {
		// The context must be an Activity; any other type throws ClassCastException.
		this.activity = (Activity) context;
	}

	public void showMenuView(float y) {
		// The old view is removed only while it is attached, since removing a view the window
		// manager does not hold throws.
		if (this.menu != null && this.menu.getParent() != null) {
			((WindowManager) this.menu.getContext().getSystemService(Context.WINDOW_SERVICE))
					.removeView(this.menu);
		}
		this.menu = new MainMenu(this.activity);
		// NO_LIMITS lets the docked menu sit half over the left edge.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.LEFT | Gravity.TOP;
		// The height is truncated, so 120.7 becomes 120; x starts at 0 and is set by show.
		lp.y = (int) y;
		this.activity.getWindowManager().addView(this.menu, lp);
		// show must follow addView, because it reads the layout params that addView set and
		// updates the view's layout in the window.
		this.menu.show();
	}

	public void setMenuViewVis() {
		if (this.menu != null) {
			this.menu.show();
		}
	}

	// data is the page's JSON, {"url": ...}.
	static void openHWFBPage(Activity activity, String data) throws JSONException {
		// Parsing first means JSON without "url" throws before any activity starts. HWFBActivity
		// parses the same JSON again from the extra.
		String url = new JSONObject(data).getString("url");
		Log.e("MLMUSDK", "open url:" + url);
		Intent intent = new Intent(activity, HWFBActivity.class);
		intent.putExtra("data", data);
		activity.startActivity(intent);
	}
}

package com.melredor.menusdk;

import android.webkit.JavascriptInterface;

/**
 * HWFBActivity's script bridge.
 */
public final class HWFBActivityHolder {
	final HWFBActivity activity;

	HWFBActivityHolder(HWFBActivity activity) {
		this.activity = activity;
	}

	// data is {"url": ...}; the page is opened in a new HWFBActivity.
	@JavascriptInterface
	public void openUrl(String data) {
		this.activity.data = data;
		this.activity.runOnUiThread(new MenuUrlRunnable(this));
	}
}

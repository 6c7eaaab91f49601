package com.melredor.menusdk;

import android.webkit.JavascriptInterface;

/**
 * KFActivity's script bridge.
 */
public final class KFActivityHolder {
	final KFActivity activity;

	KFActivityHolder(KFActivity activity) {
		this.activity = activity;
	}

	// data is {"url": ...}; the page is opened in HWFBActivity.
	@JavascriptInterface
	public void openUrl(String data) {
		this.activity.data = data;
		this.activity.runOnUiThread(new MenuRetryRunnable(this));
	}
}

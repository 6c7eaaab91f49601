/*
 * Logs page completion and load errors for KFActivity's WebView, and lets network images load once
 * each page finishes.
 */
package com.melredor.menusdk;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class KFWebViewClient extends WebViewClient {
	final KFActivity activity;

	KFWebViewClient(KFActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.e(activity.logTag, "onPageFinished ========== ");
		// This runs on every finished page, error pages included, so images are unblocked even
		// after a failed load.
		activity.webView.getSettings().setBlockNetworkImage(false);
	}

	@Override
	@Deprecated
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		Log.e(activity.logTag, "onReceivedError failingUrl========== "
				+ failingUrl);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}

package com.melredor.menusdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Sends http and https links out of this WebView to an external viewer through an ACTION_VIEW
 * intent. The start page and other schemes stay inside the WebView.
 */
final class HWFBWebViewClient extends WebViewClient {
	final HWFBActivity activity;

	HWFBWebViewClient(HWFBActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		Log.e(this.activity.logTag, "onPageFinished:" + url);
		// Lifts any network-image block once a page has finished loading.
		this.activity.webView.getSettings().setBlockNetworkImage(false);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		Log.e(this.activity.logTag, "onPageStarted:" + url);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	@Deprecated
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e(this.activity.logTag, "url22:" + url);
		if ((!url.startsWith("http:")) && (!url.startsWith("https"))) {
			return super.shouldOverrideUrlLoading(view, url);
		}
		Context ctx = view.getContext();
		Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse(url));
		ctx.startActivity(intent);

		Log.e(this.activity.logTag, "url1:" + url);
		// Returning true marks the URL as handled, so the WebView does not load it itself.
		return true;
	}
}

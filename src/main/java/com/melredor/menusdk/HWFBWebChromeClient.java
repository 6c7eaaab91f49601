/*
 * Connects the WebView's file-upload requests to HWFBActivity. Every chooser entry point stores
 * the WebView's callback on the activity, multi-Uri in filePathCallback and single-Uri in
 * uploadMessage, then calls openFilePicker, so the activity holds the callback while its picker
 * runs. JavaScript alerts are logged and then passed to the default handling.
 */
package com.melredor.menusdk;

import android.net.Uri;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class HWFBWebChromeClient extends WebChromeClient {
	final HWFBActivity activity;

	HWFBWebChromeClient(HWFBActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onJsAlert(WebView view, String url, String message,
			final JsResult result) {
		Log.e("webview", "onJsAlert" + message);
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public final boolean onShowFileChooser(WebView webView,
			ValueCallback<Uri[]> filePathCallback,
			WebChromeClient.FileChooserParams fileChooserParams) {
		activity.filePathCallback = filePathCallback;
		HWFBActivity.openFilePicker(activity);
		// True tells the WebView the request is taken and the stored callback will answer it.
		return true;
	}

	public final void openFileChooser(ValueCallback<Uri> uploadMsg) {
		activity.uploadMessage = uploadMsg;
		HWFBActivity.openFilePicker(activity);
	}

	public final void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType) {
		activity.uploadMessage = uploadMsg;
		HWFBActivity.openFilePicker(activity);
	}

	public final void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		activity.uploadMessage = uploadMsg;
		HWFBActivity.openFilePicker(activity);
	}
}

/*
 * Loads the SDK main URL plus "/hwkf?" and the cached "hwkfdata" in a JavaScript-enabled WebView
 * using KFWebViewClient. The script bridge "mlsdk" is a KFActivityHolder, which stores the page's
 * JSON in data and posts MenuRetryRunnable to the UI thread.
 */
package com.melredor.menusdk;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;

/**
 * The hwkf page; its script hands a {"url": ...} to the "mlsdk" bridge.
 */
public class KFActivity extends MLBaseActivity {
	String logTag = "KFActivity";
	WebView webView;
	/**
	 * Written by the bridge on the script's thread, then read by the posted runnable on the UI
	 * thread.
	 */
	String data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("ml_kf_web", "layout", getPackageName()));
		this.webView = findViewById(getResources().getIdentifier("ml_kf_webview", "id", getPackageName()));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new KFWebViewClient(this));
		this.webView.addJavascriptInterface(new KFActivityHolder(this), "mlsdk");
		// For example, cached data a=1 gives M/hwkf?a=1, where M is the main URL.
		String url = MLSDK.getInstance().getMainURL() + "/hwkf?"
				+ MLSDK.getInstance().getCache("hwkfdata");
		Log.e(this.logTag, "url:" + url);
		this.webView.loadUrl(url);
	}
}

/*
 * Shows the page whose URL sits in the JSON "data" extra, in a JavaScript-enabled WebView with
 * custom view and chrome clients and a script bridge named "mlsdk". openFilePicker opens the
 * system content picker under FILE_CHOOSER, and onActivityResult passes the chosen URI to
 * whichever file callback is waiting. Each callback is cleared after it is answered. The bridge
 * can replace data and open another page.
 */
package com.melredor.menusdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.melredor.MLBaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the url of its "data" extra ({"url": ...}); the page may upload a file.
 */
public class HWFBActivity extends MLBaseActivity {
	/**
	 * Request code that onActivityResult checks to recognise the picker's answer.
	 */
	static final int FILE_CHOOSER = 1001;
	String logTag = "HWFBActivity";
	WebView webView;
	/**
	 * The raw JSON of the current page, which HWFBActivityHolder.openUrl overwrites.
	 */
	String data;
	/**
	 * Waiting callback that takes an array of URIs; it is answered with a one-element array or
	 * null.
	 */
	ValueCallback<Uri[]> filePathCallback;
	/**
	 * Waiting callback that takes a single URI; it is answered with the URI or null.
	 */
	ValueCallback<Uri> uploadMessage;

	// Opens the system file picker; onActivityResult answers the waiting callback.
	static void openFilePicker(HWFBActivity activity) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		activity.startActivityForResult(intent, FILE_CHOOSER);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("ml_hwfb_web", "layout", getPackageName()));
		this.webView = findViewById(getResources().getIdentifier("ml_hwfb_webview", "id", getPackageName()));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebViewClient(new HWFBWebViewClient(this));
		this.webView.setWebChromeClient(new HWFBWebChromeClient(this));
		this.webView.addJavascriptInterface(new HWFBActivityHolder(this), "mlsdk");
		this.data = getIntent().getStringExtra("data");
		try {
			// If the JSON is bad or has no "url", the trace is printed and no page loads.
			this.webView.loadUrl(new JSONObject(this.data).getString("url"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results for other request codes are left alone.
		if (requestCode != FILE_CHOOSER) {
			return;
		}
		// A cancelled pick answers null.
		Uri uri = (resultCode == RESULT_OK && intent != null) ? intent.getData() : null;
		if (this.filePathCallback != null) {
			// For example, one picked URI u becomes {u}, and a cancelled pick gives null.
			this.filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
			// Cleared so the callback is answered once; a later result finds nothing waiting.
			this.filePathCallback = null;
		}
		if (this.uploadMessage != null) {
			this.uploadMessage.onReceiveValue(uri);
			this.uploadMessage = null;
		}
	}
}

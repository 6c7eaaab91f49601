/*
 * Opens a JavaScript-enabled WebView on the SDK's main URL. The "type" extra is used as the path
 * and the "extContentUrl" extra as the query string, and the default WebViewClient keeps link
 * navigation inside the view.
 */
package com.melredor;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.ResourceHelper;

/**
 * 客服/论坛 page: the "type" page of the server with the role query.
 */
public class CustomerServiceActivity extends MLBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_customer_service"));
		WebView webView = findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_cs_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		// For example, main URL M, type kf and extContentUrl a=1 give M/kf?a=1. A missing extra is
		// concatenated as the text null.
		webView.loadUrl(MLSDK.getInstance().getMainURL() + "/" + getIntent().getStringExtra("type")
				+ "?" + getIntent().getStringExtra("extContentUrl"));
	}
}

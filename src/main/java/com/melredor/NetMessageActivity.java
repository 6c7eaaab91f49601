/*
 * Loads the "url" extra in a JavaScript-enabled WebView that keeps navigation inside itself, and
 * uses the "title" extra as the screen title.
 */
package com.melredor;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melredor.sdk.utils.ResourceHelper;

/**
 * Shows the page of the "url" extra, titled with the "title" extra.
 */
public class NetMessageActivity extends MLBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_net_message"));
		setTitle(getIntent().getStringExtra("title"));
		WebView webView = findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_net_webview"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}

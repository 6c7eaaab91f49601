/*
 * Follows the support web pages. KFActivity loads the main URL plus the hwkfdata query, and its
 * mlsdk JavaScript bridge starts HWFBActivity. That page's WebView and chrome clients then route
 * links and file picks. Each stage is built from the intent the previous one started, so the steps
 * must run in this order.
 */
package com.melredor.menusdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.melredor.sdk.SdkTestBase;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebPagesTest extends SdkTestBase {
	// The KF page's bridge opens the HWFB page, which links out and uploads files
	@Test
	public void kfBridgeOpensPageThatLinksOutAndUploads() throws Exception {
		initSdk();
		// saveKFData stores the query under hwkfdata, which the KF page's URL is expected to
		// carry.
		sdk.saveKFData();
		KFActivity kf = Robolectric.buildActivity(KFActivity.class).setup().get();
		ShadowWebView kfWebView = shadowOf(kf.webView);
		assertEquals(sdk.getMainURL() + "/hwkf?" + sdk.getCache("hwkfdata"), kfWebView.getLastLoadedUrl());
		assertTrue(kfWebView.getWebViewClient() instanceof KFWebViewClient);
		((KFActivityHolder) kfWebView.getJavascriptInterface("mlsdk")).openUrl("{\"url\":\"http://h/p\"}");
		// The bridge's activity start is posted, so the looper must idle before the intent can be
		// read.
		idle();
		HWFBActivity hwfb = Robolectric.buildActivity(HWFBActivity.class, shadowOf(kf).getNextStartedActivity()).setup().get();
		ShadowWebView hwfbWebView = shadowOf(hwfb.webView);
		assertEquals("http://h/p", hwfbWebView.getLastLoadedUrl());
		// Starting a load of the page's own URL must launch nothing.
		hwfbWebView.getWebViewClient().onPageStarted(hwfb.webView, "http://h/p", null);
		assertNull(shadowOf(hwfb).getNextStartedActivity());
		// An http link is taken over and sent out as a view intent; a tel link returns false and
		// is left to the WebView.
		assertTrue(hwfbWebView.getWebViewClient().shouldOverrideUrlLoading(hwfb.webView, "http://o"));
		assertEquals(Uri.parse("http://o"), shadowOf(hwfb).getNextStartedActivity().getData());
		assertFalse(hwfbWebView.getWebViewClient().shouldOverrideUrlLoading(hwfb.webView, "tel:1"));
		Uri[][] chosen = new Uri[1][];
		// The callback writes into a one-element holder because a lambda can only capture
		// effectively final locals.
		assertTrue(hwfbWebView.getWebChromeClient().onShowFileChooser(hwfb.webView, uris -> chosen[0] = uris, null));
		Intent pick = shadowOf(hwfb).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri file = Uri.parse("content://f/1");
		// Returning RESULT_OK with a data Uri hands that single Uri to the chooser callback.
		shadowOf(hwfb).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(file));
		assertArrayEquals(new Uri[] { file }, chosen[0]);
	}
}

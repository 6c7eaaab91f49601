package com.melredor.menusdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import com.melredor.sdk.*;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

// Job 18: KF and HWFB web pages
public class WebPagesTest extends SdkTestBase {
	@Test
	public void kfBridgeOpensPageThatLinksOutAndUploads() throws Exception {
		initSdk();
		sdk.saveKFData();
		KFActivity kf = Robolectric.buildActivity(KFActivity.class).setup().get();
		ShadowWebView w = shadowOf(kf.webView);
		assertEquals(sdk.getMainURL() + "/hwkf?" + sdk.getCache("hwkfdata"), w.getLastLoadedUrl());
		assertTrue(w.getWebViewClient() instanceof KFWebViewClient);
		((KFActivityHolder) w.getJavascriptInterface("mlsdk")).openUrl("{\"url\":\"http://h/p\"}");
		idle();
		HWFBActivity hw = Robolectric.buildActivity(HWFBActivity.class, shadowOf(kf).getNextStartedActivity()).setup().get();
		ShadowWebView h = shadowOf(hw.webView);
		assertEquals("http://h/p", h.getLastLoadedUrl());
		assertTrue(h.getWebViewClient().shouldOverrideUrlLoading(hw.webView, "http://o"));
		assertEquals(Uri.parse("http://o"), shadowOf(hw).getNextStartedActivity().getData());
		assertFalse(h.getWebViewClient().shouldOverrideUrlLoading(hw.webView, "tel:1"));
		Uri[][] got = new Uri[1][];
		assertTrue(h.getWebChromeClient().onShowFileChooser(hw.webView, u -> got[0] = u, null));
		Intent pick = shadowOf(hw).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		Uri f = Uri.parse("content://f/1");
		shadowOf(hw).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(f));
		assertArrayEquals(new Uri[] { f }, got[0]);
	}
}

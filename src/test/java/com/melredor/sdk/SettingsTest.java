/*
 * Checks reading and writing of MLSDK's settings and cache, and that each game callback reaches
 * every registered listener. Some cases swap the SDK's settings by writing its private sdkParams
 * field, so the answer depends only on the map given.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class SettingsTest extends SdkTestBase {
	// Cache round trip, "" without an activity
	@Test
	public void cacheRoundTrip() throws Exception {
		// A new MLSDK that was never inited has no activity, so the value is dropped and getCache
		// returns "".
		MLSDK uninited = new MLSDK();
		uninited.setCache("k", "v");
		assertEquals("", uninited.getCache("k"));
		initSdk();
		sdk.setCache("k", "v");
		assertEquals("v", sdk.getCache("k"));
	}

	// Settings from the shipped config, HB_APPID and AdReportType rules, isFastClick
	@Test
	public void settingsReads() throws Exception {
		initSdk();
		assertEquals(1001, sdk.getAppID());
		assertEquals("melredor-demo-key", sdk.getAppKey());
		assertEquals(200, sdk.getHBAppID());
		assertTrue(sdk.isShowFloat());
		assertEquals(1000133, sdk.getCurrChannel());
		assertEquals("1000133.1.1.0_7", sdk.getCurrChannelBid());
		assertTrue(sdk.getMainURL().startsWith("http://127.0.0.1:"));
		assertEquals("7 100 1 1.0", sdk.getBid() + " " + sdk.getSDKVersionCode() + " " + sdk.getVersionCode(activity) + " " + sdk.getVersionName(activity));
		assertFalse(sdk.isOverseasChannel());
		// getMetaData hands out the live Bundle, so this put is enough to make the channel
		// overseas.
		sdk.getMetaData().putString("app_channel_overseas", "haiwai");
		assertTrue(sdk.isOverseasChannel());
		assertTrue(sdk.isFastClick());
		// A second call right after the first counts as a fast click and gives false.
		assertFalse(sdk.isFastClick());
		for (String hbAppId : new String[] { null, "168", "x", "169" }) {
			Map<String, String> params = new HashMap<String, String>();
			if (hbAppId != null) {
				params.put("HB_APPID", hbAppId);
			}
			params.put("AdReportType", hbAppId == null ? "1" : "x");
			field(sdk, "sdkParams").set(sdk, new MLSDKParams(params));
			// Only HB_APPID "169" shows the float ball; a missing id, "168" or the non-number "x"
			// don't.
			assertEquals("169".equals(hbAppId), sdk.isShowFloat());
			// AdReportType "1" reads as 1, while the non-number "x" reads as 0 instead of
			// throwing.
			assertEquals(hbAppId == null ? 1 : 0, sdk.getAdReportType());
		}
	}

	// Listener fan-out to every listener, no listener twice
	@Test
	public void listenersFanOut() {
		MelreDorListener listener = new RecordingListener();
		sdk.setSDKListener(listener);
		sdk.setSDKListener(listener);
		// setUpGame already registered one RecordingListener; this one is kept once and null is
		// skipped, so two listeners remain and every callback below is recorded twice.
		sdk.setSDKListener(null);
		MLInitResult initResult = new MLInitResult();
		initResult.setExtension("e");
		MLPayResult payResult = new MLPayResult();
		payResult.setOrderID("o");
		sdk.onResult(3, "x");
		sdk.onCustomData("d");
		sdk.onBitmap();
		sdk.onInitResult(initResult);
		sdk.onPayResult(payResult);
		sdk.onScreenCapturer(null);
		sdk.onSwitchAccount();
		assertEquals("[onResult 3, onResult 3, onCustomData d, onCustomData d, onBitmap, onBitmap, onInitResult e, onInitResult e, onPayResult o, onPayResult o, onScreenCapturer, onScreenCapturer, onSwitchAccount, onSwitchAccount]", events.toString());
	}
}

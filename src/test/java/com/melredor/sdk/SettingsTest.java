package com.melredor.sdk;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class SettingsTest extends SdkTestBase {
	// Job 12: cache round trip, "" without an activity
	@Test
	public void cacheRoundTrip() throws Exception {
		MLSDK f = new MLSDK();
		f.setCache("k", "v");
		assertEquals("", f.getCache("k"));
		initSdk();
		sdk.setCache("k", "v");
		assertEquals("v", sdk.getCache("k"));
	}

	// Job 13: settings from the shipped config, HB_APPID and AdReportType rules, isFastClick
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
		sdk.getMetaData().putString("app_channel_overseas", "haiwai");
		assertTrue(sdk.isOverseasChannel());
		assertTrue(sdk.isFastClick());
		assertFalse(sdk.isFastClick());
		Field p = MLSDK.class.getDeclaredField("sdkParams");
		p.setAccessible(true);
		for (String v : new String[] { null, "168", "x", "169" }) {
			Map<String, String> m = new HashMap<>();
			if (v != null) m.put("HB_APPID", v);
			m.put("AdReportType", v == null ? "1" : "x");
			p.set(sdk, new MLSDKParams(m));
			assertEquals("169".equals(v), sdk.isShowFloat());
			assertEquals(v == null ? 1 : 0, sdk.getAdReportType());
		}
	}

	// Job 20: listener fan-out to every listener, no listener twice
	@Test
	public void listenersFanOut() {
		MelreDorListener l = new RecordingListener();
		sdk.setSDKListener(l);
		sdk.setSDKListener(l);
		sdk.setSDKListener(null);
		MLInitResult i = new MLInitResult();
		i.setExtension("e");
		MLPayResult p = new MLPayResult();
		p.setOrderID("o");
		sdk.onResult(3, "x");
		sdk.onCustomData("d");
		sdk.onBitmap();
		sdk.onInitResult(i);
		sdk.onPayResult(p);
		sdk.onScreenCapturer(null);
		sdk.onSwitchAccount();
		assertEquals("[onResult 3, onResult 3, onCustomData d, onCustomData d, onBitmap, onBitmap, onInitResult e, onInitResult e, onPayResult o, onPayResult o, onScreenCapturer, onScreenCapturer, onSwitchAccount, onSwitchAccount]", events.toString());
	}
}

package com.melredor.sdk;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import com.melredor.sdk.manling.ManweiSDK;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdReportTest extends SdkTestBase {
	long inits() {
		return ShadowLog.getLogsForTag("AppLog").stream().filter(l -> l.msg.startsWith("init")).count();
	}

	// job 10: AppLog.init only with deduct off and register or purchase on
	@Test
	public void submitTeaLogInitsOnlyWhenReporting() throws Exception {
		SharedPreferences p = sdk.visitPrefs;
		waitUntil(() -> p.contains("mDeductRate"));
		long n = inits();
		sdk.submitTeaLog(false, true, false);
		assertEquals(n + 1, inits());
		sdk.submitTeaLog(true, true, true);
		sdk.submitTeaLog(false, false, false);
		assertEquals(n + 1, inits());
		assertEquals("[false, false, false]", "" + java.util.List.of(p.getBoolean("mIsDeduct", true), p.getBoolean("mIsReportRegister", true), p.getBoolean("mIsReportPurchase", true)));
		p.edit().clear().commit();
		LoginTest.f(sdk, "sdkParams").set(sdk, new MLSDKParams(Map.of("TouTiao_appid", "1")));
		sdk.submitTeaLog(false, true, true);
		boolean c = MLSDK.isContainTouTiao;
		MLSDK.isContainTouTiao = true;
		assertFalse(c || p.contains("mIsDeduct"));
	}

	// job 10: deduct answers of MLSDK and ManweiSDK
	@Test
	public void dealTTDataStoresSettings() throws Exception {
		initSdk();
		waitUntil(() -> sdk.visitPrefs.contains("mDeductRate"));
		String d = "{\"result\":200,\"data\":{\"IsDeduct\":true,\"DeductRate\":30,\"IsReportRegister\":true,\"IsReportPurchase\":true}}";
		sdk.dealTTData(d);
		sdk.dealTTData("{bad");
		sdk.dealTTData("{\"result\":200,\"data\":{\"DeductRate\":40}}");
		assertEquals(30, sdk.visitPrefs.getInt("mDeductRate", 0));
		ManweiSDK m = ManweiSDK.getInstance();
		m.dealTTData(d);
		assertTrue(sdk.visitPrefs.getBoolean("payReport", false));
		assertFalse(AppStartTest.hasLog("GameReportHelper", "onEventPurchase"));
		LoginTest.f(m, "productData").set(m, new JSONObject("{\"productName\":\"g\",\"productId\":\"p\",\"amount\":650}"));
		m.dealTTData(d);
		assertTrue(AppStartTest.hasLog("GameReportHelper", "onEventPurchase type=gift name=g id=p num=1 channel=wechat currency=¥ success=true amount=6"));
	}
}

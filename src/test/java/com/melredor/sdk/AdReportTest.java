/*
 * Checks ad-report setup. submitTeaLog saves its three flags (deduct, report register, report
 * purchase) to visitPrefs. The test counts AppLog lines that start with init and expects one only
 * when deduct is off and a report is on. dealTTData parses server answers: for MLSDK a malformed
 * answer or a partial one leaves the stored rate alone, and ManweiSDK logs a purchase once
 * productData is set.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import com.melredor.sdk.manling.ManweiSDK;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdReportTest extends SdkTestBase {
	/**
	 * Counts AppLog lines that start with init; the tests compare before and after counts, not
	 * absolute ones.
	 */
	long appLogInits() {
		return ShadowLog.getLogsForTag("AppLog").stream().filter(item -> item.msg.startsWith("init")).count();
	}

	// AppLog.init only with deduct off and register or purchase on
	@Test
	public void submitTeaLogInitsOnlyWhenReporting() throws Exception {
		SharedPreferences prefs = sdk.visitPrefs;
		// The startup deduct query writes mDeductRate; waiting for it keeps that query's own init
		// out of the counts.
		waitUntil(() -> prefs.contains("mDeductRate"));
		long inits = appLogInits();
		sdk.submitTeaLog(false, true, false);
		assertEquals(inits + 1, appLogInits());
		sdk.submitTeaLog(true, true, true);
		// Deduct on, and both reports off, each add no init, so the total stays one above the
		// start.
		sdk.submitTeaLog(false, false, false);
		assertEquals(inits + 1, appLogInits());
		// The getBoolean defaults are true, so reading false proves the last call wrote all three
		// flags.
		assertEquals(List.of(false, false, false), List.of(prefs.getBoolean("mIsDeduct", true), prefs.getBoolean("mIsReportRegister", true), prefs.getBoolean("mIsReportPurchase", true)));
		prefs.edit().clear().commit();
		// With prefs cleared and only a TouTiao appid, the assertion expects no mIsDeduct to be
		// stored and the static flag to have been false.
		field(sdk, "sdkParams").set(sdk, new MLSDKParams(Map.of("TouTiao_appid", "1")));
		sdk.submitTeaLog(false, true, true);
		boolean containTouTiao = MLSDK.isContainTouTiao;
		// The static is set to true before the assertion, so this change happens even when the
		// assertion fails.
		MLSDK.isContainTouTiao = true;
		assertFalse(containTouTiao || prefs.contains("mIsDeduct"));
	}

	// Deduct answers of MLSDK and ManweiSDK
	@Test
	public void dealTTDataStoresSettings() throws Exception {
		initSdk();
		waitUntil(() -> sdk.visitPrefs.contains("mDeductRate"));
		String answer = "{\"result\":200,\"data\":{\"IsDeduct\":true,\"DeductRate\":30,\"IsReportRegister\":true,\"IsReportPurchase\":true}}";
		sdk.dealTTData(answer);
		sdk.dealTTData("{bad");
		// Neither the malformed answer nor one carrying only DeductRate 40 replaces the stored 30.
		sdk.dealTTData("{\"result\":200,\"data\":{\"DeductRate\":40}}");
		assertEquals(30, sdk.visitPrefs.getInt("mDeductRate", 0));
		ManweiSDK manwei = ManweiSDK.getInstance();
		manwei.dealTTData(answer);
		assertTrue(sdk.visitPrefs.getBoolean("payReport", false));
		// payReport is already set, but without productData no purchase event is logged.
		assertFalse(hasLog("GameReportHelper", "onEventPurchase"));
		field(manwei, "productData").set(manwei, new JSONObject("{\"productName\":\"g\",\"productId\":\"p\",\"amount\":650}"));
		manwei.dealTTData(answer);
		// The amount 650 in productData is logged as amount=6.
		assertTrue(hasLog("GameReportHelper", "onEventPurchase type=gift name=g id=p num=1 channel=wechat currency=¥ success=true amount=6"));
	}
}

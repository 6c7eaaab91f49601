package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * Job 1: the game's Application attaches MLSDK, which loads the listeners its meta-data names and
 * sets up ad reporting.
 */
public class AppStartTest extends SdkTestBase {
	static final List<String> calls = new ArrayList<String>();

	public static class ProxyListener implements MLApplicationListener {
		public void onProxyCreate() {
			calls.add("create");
		}

		public void onProxyAttachBaseContext(Context base) {
			calls.add("attach");
		}

		public void onProxyConfigurationChanged(Configuration config) {
			calls.add("config");
		}
	}

	@Test
	public void attachLoadsMetaDataListenersAndCreateReportsAds() throws Exception {
		calls.clear();
		Bundle metaData = new Bundle();
		metaData.putString("ML_APPLICATION_PROXY_NAME", ".AppStartTest$ProxyListener,,com.missing.Listener");
		metaData.putString("ML_Game_Application", "com.melredor.sdk.AppStartTest$ProxyListener");
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).applicationInfo.metaData = metaData;

		sdk.onAppAttachBaseContext(app(), app());
		assertEquals(1001, sdk.getAppID());
		sdk.onAppCreate(app());
		sdk.onAppConfigurationChanged(app(), new Configuration());
		assertEquals("[attach, attach, create, create, config, config]", calls.toString());

		// No stored deduct rate: the deduct query runs and its answer inits AppLog.
		waitUntil(() -> sdk.visitPrefs.getInt("mDeductRate", -1) == 0);
		assertEquals(0, sdk.visitPrefs.getInt("mDeductRate", -1));
		assertTrue(hasLog("AppLog", "init"));

		// A stored rate: the stored flags decide (deduct on: no init); AdReportType 1 always inits.
		ShadowLog.clear();
		sdk.visitPrefs.edit().putBoolean("mIsDeduct", true).commit();
		sdk.onAppCreate(app());
		assertFalse(hasLog("AppLog", "init"));
		Map<String, String> params = new HashMap<String, String>(MLSDKTools.getAssetPropConfig(app(), "ml_developer_config.properties"));
		params.put("AdReportType", "1");
		LoginTest.f(sdk, "sdkParams").set(sdk, new MLSDKParams(params));
		sdk.onAppCreate(app());
		assertTrue(hasLog("AppLog", "init"));
	}

	static boolean hasLog(String tag, String start) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(start)) {
				return true;
			}
		}
		return false;
	}
}

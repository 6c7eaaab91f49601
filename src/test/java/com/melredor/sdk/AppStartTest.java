package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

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

	// Attach loads the meta-data's listeners, create calls them and sets up ad reporting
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
		assertTrue(hasLog("AppLog", "init"));

		// A stored rate: the stored flags decide (deduct on: no init); AdReportType 1 always inits.
		ShadowLog.clear();
		sdk.visitPrefs.edit().putBoolean("mIsDeduct", true).commit();
		sdk.onAppCreate(app());
		assertFalse(hasLog("AppLog", "init"));
		changeSetting("AdReportType", "1");
		sdk.onAppCreate(app());
		assertTrue(hasLog("AppLog", "init"));
	}
}

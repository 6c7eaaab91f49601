package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.provider.Settings.Secure;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class ToolsTest extends SdkTestBase {
	void setNetwork(NetworkInfo network) {
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
	}

	String networkType(int type, int subtype) {
		setNetwork(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, subtype, true, State.CONNECTED));
		return MLSDKTools.GetNetworkType(app());
	}

	// Network type and state, device info, clipboard, ids, keyboard, background
	@Test
	public void networkAndDevice() throws Exception {
		Application context = app();
		assertEquals("WIFI", networkType(1, 0));
		assertEquals("4G", networkType(0, 13));
		assertEquals("3G", networkType(0, 3));
		assertTrue(MLSDKTools.isNetworkAvailable(context));
		setNetwork(null);
		assertFalse(MLSDKTools.isNetworkAvailable(context));
		assertEquals("", MLSDKTools.GetNetworkType(context));
		assertEquals("1.0", MLSDKTools.collectDeviceInfo(context).get("versionName"));
		assertEquals("1", MLSDKTools.collectDeviceInfo(context).get("versionCode"));
		assertEquals(".1.1.0", MLSDKTools.getAppVersionName(context));
		MLSDKTools.copyToClipBoard(activity, "c");
		assertEquals("c", context.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		Secure.putString(context.getContentResolver(), "android_id", "a1");
		Secure.putString(context.getContentResolver(), "default_input_method", "kb");
		assertEquals("a1", MLSDKTools.getAndroidID(context));
		assertEquals("kb", MLSDKTools.getSystemKeyboard(activity));
		RunningAppProcessInfo process = new RunningAppProcessInfo(context.getPackageName(), 1, null);
		process.importance = 400;
		shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(List.of(process));
		assertTrue(MLSDKTools.isBackground(context));
		process.importance = 100;
		assertFalse(MLSDKTools.isBackground(context));
		assertTrue(MLSDKTools.isNullOrEmpty(" ") && MLSDKTools.isNullOrEmpty(null));
		assertFalse(MLSDKTools.isNullOrEmpty("a"));
	}

	// Asset configs, meta-data and the logic channel; MLUserExtraData
	@Test
	public void packageAssetsAndExtraData() throws Exception {
		Application context = app();
		String config = "ml_developer_config.properties";
		assertTrue(MLSDKTools.getAssetConfigs(context, config).contains("ML_APPID=1001ML_APPKEY="));
		assertNull(MLSDKTools.getAssetConfigs(context, "x"));
		assertEquals("1001", MLSDKTools.getAssetPropConfig(context, config).get("ML_APPID"));
		assertNull(MLSDKTools.getAssetPropConfig(context, "x"));
		Bundle metaData = new Bundle();
		metaData.putString("k", "v");
		shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
		assertEquals("v", MLSDKTools.getMetaData(context, "k"));
		assertNull(MLSDKTools.getMetaData(context, "n"));
		File apk = File.createTempFile("mlc", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("META-INF/MLchannel_42"));
		}
		context.getApplicationInfo().sourceDir = apk.getPath();
		assertEquals(42, sdk.getLogicChannel());
		MLUserExtraData data = new MLUserExtraData();
		data.setParam("b", "1");
		data.setParam(null, "x");
		data.setParam("a", "1");
		data.setParam("a", "2");
		assertEquals("{a=2, b=1}", data.getMapUserExtraData().toString());
	}
}

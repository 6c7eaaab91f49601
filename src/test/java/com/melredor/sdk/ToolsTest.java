package com.melredor.sdk;

import static com.melredor.sdk.MLSDKTools.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ClipboardManager;
import android.net.*;
import android.net.NetworkInfo.*;
import android.os.Bundle;
import android.provider.Settings.Secure;
import java.io.*;
import java.util.List;
import java.util.zip.*;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

// Jobs 21, 22: MLSDKTools and MLUserExtraData
public class ToolsTest extends SdkTestBase {
	void net(NetworkInfo n) {
		shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(n);
	}

	String net(int type, int sub) {
		net(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, type, sub, true, State.CONNECTED));
		return GetNetworkType(app());
	}

	@Test
	public void networkAndDevice() throws Exception {
		var c = app();
		assertEquals("WIFI", net(1, 0));
		assertEquals("4G", net(0, 13));
		assertEquals("3G", net(0, 3));
		assertTrue(isNetworkAvailable(c));
		net(null);
		assertFalse(isNetworkAvailable(c));
		assertEquals("", GetNetworkType(c));
		assertEquals("1.0", collectDeviceInfo(c).get("versionName"));
		assertEquals("1", collectDeviceInfo(c).get("versionCode"));
		assertEquals(".1.1.0", getAppVersionName(c));
		copyToClipBoard(activity, "c");
		assertEquals("c", c.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		Secure.putString(c.getContentResolver(), "android_id", "a1");
		Secure.putString(c.getContentResolver(), "default_input_method", "kb");
		assertEquals("a1", getAndroidID(c));
		assertEquals("kb", getSystemKeyboard(activity));
		var p = new RunningAppProcessInfo(c.getPackageName(), 1, null);
		p.importance = 400;
		shadowOf(c.getSystemService(ActivityManager.class)).setProcesses(List.of(p));
		assertTrue(isBackground(c));
		p.importance = 100;
		assertFalse(isBackground(c));
		assertTrue(isNullOrEmpty(" ") && isNullOrEmpty(null));
		assertFalse(isNullOrEmpty("a"));
	}

	@Test
	public void packageAssetsAndExtraData() throws Exception {
		var c = app();
		String f = "ml_developer_config.properties";
		assertTrue(getAssetConfigs(c, f).contains("ML_APPID=1001ML_APPKEY="));
		assertNull(getAssetConfigs(c, "x"));
		assertEquals("1001", getAssetPropConfig(c, f).get("ML_APPID"));
		assertNull(getAssetPropConfig(c, "x"));
		Bundle md = new Bundle();
		md.putString("k", "v");
		shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).applicationInfo.metaData = md;
		assertEquals("v", getMetaData(c, "k"));
		assertNull(getMetaData(c, "n"));
		File apk = File.createTempFile("mlc", ".apk");
		apk.deleteOnExit();
		try (var z = new ZipOutputStream(new FileOutputStream(apk))) {
			z.putNextEntry(new ZipEntry("META-INF/MLchannel_42"));
		}
		c.getApplicationInfo().sourceDir = apk.getPath();
		assertEquals(42, sdk.getLogicChannel());
		var d = new MLUserExtraData();
		d.setParam("b", "1");
		d.setParam(null, "x");
		d.setParam("a", "1");
		d.setParam("a", "2");
		assertEquals("{a=2, b=1}", d.getMapUserExtraData().toString());
	}
}

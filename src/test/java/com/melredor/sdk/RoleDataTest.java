package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.melredor.*;
import com.melredor.menusdk.KFActivity;
import com.melredor.sdk.utils.ResourceHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import platform.PlatformServer;

// Job 7: role data
public class RoleDataTest extends SdkTestBase {
	public static MLUserExtraData data(String e) {
		MLUserExtraData d = new MLUserExtraData();
		d.setParam("eventName", e);
		d.setParam("serverId", "s1");
		d.setParam("roleId", "r1");
		return d;
	}

	public static boolean reported(String e) {
		return ShadowLog.getLogsForTag("MLSDK").stream().anyMatch(l -> l.msg.startsWith("report:") && l.msg.contains(e));
	}

	@Test
	public void upgradeKeepsRoleEnterGameReportsAndPings() throws Exception {
		initSdk();
		PlatformServer.nextPing = 90000;
		MLUserExtraData up = data("upgrade");
		sdk.submitExtraData(up);
		waitUntil(() -> reported("upgrade"));
		Thread.sleep(500);
		idle();
		assertSame(up, sdk.getUserExtraData());
		assertEquals(180000, sdk.pingInterval);
		MLUserExtraData d = data("enterGame");
		sdk.submitExtraData(d);
		waitUntil(() -> sdk.pingInterval == 90000);
		PlatformServer.nextPing = 180000;
		assertEquals(90000, sdk.pingInterval);
		assertTrue(reported("enterGame"));
		assertSame(d, sdk.getUserExtraData());
		assertTrue(sdk.visitPrefs.getString("hwkfdata", "").contains("roleId=r1"));
		assertEquals("s1", sdk.visitPrefs.getString("serverId", ""));
		assertEquals("r1", sdk.visitPrefs.getString("roleId", ""));
	}

	@Test
	public void eventNamesOpenTheirPages() throws Exception {
		initSdk();
		sdk.submitExtraData(data(""));
		assertNull(shadowOf(activity).getNextStartedActivity());
		for (String e : new String[] { "kf", "forum" }) {
			MelreDorUser.getInstance().submitExtraData(data(e));
			Intent i = shadowOf(activity).getNextStartedActivity();
			assertEquals(e, i.getStringExtra("type"));
			Activity a = Robolectric.buildActivity(CustomerServiceActivity.class, i).setup().get();
			WebView w = a.findViewById(ResourceHelper.getIdentifier(a, "R.id.ml_cs_webview"));
			assertEquals(sdk.getMainURL() + "/" + e + "?" + i.getStringExtra("extContentUrl"), shadowOf(w).getLastLoadedUrl());
			assertTrue(i.getStringExtra("extContentUrl").contains("roleId=r1"));
		}
		assertNull(sdk.getUserExtraData());
		sdk.submitExtraData(data("hwkf"));
		assertEquals(KFActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}

package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.manling.account.HwNoticeActivity;
import com.manling.utils.CustomDialog;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import platform.PlatformServer;

public class InitTest extends SdkTestBase {
	// Job 2: permission asked once, the answer goes on with init
	@Test
	public void initAsksPermissionThenGoesOn() throws Exception {
		sdk.init(activity);
		PermissionsRequest r = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] { "android.permission.READ_PHONE_STATE" }, r.requestedPermissions);
		assertEquals("[]", events.toString());
		sdk.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[] { -1 });
		waitFor("onInitResult");
		assertEquals("onResult 1", events.get(0));
		waitUntil(() -> sdk.adVertisingId != null);
		assertEquals(app().getSharedPreferences("ad_id_standin", 0).getString("id", "-"), sdk.adVertisingId);
	}

	// Jobs 2, 15: init answer flags, visits, notice screen
	@Test
	public void initFlagsOpenNoticeAndFloat() throws Exception {
		PlatformServer.initFlag = 768;
		initSdk();
		assertEquals(2, sdk.visitPrefs.getInt("vists", 0));
		assertEquals("true", sdk.visitPrefs.getString("showFloatView", ""));
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(HwNoticeActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getStringExtra("data").contains("Notice for app 1001"));
		sdk.http_Notice("{\"result\":500}");
		sdk.postInit("{\"result\":200,\"data\":{\"time\":1,\"publicKey\":\"k\",\"extInfo\":\"\",\"flag\":0}}");
		assertEquals("", sdk.visitPrefs.getString("showFloatView", "-"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// Jobs 2, 14: update dialog downloads; failed init warns, retries or leaves
	@Test
	public void updateAndWarningDialogs() throws Exception {
		initSdk();
		sdk.postInit("{\"result\":301,\"data\":{\"url\":\"http://h/u.apk\"}}");
		idle();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof CustomDialog);
		assertEquals("Download", ((TextView) v(d, "positive")).getText());
		v(d, "positive").performClick();
		ShadowDownloadManager m = shadowOf((DownloadManager) activity.getSystemService("download"));
		assertEquals(1, m.getRequestCount());
		assertEquals("http://h/u.apk", shadowOf(m.getRequest(0)).getUri().toString());
		assertEquals("result is null", warn(" "));
		assertEquals("连接超时，请检查网络后重试", warn("sdkerror1connect timed out"));
		assertEquals("init fail：bad code:500", warn("{\"result\":500,\"msg\":\"bad\"}"));
		d = ShadowDialog.getLatestDialog();
		assertEquals("Retry", ((TextView) v(d, "positive")).getText());
		events.clear();
		v(d, "positive").performClick();
		waitFor("onInitResult");
		assertFalse(d.isShowing() || activity.isFinishing());
		warn("");
		v(ShadowDialog.getLatestDialog(), "negative").performClick();
		assertTrue(activity.isFinishing());
	}

	String warn(String res) {
		sdk.postInit(res);
		idle();
		return ((TextView) v(ShadowDialog.getLatestDialog(), "message")).getText().toString();
	}

	static View v(Dialog d, String n) {
		return d.findViewById(app().getResources().getIdentifier("ml_dialog_" + n, "id", app().getPackageName()));
	}
}

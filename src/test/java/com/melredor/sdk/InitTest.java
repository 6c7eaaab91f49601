/*
 * Drives init. It covers the READ_PHONE_STATE request whose answer resumes init, the notice screen
 * and float setting from the init answer, and postInit's update and warning dialogs. warning()
 * feeds one answer to postInit, idles and reads the dialog's message view. dialogView finds views
 * by the ml_dialog_ resource-name prefix.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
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
	// The permission is asked once, its answer goes on with init
	@Test
	public void initAsksPermissionThenGoesOn() throws Exception {
		sdk.init(activity);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertArrayEquals(new String[] { "android.permission.READ_PHONE_STATE" }, request.requestedPermissions);
		// Nothing reaches the game until the permission is answered.
		assertEquals("[]", events.toString());
		// A denial (-1) still lets init continue, and the first event is onResult 1.
		sdk.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { -1 });
		waitFor("onInitResult");
		assertEquals("onResult 1", events.get(0));
		waitUntil(() -> sdk.adVertisingId != null);
		// The advertising id arrives in the background and must equal the id stored in those
		// shared prefs.
		assertEquals(app().getSharedPreferences("ad_id_standin", 0).getString("id", "-"), sdk.adVertisingId);
	}

	// Init answer flags and visits, with the notice screen
	@Test
	public void initFlagsOpenNoticeAndFloat() throws Exception {
		PlatformServer.initFlag = 768;
		initSdk();
		// With initFlag 768 the stored visit count reads 2 and showFloatView is true.
		assertEquals(2, sdk.visitPrefs.getInt("vists", 0));
		assertEquals("true", sdk.visitPrefs.getString("showFloatView", ""));
		// The notice is fetched in the background, so the test waits for its activity start.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HwNoticeActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getStringExtra("data").contains("Notice for app 1001"));
		// A failed notice answer starts nothing, and an init answer with flag 0 clears
		// showFloatView to an empty string.
		sdk.http_Notice("{\"result\":500}");
		sdk.postInit("{\"result\":200,\"data\":{\"time\":1,\"publicKey\":\"k\",\"extInfo\":\"\",\"flag\":0}}");
		assertEquals("", sdk.visitPrefs.getString("showFloatView", "-"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// The update dialog downloads; a failed init warns, retries or leaves
	@Test
	public void updateAndWarningDialogs() throws Exception {
		initSdk();
		// Result 301 with a url opens the update dialog, and its positive button queues one
		// download of that url.
		sdk.postInit("{\"result\":301,\"data\":{\"url\":\"http://h/u.apk\"}}");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CustomDialog);
		assertEquals("Download", ((TextView) dialogView(dialog, "positive")).getText());
		dialogView(dialog, "positive").performClick();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService("download"));
		assertEquals(1, downloads.getRequestCount());
		assertEquals("http://h/u.apk", shadowOf(downloads.getRequest(0)).getUri().toString());
		// A blank answer, the sdkerror1 timeout prefix and a non-200 result each get their own
		// message; for example, msg bad and result 500 read init fail：bad code:500.
		assertEquals("result is null", warning(" "));
		assertEquals("连接超时，请检查网络后重试", warning("sdkerror1connect timed out"));
		assertEquals("init fail：bad code:500", warning("{\"result\":500,\"msg\":\"bad\"}"));
		dialog = ShadowDialog.getLatestDialog();
		assertEquals("Retry", ((TextView) dialogView(dialog, "positive")).getText());
		events.clear();
		// Retry reruns init, which ends in onInitResult with the dialog closed and the activity
		// still running.
		dialogView(dialog, "positive").performClick();
		waitFor("onInitResult");
		assertFalse(dialog.isShowing() || activity.isFinishing());
		// The negative button of the warning for an empty answer finishes the activity.
		warning("");
		dialogView(ShadowDialog.getLatestDialog(), "negative").performClick();
		assertTrue(activity.isFinishing());
	}

	String warning(String answer) {
		sdk.postInit(answer);
		idle();
		return ((TextView) dialogView(ShadowDialog.getLatestDialog(), "message")).getText().toString();
	}

	static View dialogView(Dialog dialog, String name) {
		return dialog.findViewById(app().getResources().getIdentifier("ml_dialog_" + name, "id", app().getPackageName()));
	}
}

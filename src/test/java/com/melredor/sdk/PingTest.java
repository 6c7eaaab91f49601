package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import com.melredor.NetMessageActivity;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import platform.PlatformServer;

public class PingTest extends SdkTestBase {
	// Job 8: enterGame pings, the answer sets the interval, the timer and CheckTask ping again
	@Test
	public void enterGamePingsAndRepeats() throws Exception {
		PlatformServer.nextPing = 300;
		initSdk();
		MLUserExtraData d = new MLUserExtraData();
		d.setParam("eventName", "enterGame");
		d.setParam("serverId", "s1");
		d.setParam("roleId", "r1");
		sdk.submitExtraData(d);
		waitUntil(() -> sdk.pingInterval == 300);
		assertEquals(300, sdk.pingInterval);
		PlatformServer.nextPing = 400;
		waitUntil(() -> sdk.pingInterval == 400);
		assertEquals(400, sdk.pingInterval);
		assertTrue(sdk.mainHandler.hasCallbacks(sdk.checkRunnable));
		assertEquals(SystemClock.uptimeMillis() + 300, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
	}

	// Job 8: http_Ping answers 200, 301, 302
	@Test
	public void pingAnswers() throws Exception {
		initSdk();
		ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
		t.topActivity = activity.getComponentName();
		shadowOf((ActivityManager) activity.getSystemService("activity")).setTasks(List.of(t));
		sdk.http_Ping("{\"result\":200,\"data\":{\"nextPing\":100000}}");
		assertEquals(100000, sdk.pingInterval);
		sdk.http_Ping("{\"result\":200,\"data\":{}}");
		assertEquals(180000, sdk.pingInterval);
		sdk.http_Ping("{\"result\":301,\"data\":{\"url\":\"u\",\"title\":\"t\"}}");
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(NetMessageActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("u t", i.getStringExtra("url") + " " + i.getStringExtra("title"));
		AlertDialog d = ping302(false, "知道了");
		assertFalse(d.isShowing() || activity.isFinishing());
		ping302(true, "退出游戏");
		assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	AlertDialog ping302(boolean close, String button) {
		sdk.http_Ping("{\"result\":302,\"msg\":\"m\",\"data\":{\"title\":\"t\",\"closeFlag\":" + close + "}}");
		idle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("t m " + button, shadowOf(d).getTitle() + " " + shadowOf(d).getMessage() + " " + d.getButton(-1).getText());
		d.getButton(-1).performClick();
		idle();
		return d;
	}
}

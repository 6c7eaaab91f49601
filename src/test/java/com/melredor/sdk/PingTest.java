/*
 * Covers pings. enterGame sends one, and http_Ping answers set pingInterval, falling back to
 * 180000 when nextPing is missing. A 301 opens a message page, and a 302 shows an alert whose
 * button either just closes it or exits. PlatformServer.nextPing and pingResult steer the test
 * server's answers, and setTopTask fills the running-task list that 302 handling reads.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import com.melredor.NetMessageActivity;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import platform.PlatformServer;

public class PingTest extends SdkTestBase {
	// enterGame pings, the answer sets the interval, the timer and CheckTask ping again
	@Test
	public void enterGamePingsAndRepeats() throws Exception {
		PlatformServer.nextPing = 300;
		initSdk();
		sdk.submitExtraData(roleData("enterGame"));
		// The first answer sets 300; changing the server's value and waiting for 400 shows that a
		// later ping ran.
		waitUntil(() -> sdk.pingInterval == 300);
		PlatformServer.nextPing = 400;
		waitUntil(() -> sdk.pingInterval == 400);
		assertTrue(sdk.mainHandler.hasCallbacks(sdk.checkRunnable));
		// The next task is due one interval (300 ms) from now, matching the last answer.
		assertEquals(SystemClock.uptimeMillis() + 300, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis());
	}

	// http_Ping answers 200, 301, 302
	@Test
	public void pingAnswers() throws Exception {
		initSdk();
		setTopTask();
		sdk.http_Ping("{\"result\":200,\"data\":{\"nextPing\":100000}}");
		assertEquals(100000, sdk.pingInterval);
		// A 200 answer without nextPing falls back to 180000.
		sdk.http_Ping("{\"result\":200,\"data\":{}}");
		assertEquals(180000, sdk.pingInterval);
		sdk.http_Ping("{\"result\":301,\"data\":{\"url\":\"u\",\"title\":\"t\"}}");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(NetMessageActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("u t", intent.getStringExtra("url") + " " + intent.getStringExtra("title"));
		// closeFlag false shows 知道了 and only closes the dialog; true shows 退出游戏 and finishes the
		// activity and kills the process.
		AlertDialog dialog = ping302(false, "知道了");
		assertFalse(dialog.isShowing() || activity.isFinishing());
		ping302(true, "退出游戏");
		assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	// Two 302 pings leave one dialog showing
	@Test
	public void two302PingsShowOneDialog() throws Exception {
		PlatformServer.nextPing = 300;
		initSdk();
		setTopTask();
		sdk.submitExtraData(roleData("enterGame"));
		waitUntil(() -> sdk.pingInterval == 300);
		PlatformServer.pingResult = 302;
		// With pingResult 302 the next ping shows a dialog; idling one 300 ms interval fires
		// another ping and a second dialog, but only one stays showing.
		waitUntil(() -> ShadowDialog.getShownDialogs().size() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		waitUntil(() -> ShadowDialog.getShownDialogs().size() == 2);
		assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
	}

	// A 302 answer asks for the top activity of the first running task.
	void setTopTask() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = activity.getComponentName();
		shadowOf((ActivityManager) activity.getSystemService("activity")).setTasks(List.of(task));
	}

	AlertDialog ping302(boolean closeFlag, String button) {
		sdk.http_Ping("{\"result\":302,\"msg\":\"m\",\"data\":{\"title\":\"t\",\"closeFlag\":" + closeFlag + "}}");
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title, message and positive-button (-1) text are joined so one comparison checks all
		// three.
		assertEquals("t m " + button, shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage() + " " + dialog.getButton(-1).getText());
		dialog.getButton(-1).performClick();
		idle();
		return dialog;
	}
}

package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import com.melredor.RealNameActivity;
import com.melredor.menusdk.MainMenu;
import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.sdk.utils.ResourceHelper;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import platform.PlatformServer;

public class LoginTest extends SdkTestBase {
	static void login(SdkTestBase t, String a) throws Exception {
		ManweiSDK m = ManweiSDK.getInstance();
		if (!m.isInited()) t.initSdk();
		waitUntil(() -> t.sdk.visitPrefs.contains("mIsReportRegister"));
		m.login();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(a);
		d.getButton(-1).performClick();
		waitUntil(() -> a.isEmpty() || t.sdk.uToken != null && t.sdk.uToken.isSuc());
	}

	static Field f(Object o, String n) throws Exception {
		Field x = o.getClass().getDeclaredField(n);
		x.setAccessible(true);
		return x;
	}

	// job 4
	@Test
	public void loginReachesGameAndReportsRegister() throws Exception {
		login(this, "player1");
		waitFor("onAuthResult");
		int i = events.indexOf("onResult 4");
		assertTrue(events.get(i + 1).startsWith("onLoginResult {") && events.get(i + 2).equals("onAuthResult true"));
		assertEquals("u" + (("player1".hashCode() & 0x7fffffffL) + 1), token.getSdkUserID());
		assertTrue(ManweiSDK.getInstance().isLogined());
		assertTrue(AppStartTest.hasLog("GameReportHelper", "onEventRegister"));
		assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), sdk.visitPrefs.getInt("registerTime", 0));
	}

	// job 4: empty account, guest dialog, floating menu, real-name screen
	@Test
	public void loginBranches() throws Exception {
		PlatformServer.initFlag = 512;
		login(this, "");
		assertTrue(events.contains("onResult 5"));
		login(this, "guest1");
		waitFor("onAuthResult");
		assertTrue(((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews().stream().anyMatch(v -> v instanceof MainMenu));
		assertEquals("", sdk.visitPrefs.getString("showFloatView", null));
		ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getIdentifier(activity, "R.id.ml_dialog_negative")).performClick();
		assertTrue(events.contains("onLogout"));
		events.clear();
		login(this, "rn1");
		assertEquals(RealNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		idle();
		assertFalse(events.toString().contains("onAuthResult"));
	}
}

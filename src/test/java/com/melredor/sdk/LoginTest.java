package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.melredor.RealNameActivity;
import com.melredor.menusdk.MainMenu;
import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.sdk.utils.ResourceHelper;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import platform.PlatformServer;

public class LoginTest extends SdkTestBase {
	// The sign-in reaches the game with the server's user id and reports the register
	@Test
	public void loginReachesGameAndReportsRegister() throws Exception {
		login("player1");
		waitFor("onAuthResult");
		int signedIn = events.indexOf("onResult 4");
		assertTrue(events.get(signedIn + 1).startsWith("onLoginResult {") && events.get(signedIn + 2).equals("onAuthResult true"));
		String userId = token.getSdkUserID();
		assertTrue(userId.length() > 0 && userId.equals(sdk.getSDKUserID()));
		assertTrue(hasLog("GameReportHelper", "onEventRegister"));
		assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), sdk.visitPrefs.getInt("registerTime", 0));
		login("player1");
		assertEquals(userId, token.getSdkUserID());
		login("player2");
		assertNotEquals(userId, token.getSdkUserID());
	}

	// An empty account fails; the real-name flag opens the real-name screen, not the game
	@Test
	public void emptyAccountFailsAndRealNameFlagOpensForm() throws Exception {
		login("");
		assertTrue(events.contains("onResult 5"));
		login("rn1");
		assertEquals(RealNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		idle();
		assertFalse(events.toString().contains("onAuthResult"));
	}

	// Init with the float flag and a login, twice, leave one floating menu
	@Test
	public void floatingMenuShowsOnceAfterTwoLogins() throws Exception {
		PlatformServer.initFlag = 512;
		login("player1");
		events.clear();
		sdk.init(activity);
		waitFor("onInitResult");
		login("player2");
		ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
		assertEquals(1, windowManager.getViews().stream().filter(view -> view instanceof MainMenu).count());
		assertEquals("", sdk.visitPrefs.getString("showFloatView", null));
	}

	// The guest dialog's log-out logs the channel out and tells the game once
	@Test
	public void guestDialogLogsOut() throws Exception {
		login("guest1");
		waitFor("onAuthResult");
		ShadowDialog.getLatestDialog().findViewById(ResourceHelper.getIdentifier(activity, "R.id.ml_dialog_negative")).performClick();
		assertFalse(ManweiSDK.getInstance().isLogined());
		assertEquals(1, events.stream().filter("onLogout"::equals).count());
	}
}

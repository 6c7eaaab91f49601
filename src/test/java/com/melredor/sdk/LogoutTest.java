/*
 * After login, two logout(1) calls followed by onLogout reach the game's onLogout once.
 * onSwitchAccount with a token made of ut. plus the base64url account name signs in again,
 * reporting onSwitchAccount and then onAuthResult.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;

import com.melredor.sdk.manling.ManweiSDK;
import java.util.Base64;
import java.util.Map;
import org.junit.Test;

public class LogoutTest extends SdkTestBase {
	// Logout tells the game once; a switched account signs in again
	@Test
	public void logoutOnceAndSwitchAccount() throws Exception {
		login("p1");
		ManweiSDK.getInstance().logout(1);
		ManweiSDK.getInstance().logout(1);
		sdk.onLogout();
		assertEquals(1, events.stream().filter("onLogout"::equals).count());
		events.clear();
		// For p2 this gives ut.cDI.
		String userToken = "ut." + Base64.getUrlEncoder().withoutPadding().encodeToString("p2".getBytes());
		sdk.onSwitchAccount(Map.of("userToken", userToken));
		waitFor("onAuthResult");
		assertEquals("[onSwitchAccount {userToken=" + userToken + "}, onAuthResult true]", events.toString());
	}
}

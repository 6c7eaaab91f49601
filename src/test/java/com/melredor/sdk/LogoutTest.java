package com.melredor.sdk;

import static org.junit.Assert.*;

import com.melredor.sdk.manling.ManweiSDK;
import java.util.Base64;
import java.util.Map;
import org.junit.Test;

public class LogoutTest extends SdkTestBase {
	// job 6
	@Test
	public void logoutOnceAndSwitchAccount() throws Exception {
		LoginTest.login(this, "p1");
		ManweiSDK.getInstance().logout(1);
		ManweiSDK.getInstance().logout(1);
		sdk.onLogout();
		assertEquals(1, events.stream().filter("onLogout"::equals).count());
		events.clear();
		String t = "ut." + Base64.getUrlEncoder().withoutPadding().encodeToString("p2".getBytes());
		sdk.onSwitchAccount(Map.of("userToken", t));
		waitFor("onAuthResult");
		assertEquals("[onSwitchAccount {userToken=" + t + "}, onAuthResult true]", events.toString());
	}
}

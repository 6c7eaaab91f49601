/*
 * Follows ManweiSDK's inited and logged-in flags through init and login. logout with code 2 keeps
 * the login and sends no onLogout. exit finishes the activity and kills the process once the
 * looper idles.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import com.melredor.sdk.manling.ManweiSDK;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class ManweiStateTest extends SdkTestBase {
	// ManweiSDK's states; logout with another code keeps the login; exit leaves the game
	@Test
	public void statesAndExit() throws Exception {
		ManweiSDK manwei = ManweiSDK.getInstance();
		assertFalse(manwei.isInited());
		initSdk();
		assertTrue(manwei.isInited() && !manwei.isLogined());
		login("p3");
		assertTrue(manwei.isLogined());
		manwei.logout(2);
		assertTrue(manwei.isLogined() && !events.contains("onLogout"));
		manwei.exit();
		idle();
		assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
	}
}

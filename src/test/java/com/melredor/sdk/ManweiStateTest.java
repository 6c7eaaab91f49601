package com.melredor.sdk;

import static org.junit.Assert.*;

import android.os.Process;
import com.melredor.sdk.manling.ManweiSDK;
import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class ManweiStateTest extends SdkTestBase {
	// job 23
	@Test
	public void statesAndExit() throws Exception {
		ManweiSDK m = ManweiSDK.getInstance();
		assertFalse(m.isInited());
		initSdk();
		assertTrue(m.isInited() && !m.isLogined());
		LoginTest.login(this, "p3");
		assertTrue(m.isLogined());
		m.logout(2);
		assertTrue(m.isLogined() && !events.contains("onLogout"));
		m.exit();
		idle();
		assertTrue(activity.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
	}
}

/*
 * Tests the float ball. The helper sets the init answer's flag, inits, submits enterGame, idles
 * and returns how many window views were added. Flag 512 adds one view and 0 adds none.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import platform.PlatformServer;

public class FloatBallTest extends SdkTestBase {
	List<View> views() {
		return ((ShadowWindowManagerImpl) shadowOf(activity.getWindowManager())).getViews();
	}

	int viewsAddedByEnterGame(int initFlag) throws Exception {
		// Set before initSdk so the init answer carries it.
		PlatformServer.initFlag = initFlag;
		initSdk();
		int before = views().size();
		sdk.submitExtraData(roleData("enterGame"));
		idle();
		return views().size() - before;
	}

	// enterGame shows the ball, its click opens the KF page, onDestroy removes it
	@Test
	public void enterGameShowsBallThatOpensKf() throws Exception {
		assertEquals(1, viewsAddedByEnterGame(512));
		// The ball is taken to be the last view added.
		View ball = views().get(views().size() - 1);
		ball.performClick();
		// Its click starts an activity whose type extra is kf.
		assertEquals("kf", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
		sdk.onDestroy();
		assertFalse(views().contains(ball));
	}

	// No ball without the init answer's float flag
	@Test
	public void noBallWithoutFlag() throws Exception {
		assertEquals(0, viewsAddedByEnterGame(0));
	}
}

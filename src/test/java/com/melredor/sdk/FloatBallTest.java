package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import org.junit.Test;
import java.util.List;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import platform.PlatformServer;

// Job 19: float ball
public class FloatBallTest extends SdkTestBase {
	List<View> views() {
		return ((ShadowWindowManagerImpl) shadowOf(activity.getWindowManager())).getViews();
	}

	int enterGame(int flag) throws Exception {
		PlatformServer.initFlag = flag;
		initSdk();
		int n = views().size();
		sdk.submitExtraData(RoleDataTest.data("enterGame"));
		idle();
		return views().size() - n;
	}

	@Test
	public void enterGameShowsBallThatOpensKf() throws Exception {
		assertEquals(1, enterGame(512));
		View ball = views().get(views().size() - 1);
		ball.performClick();
		assertEquals("kf", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));
		sdk.onDestroy();
		assertFalse(views().contains(ball));
	}

	@Test
	public void noBallWithoutFlag() throws Exception {
		assertEquals(0, enterGame(0));
	}
}

package com.melredor.menusdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.*;
import com.melredor.sdk.*;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

// Job 17: floating menu
public class FloatingMenuTest extends SdkTestBase {
	MainMenu menu;

	MultipleMenuActivity open(String b) {
		menu.performClick();
		assertEquals(View.GONE, menu.getVisibility());
		var c = Robolectric.buildActivity(MultipleMenuActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		var m = c.get();
		if (b == null) c.destroy();
		else {
			if (b.isEmpty()) m.extras = new MLSDKParams(Map.of("Cafe_ClientId", "1"));
			m.findViewById(m.getResources().getIdentifier("ml_menu_" + (b.isEmpty() ? "fb" : b), "id", m.getPackageName())).performClick();
			assertTrue(m.isFinishing());
		}
		assertEquals(View.VISIBLE, menu.getVisibility());
		return m;
	}

	@Test
	public void menuFadesDocksAndOpensLinks() throws Exception {
		initSdk();
		MLMUSDK.getInstance().init(activity);
		MLMUSDK.getInstance().showMenuView(100f);
		for (View v : ((ShadowWindowManagerImpl) shadowOf(activity.getWindowManager())).getViews()) {
			if (v instanceof MainMenu) menu = (MainMenu) v;
		}
		ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(0.5f, menu.getAlpha(), 0);
		assertTrue(((WindowManager.LayoutParams) menu.getLayoutParams()).x < 0);
		Intent i = shadowOf(open("fb")).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(sdk.getSDKParams().getString("ML_FBURL"), i.getDataString());
		assertEquals(sdk.getSDKParams().getString("ML_GWURL"), shadowOf(open("gw")).getNextStartedActivity().getDataString());
		assertNull(shadowOf(open("")).getNextStartedActivity());
		waitUntil(() -> RoleDataTest.reported("naverCafe"));
		assertTrue(RoleDataTest.reported("naverCafe"));
		open(null);
	}
}

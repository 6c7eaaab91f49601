/*
 * Drives the floating MainMenu that init and showMenuView add to the window manager. The test
 * idles the looper so the menu fades and docks. The open helper then clicks the menu, builds
 * MultipleMenuActivity from the intent that click started, and either presses one of its buttons
 * or destroys it. open reads the menu field, so the test must find the menu among the window views
 * before calling it.
 */
package com.melredor.menusdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.SdkTestBase;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class FloatingMenuTest extends SdkTestBase {
	/**
	 * Set by the test from the window manager's views; open relies on it being non-null.
	 */
	MainMenu menu;

	/**
	 * Clicks the menu and, in the menu screen, the button ("" is FB with a Cafe client id; null
	 * closes the screen instead).
	 */
	MultipleMenuActivity open(String button) {
		// The click hides the menu and starts the menu screen; the final assertion expects it
		// visible again once that screen finishes or is destroyed.
		menu.performClick();
		assertEquals(View.GONE, menu.getVisibility());
		// Each call takes the next started intent off the queue, so the menu click must be the
		// last thing that started an activity.
		ActivityController<MultipleMenuActivity> controller = Robolectric.buildActivity(MultipleMenuActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		MultipleMenuActivity screen = controller.get();
		if (button == null) {
			controller.destroy();
		} else {
			if (button.isEmpty()) {
				// Setting extras before the click gives the FB button a Cafe client id, and the
				// test then expects no browser intent.
				screen.extras = new MLSDKParams(Map.of("Cafe_ClientId", "1"));
			}
			// Button ids follow ml_menu_<name>, and the empty string maps to fb, so "" and "fb"
			// press the same view with different extras.
			screen.findViewById(screen.getResources().getIdentifier("ml_menu_" + (button.isEmpty() ? "fb" : button), "id", screen.getPackageName())).performClick();
			assertTrue(screen.isFinishing());
		}
		assertEquals(View.VISIBLE, menu.getVisibility());
		return screen;
	}

	// The menu fades and docks; FB and GW open their links, FB with a Cafe id reports
	@Test
	public void menuFadesDocksAndOpensLinks() throws Exception {
		initSdk();
		MLMUSDK.getInstance().init(activity);
		MLMUSDK.getInstance().showMenuView(100f);
		// Every added window view is scanned, and the last MainMenu found is kept.
		for (View view : ((ShadowWindowManagerImpl) shadowOf(activity.getWindowManager())).getViews()) {
			if (view instanceof MainMenu) {
				menu = (MainMenu) view;
			}
		}
		// Four seconds of idle time lets the fade and dock run: alpha ends at 0.5 and x below
		// zero.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals(0.5f, menu.getAlpha(), 0);
		assertTrue(((WindowManager.LayoutParams) menu.getLayoutParams()).x < 0);
		Intent browser = shadowOf(open("fb")).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(sdk.getSDKParams().getString("ML_FBURL"), browser.getDataString());
		assertEquals(sdk.getSDKParams().getString("ML_GWURL"), shadowOf(open("gw")).getNextStartedActivity().getDataString());
		// With the Cafe id nothing is started; the test waits for the naverCafe report instead.
		assertNull(shadowOf(open("")).getNextStartedActivity());
		waitUntil(() -> reported("naverCafe"));
		// null destroys the screen without a click, which must still bring the menu back.
		open(null);
	}
}

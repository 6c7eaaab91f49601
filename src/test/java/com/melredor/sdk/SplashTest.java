package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.animation.*;
import android.widget.ImageView;
import com.melredor.sdk.utils.ResourceHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Job 16: splash
public class SplashTest extends SdkTestBase {
	@Test
	public void fadesInThenStaysWithoutGameClass() {
		ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).create();
		SplashActivity a = c.get();
		assertNotNull(a.findViewById(ResourceHelper.getIdentifier(a, "R.id.ml_splash_layout")));
		ImageView v = a.findViewById(ResourceHelper.getIdentifier(a, "R.id.ml_splash_img"));
		Animation an = v.getAnimation();
		assertTrue(an instanceof AlphaAnimation);
		assertEquals(2000, an.getDuration());
		c.start().resume().visible();
		assertTrue(an.hasEnded());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}
}

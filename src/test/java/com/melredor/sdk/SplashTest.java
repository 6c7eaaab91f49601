package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import com.melredor.sdk.utils.ResourceHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class SplashTest extends SdkTestBase {
	// The splash fades its image in, then stays without the game's class
	@Test
	public void fadesInThenStaysWithoutGameClass() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
		SplashActivity splash = controller.get();
		assertNotNull(splash.findViewById(ResourceHelper.getIdentifier(splash, "R.id.ml_splash_layout")));
		ImageView image = splash.findViewById(ResourceHelper.getIdentifier(splash, "R.id.ml_splash_img"));
		Animation animation = image.getAnimation();
		assertTrue(animation instanceof AlphaAnimation);
		assertEquals(2000, animation.getDuration());
		controller.start().resume().visible();
		assertTrue(animation.hasEnded());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}

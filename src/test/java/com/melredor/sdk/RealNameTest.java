/*
 * Fills in RealNameActivity after the rn2 login. Empty fields give a local toast. The id 12345
 * gets the server's invalid idNumber toast and the form stays open. An 18-character id completes
 * sign-in and finishes the form. realNameRegister then reports true with age 17.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;
import com.melredor.RealNameActivity;
import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.sdk.utils.ResourceHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends SdkTestBase {
	// The form refuses empty fields and the server's refusal, then goes on to the game
	@Test
	public void realNameFormGoesOnToGame() throws Exception {
		login("rn2");
		Activity form = Robolectric.buildActivity(RealNameActivity.class).setup().get();
		TextView name = form.findViewById(ResourceHelper.getIdentifier(form, "R.id.ml_real_name_name"));
		TextView idCard = form.findViewById(ResourceHelper.getIdentifier(form, "R.id.ml_real_name_idcard"));
		// Looks the button up on each run and clicks it.
		Runnable submit = () -> form.findViewById(ResourceHelper.getIdentifier(form, "R.id.ml_real_name_submit")).performClick();
		submit.run();
		idle();
		assertEquals("请填写姓名和身份证号", ShadowToast.getTextOfLatestToast());
		name.setText("Li Lei");
		idCard.setText("12345");
		submit.run();
		waitUntil(() -> "invalid idNumber".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing() || events.toString().contains("onAuthResult"));
		idCard.setText("11010519491231002X");
		submit.run();
		waitFor("onAuthResult true");
		assertTrue(form.isFinishing());
		// The two toasts are the empty-field one and the server's refusal.
		assertEquals(2, ShadowToast.shownToastCount());
		ManweiSDK.getInstance().realNameRegister((success, age) -> events.add(success + " " + age));
		assertTrue(events.contains("true 17"));
	}
}

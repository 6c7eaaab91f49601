package com.melredor.sdk;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;
import com.melredor.RealNameActivity;
import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.sdk.utils.ResourceHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RealNameTest extends SdkTestBase {
	// job 5
	@Test
	public void realNameFormGoesOnToGame() throws Exception {
		LoginTest.login(this, "rn2");
		Activity a = Robolectric.buildActivity(RealNameActivity.class).setup().get();
		TextView n = a.findViewById(ResourceHelper.getIdentifier(a, "R.id.ml_real_name_name"));
		TextView id = a.findViewById(ResourceHelper.getIdentifier(a, "R.id.ml_real_name_idcard"));
		Runnable ok = () -> a.findViewById(ResourceHelper.getIdentifier(a, "R.id.ml_real_name_submit")).performClick();
		ok.run();
		idle();
		assertEquals("请填写姓名和身份证号", ShadowToast.getTextOfLatestToast());
		n.setText("Li Lei");
		id.setText("12345");
		ok.run();
		waitUntil(() -> "invalid idNumber".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("invalid idNumber", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing() || events.toString().contains("onAuthResult"));
		id.setText("11010519491231002X");
		ok.run();
		waitFor("onAuthResult true");
		assertTrue(a.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		ManweiSDK.getInstance().realNameRegister((r, age) -> events.add(r + " " + age));
		assertTrue(events.contains("true 17"));
	}
}

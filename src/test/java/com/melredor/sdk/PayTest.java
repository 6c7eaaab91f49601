package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.melredor.NetMessageActivity;
import com.melredor.sdk.manling.ManweiSDK;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import platform.PlatformServer;

public class PayTest extends SdkTestBase {
	MLPayParams pay(int price) {
		MLPayParams p = new MLPayParams();
		p.setProductId("gem");
		p.setProductName("Gems");
		p.setPrice(price);
		ManweiSDK.getInstance().toChannelPayExt(activity, p, Map.of("roleId", "r1"));
		return p;
	}

	// job 9: order, cashier page, both order checks, GDT and register-day purchase report
	@Test
	public void payOrdersAndChecks() throws Exception {
		LoginTest.login(this, "buyer");
		ManweiSDK m = ManweiSDK.getInstance();
		List l = (List) LoginTest.f(m, "pendingOrders").get(m);
		pay(0);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("invalid price", ShadowToast.getTextOfLatestToast());
		assertFalse(events.toString().contains("onPayResult"));
		pay(600);
		waitFor("onPayResult");
		String id = payResult.getOrderID();
		PlatformServer.markPaid(id);
		assertTrue(id.startsWith("ML") && l.size() == 1 && sdk.reportList.size() == 1);
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(NetMessageActivity.class.getName(), i.getComponent().getClassName());
		assertTrue(i.getStringExtra("url").endsWith("/cashier?orderId=" + id));
		Callable<Boolean> c = () -> AppStartTest.hasLog("GDTAction", "logAction PURCHASE {\"value\":600}") && l.isEmpty() && sdk.reportList.isEmpty();
		for (int k = 0; k < 7; k++) waitUntil(c);
		assertTrue(c.call());
		assertTrue(AppStartTest.hasLog("GameReportHelper", "onEventPurchase type=gift name=Gems id=gem num=1 channel=wechat currency=¥ success=true amount=6"));
	}
}

/*
 * Pays through ManweiSDK.toChannelPayExt. A price of 0 is refused with a toast and no pay result.
 * A price of 600 creates an ML-prefixed order, held in pendingOrders and reportList, and opens the
 * cashier page. After markPaid, the order checks empty both lists and log the GDT and purchase
 * reports.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.melredor.NetMessageActivity;
import com.melredor.sdk.manling.ManweiSDK;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import platform.PlatformServer;

public class PayTest extends SdkTestBase {
	void pay(int price) {
		MLPayParams params = new MLPayParams();
		params.setProductId("gem");
		params.setProductName("Gems");
		params.setPrice(price);
		ManweiSDK.getInstance().toChannelPayExt(activity, params, Map.of("roleId", "r1"));
	}

	// Order, cashier page, both order checks, GDT and register-day purchase report
	@Test
	public void payOrdersAndChecks() throws Exception {
		login("buyer");
		ManweiSDK manwei = ManweiSDK.getInstance();
		// Read by reflection and kept as a live reference, so later size checks see the SDK's own
		// changes.
		List<?> pendingOrders = (List<?>) field(manwei, "pendingOrders").get(manwei);
		pay(0);
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("invalid price", ShadowToast.getTextOfLatestToast());
		assertFalse(events.toString().contains("onPayResult"));
		pay(600);
		waitFor("onPayResult");
		String orderId = payResult.getOrderID();
		// Marks the order paid on the test server so the order checks succeed.
		PlatformServer.markPaid(orderId);
		assertTrue(orderId.startsWith("ML") && pendingOrders.size() == 1 && sdk.reportList.size() == 1);
		Intent cashier = shadowOf(activity).getNextStartedActivity();
		assertEquals(NetMessageActivity.class.getName(), cashier.getComponent().getClassName());
		assertTrue(cashier.getStringExtra("url").endsWith("/cashier?orderId=" + orderId));
		// Waits up to 35 seconds for the checks to run; price 600 is logged as value 600 for GDT
		// and as amount=6 in the purchase event.
		waitUntil(35, () -> hasLog("GDTAction", "logAction PURCHASE {\"value\":600}") && pendingOrders.isEmpty() && sdk.reportList.isEmpty());
		assertTrue(hasLog("GameReportHelper", "onEventPurchase type=gift name=Gems id=gem num=1 channel=wechat currency=¥ success=true amount=6"));
	}
}

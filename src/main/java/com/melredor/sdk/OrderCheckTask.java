/*
 * Runs as a long-lived loop on its own thread, sharing MLSDK's reportList with whatever adds
 * orders to it. Each round posts one signed checkorder request per order and removes confirmed or
 * exhausted orders in place.
 */
package com.melredor.sdk;

import com.melredor.sdk.manling.OrderFind;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Polls checkorder for each order in reportList, as OrderCheckRunnable does for ManweiSDK. A
 * confirmed order goes to dealPayGdtResult through the handler.
 */
final class OrderCheckTask implements Runnable {
	final MLSDK sdk;

	OrderCheckTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void run() {
		// The first round waits 25 seconds, later rounds 20; an interrupt only cuts a wait short.
		long wait = 25000;
		while (true) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			wait = 20000;
			for (int i = 0; i < sdk.reportList.size(); i++) {
				OrderFind order = (OrderFind) sdk.reportList.get(i);
				// Each order's count rises once per round, whatever the answer.
				order.setCount(order.getCount() + 1);
				Map<String, String> params = new HashMap<String, String>();
				params.put("orderId", order.getOrderId());
				params.put("channelId", String.valueOf(sdk.getCurrChannel()));
				String ret = MLHttpUtils.postSigned("/payment/pay/checkorder", params);
				int result = 0;
				try {
					// An answer that isn't JSON, such as sendPost's error text, leaves result at 0
					// and counts as a miss.
					result = new JSONObject(ret).optInt("result");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result == 200) {
					// i-- keeps the index on the slot the next order shifts into, so no order is
					// skipped.
					sdk.reportList.remove(i--);
					sdk.sendHandlerMessage(MLSDK.PAY_FINISH, ret);
				} else if (order.getCount() == 25) {
					sdk.reportList.remove(i--);
				}
			}
			// The list is tested only after a full round, so the thread ends once every order is
			// confirmed or dropped.
			if (sdk.reportList.size() == 0) {
				break;
			}
		}
	}
}

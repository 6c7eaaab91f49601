/*
 * Polls the server for queued orders until none remain. After a first wait of 25 s, each pass
 * raises every pending order's count and sends a signed POST to the checkorder path. A result of
 * 200 removes the order and posts the response to sdk.handler with orderMessageCode. After each
 * pass, orders whose count reached 25 are dropped, and the loop sleeps 20 s unless the list is
 * empty.
 */
package com.melredor.sdk.manling;

import android.os.Message;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class OrderCheckRunnable implements Runnable {

	final ManweiSDK sdk;

	OrderCheckRunnable(ManweiSDK sdkInstance) {
		this.sdk = sdkInstance;
	}

	public final void run() {
		try {
			Thread.sleep(25000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		while (true) {
			// 逐个查询待确认的订单
			for (int i = 0; i < sdk.pendingOrders.size(); i++) {
				OrderFind order = (OrderFind) sdk.pendingOrders
						.get(i);
				order.setCount(order.getCount() + 1);
				String orderID = order.getOrderId();
				Map<String, String> postParams = new HashMap();
				postParams.put("orderId", orderID);
				postParams.put("channelId", String.valueOf(MLSDK.getInstance().getCurrChannel()));
				Map<String, String> headMap = MLHttpUtils
						.getHeaderParams();

				// The sign is computed over the body and header map before X-App-Sign is added, so
				// it is not part of its own input.
				String sign = MLHttpUtils.Sign(postParams, headMap,
						MLSDK.getInstance().getAppKey());
				headMap.put("X-App-Sign", sign);
				String httpUrl = MLSDK.getInstance().getMainURL()
						+ "/payment/pay/checkorder";
				String ret = MLHttpUtils.sendPost(httpUrl, postParams,
						headMap);
				// A null reply, a body that does not parse, or any result other than 200 leaves
				// the order queued for the next pass.
				if (ret != null) {
					try {
						JSONObject answer = new JSONObject(ret);
						int result = answer.optInt("result");
						if (result == 200) {
							// 以索引的形式删除此元素
							sdk.pendingOrders.remove(i);
							// Stepping back after removal keeps the next order, which has shifted
							// into index i, from being skipped.
							i--;
							Message message = new Message();
							message.what = sdk.orderMessageCode;
							message.obj = ret;
							if (sdk.handler != null) {
								sdk.handler.sendMessage(message);
							}

						}
					} catch (JSONException e) {

					}
				}
			}
			for (int j = 0; j < sdk.pendingOrders.size(); j++) {
				OrderFind order = (OrderFind) sdk.pendingOrders
						.get(j);
				// Count 25 means the order has been checked 25 times without success; with no slow
				// requests that is about 25 s plus 24 waits of 20 s.
				if (order.getCount() == 25) {
					sdk.pendingOrders.remove(j);
					j--;
				}
			}

			if (sdk.pendingOrders.size() == 0)
				break;
			try {
				Thread.sleep(20000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Receives confirmed order responses on the handler's looper and decides whether to report a
 * purchase. It parses the product JSON stored as text under data.data and keeps it in
 * sdk.productData. A report needs both MLSDK flags true and the registerTime saved by
 * loginResponse equal to today's date int. With report type 1, the saved payReport flag either
 * reports at once or starts DeductDataTask, whose answer may report through dealTTData; otherwise
 * the deduct and reportPurchase fields decide.
 */
package com.melredor.sdk.manling;

import android.os.Handler;
import android.os.Message;

import com.bytedance.applog.GameReportHelper;
import com.melredor.sdk.MLSDK;

import org.json.JSONException;
import org.json.JSONObject;

class SdkMessageHandler extends Handler {

	final ManweiSDK sdk;

	SdkMessageHandler(ManweiSDK sdkInstance) {
		this.sdk = sdkInstance;
	}

	public final void handleMessage(Message msg) {
		// Only messages from the order poller are handled.
		if (msg.what != sdk.orderMessageCode) {
			return;

		}
		String answer = msg.obj.toString();

		try {
			JSONObject root = new JSONObject(answer);
			JSONObject data = root.getJSONObject("data");
			String productText = data.getString("data");
			JSONObject product = new JSONObject(productText);
			// productData is set before DeductDataTask can run, because dealTTData returns early
			// when it is null.
			sdk.productData = product;
			int registerTime = sdk.prefs.getInt("registerTime", 0);
			int currTime = ManweiSDK.toDateInt(System.currentTimeMillis());
			if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
				// registerTime defaults to 0 when never saved, which never equals a yyyyMMdd
				// value, so no purchase is reported in that case.
				if (registerTime == currTime) {
					if (MLSDK.getInstance().getAdReportType() == 1) {
						boolean reportPurchase = sdk.prefs.getBoolean(
								"payReport", false);
						if (reportPurchase) {
							GameReportHelper.onEventPurchase("gift", product
									.optString("productName"), product
									.optString("productId"), 1, "wechat", "\u00a5",
									true, product.optInt("amount") / 100);
						} else {
							new DeductDataTask(sdk).executeOnExecutor(
									android.os.AsyncTask.THREAD_POOL_EXECUTOR,
									new Void[0]);
						}
					} else {
						if (sdk.deduct == false && sdk.reportPurchase == true) {

							GameReportHelper.onEventPurchase("gift", product
									.optString("productName"), product
									.optString("productId"), 1, "wechat", "\u00a5",
									true, product.optInt("amount") / 100);
						}

					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}

/*
 * Creates payment orders. toGetOrder builds the order fields from MLPayParams plus any extra map
 * and posts them on the thread pool. onOrder runs on the main thread with the reply. On result 200
 * it stores the server's order id in the params, opens the cashier URL in NetMessageActivity, asks
 * the channel SDK to check the order, reports it and hands the game an MLPayResult. On any other
 * result it shows the server's message, or the raw reply, as a tip.
 */
package com.melredor;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLPayResult;
import com.melredor.sdk.MLPluginFactory;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.Log;
import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单: asks the server for an order, opens its cashier page and tells the game.
 */
public class MelreDorPay {
	private static final String TAG = "MelreDorPay";
	private static MelreDorPay instance;

	private Object plugin;

	private MelreDorPay() {
	}

	/**
	 * Created on the first call and then reused by every later call.
	 */
	public static MelreDorPay getInstance() {
		if (instance == null) {
			instance = new MelreDorPay();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("pay");
	}

	public void toGetOrder(final Activity activity, final MLPayParams params,
			final Map<String, String> extra) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... args) {
				Map<String, String> postParams = new HashMap<String, String>();
				postParams.put("productId", params.getProductId());
				postParams.put("productName", params.getProductName());
				postParams.put("price", String.valueOf(params.getPrice()));
				postParams.put("extension", params.getExtension());
				// extra may be null. Because putAll runs last, its keys replace same-named fields;
				// for example, extra {"price":"1"} overrides the "600" taken from params.
				if (extra != null) {
					postParams.putAll(extra);
				}
				return MLHttpUtils.postSigned("/payment/pay/getorder", postParams);
			}

			@Override
			protected void onPostExecute(String ret) {
				// onPostExecute runs on the main thread, which is where onOrder starts an activity
				// and shows tips.
				onOrder(activity, params, ret);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void onOrder(Activity activity, MLPayParams params, String ret) {
		String msg = ret;
		try {
			JSONObject json = new JSONObject(ret);
			// optInt gives 0 when "result" is missing or not a number, so any reply other than 200
			// takes the message path.
			if (json.optInt("result") == 200) {
				JSONObject data = json.getJSONObject("data");
				// The order id must be set before checkOrder and the result are built, because
				// both read it from params. A reply without "orderId" throws here, and the raw
				// reply is then shown.
				params.setOrderID(data.getString("orderId"));
				Intent intent = new Intent(activity, NetMessageActivity.class);
				intent.putExtra("url", data.optString("url"));
				intent.putExtra("title", "Cashier");
				activity.startActivity(intent);
				ManweiSDK.getInstance().checkOrder(params);
				MLSDK.getInstance().reportGdt(params);
				MLPayResult result = new MLPayResult();
				result.setProductID(params.getProductId());
				result.setProductName(params.getProductName());
				result.setOrderID(params.getOrderID());
				// The game's pay result is sent once the order exists and the cashier opens;
				// nothing here waits for the payment itself.
				MLSDK.getInstance().onPayResult(result);
				return;
			}
			// A failed reply without "msg" falls back to the raw reply text.
			msg = json.optString("msg", ret);
		} catch (JSONException e) {
			Log.e(TAG, "getorder fail:" + ret);
		}
		MLSDK.getInstance().showTips(msg);
	}
}

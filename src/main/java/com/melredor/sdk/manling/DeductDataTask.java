/*
 * Background task that posts the stored bid as the "source" parameter to the game-deduct path
 * under the main URL. It then hands the raw response text to ManweiSDK.dealTTData on the main
 * thread, which decides whether a purchase is reported.
 */
package com.melredor.sdk.manling;

import android.os.AsyncTask;
import android.util.Log;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

final class DeductDataTask extends AsyncTask {

	final ManweiSDK sdk;

	DeductDataTask(ManweiSDK sdkInstance) {
		this.sdk = sdkInstance;
	}

	private String requestDeductData() {

		try {
			Map<String, String> params = new HashMap<String, String>();
			String bid = MLSDK.getInstance().getBid();
			params.put("source", bid);
			Map<String, String> headerParams = new HashMap<String, String>();
			Log.d(sdk.tag, "doInBackground：" + MLSDK.getInstance().getBid());
			String mainUrl = MLSDK.getInstance().getMainURL();
			// Without a main URL there is nothing to post to, so null is returned; onPostExecute
			// then passes null, which dealTTData skips.
			if (mainUrl == null) {
				return null;
			}

			String result = MLHttpUtils.sendPost(mainUrl
					+ "/Adm/IData/GameDeduct/GameDeductAPI", params,
					headerParams);
			Log.d(sdk.tag, result);
			return result;
		} catch (Exception e) {
			Log.e(sdk.tag, e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	protected final Object doInBackground(Object[] params) {
		return requestDeductData();
	}

	protected final void onPostExecute(Object result) {
		sdk.dealTTData((String) result);
	}
}

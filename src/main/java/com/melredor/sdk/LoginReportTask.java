/*
 * Runs the login request as an AsyncTask: the network post runs on a background thread and the
 * answer is read on the main thread. On success the server's data object also goes to ManweiSDK
 * before MLSDK gets the token, and a failed token is still passed on.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.sdk.verify.MelreDorToken;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts the login map to /sdk/login and turns the answer into the token.
 */
final class LoginReportTask extends AsyncTask<Map, Void, String> {
	final MLSDK sdk;

	LoginReportTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	protected final String doInBackground(Map... maps) {
		// Only the first map passed to execute is sent.
		return MLHttpUtils.postSigned("/sdk/login", toParams(maps[0]));
	}

	@Override
	protected final void onPostExecute(String result) {
		MelreDorToken token = new MelreDorToken(result);
		if (token.isSuc()) {
			// A failure here is only printed, so the token still reaches MLSDK below.
			try {
				ManweiSDK.getInstance().loginResponse(new JSONObject(result).getJSONObject("data").toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		MLSDK.onAuthTokenResult(sdk, token);
	}

	/**
	 * Copies a raw map into request params; a null value is sent empty.
	 */
	static Map<String, String> toParams(Map map) {
		Map<String, String> params = new HashMap<String, String>();
		Iterator iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			// Example: {uid=5, extra=null} becomes {uid="5", extra=""}; a null key becomes the
			// text "null".
			params.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
		}
		return params;
	}
}

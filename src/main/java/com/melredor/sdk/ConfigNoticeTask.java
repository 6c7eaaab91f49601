/*
 * Posts the app id and current channel to /sdk/notice on a background thread, then passes the
 * reply to http_Notice on the main thread.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts /sdk/notice; http_Notice shows the answer.
 */
final class ConfigNoticeTask extends AsyncTask<Void, Void, String> {
	final MLSDK sdk;

	ConfigNoticeTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	protected final String doInBackground(Void... voids) {
		Map<String, String> params = new HashMap<String, String>();
		// String.valueOf turns the values into text; for example, 1001 becomes "1001" and a null
		// object becomes "null".
		params.put("appId", String.valueOf(sdk.getAppID()));
		params.put("channel", String.valueOf(sdk.getCurrChannel()));
		return MLHttpUtils.postSigned("/sdk/notice", params);
	}

	@Override
	protected final void onPostExecute(String result) {
		sdk.http_Notice(result);
	}
}

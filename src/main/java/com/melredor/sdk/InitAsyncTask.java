/*
 * Posts the SDK's init request to /sdk/init on a background thread, then passes the reply to
 * postInit on the main thread. The request carries the app id, channel, bid, visit count, device
 * id and SDK version.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts /sdk/init and hands the answer to postInit.
 */
final class InitAsyncTask extends AsyncTask<Void, Void, String> {
	final MLSDK sdk;

	InitAsyncTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	protected final String doInBackground(Void... voids) {
		// Stamped on the worker thread just before the request is built and sent.
		sdk.requestStartTime = System.currentTimeMillis();
		Map<String, String> params = new HashMap<String, String>();
		params.put("appId", String.valueOf(sdk.getAppID()));
		params.put("channel", String.valueOf(sdk.getCurrChannel()));
		params.put("bid", sdk.getBid());
		params.put("visits", String.valueOf(sdk.getVists()));
		// The device id is taken from the SDK's own context, not from this task.
		params.put("deviceId", sdk.getImei(sdk.getContext()));
		params.put("version", sdk.getSDKVersionCode());
		return MLHttpUtils.postSigned("/sdk/init", params);
	}

	@Override
	protected final void onPostExecute(String result) {
		sdk.postInit(result);
	}
}

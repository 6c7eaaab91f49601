/*
 * Posts the SDK's bid as "source" to the main URL's GameDeductAPI path on a background thread,
 * with an empty third map. The reply goes to dealTTData on the main thread.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The deduct query of onAppCreate, sent as DeductDataTask sends it.
 */
final class AppCreateTask extends AsyncTask<Void, Void, String> {
	final MLSDK sdk;

	AppCreateTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	protected final String doInBackground(Void... voids) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("source", sdk.getBid());
		// Unlike the other tasks, this uses sendPost with a full URL built here rather than
		// postSigned with a path.
		return MLHttpUtils.sendPost(sdk.getMainURL() + "/Adm/IData/GameDeduct/GameDeductAPI", params,
				new HashMap<String, String>());
	}

	@Override
	protected final void onPostExecute(String result) {
		sdk.dealTTData(result);
	}
}

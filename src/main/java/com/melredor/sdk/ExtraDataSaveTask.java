/*
 * Sends the periodic ping. It reads the saved server and role ids from visitPrefs, adds the user
 * id and posts them to /sdk/ping on a background thread. The reply goes to http_Ping on the main
 * thread, and the String arguments are not read.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.utils.MLHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The game ping: posts /sdk/ping with the saved server and role; http_Ping reads the answer.
 */
final class ExtraDataSaveTask extends AsyncTask<String, Void, String> {
	final MLSDK sdk;

	ExtraDataSaveTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	protected final String doInBackground(String... strings) {
		Map<String, String> params = new HashMap<String, String>();
		// Before any role is saved, both ids are sent as empty strings.
		params.put("serverId", sdk.visitPrefs.getString("serverId", ""));
		params.put("roleId", sdk.visitPrefs.getString("roleId", ""));
		// Before login, a null user id is sent as an empty string.
		params.put("userId", sdk.getSDKUserID() == null ? "" : sdk.getSDKUserID());
		return MLHttpUtils.postSigned("/sdk/ping", params);
	}

	@Override
	protected final void onPostExecute(String result) {
		sdk.http_Ping(result);
	}
}

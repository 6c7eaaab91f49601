/*
 * Posts the game's role data to /sdk/report on a background thread and logs the reply. The reply
 * is not handed on to anything else.
 */
package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.log.Log;
import com.melredor.sdk.utils.MLHttpUtils;

/**
 * Reports the game's role data to /sdk/report.
 */
final class ExtraDataReportTask extends AsyncTask<MLUserExtraData, Void, String> {
	final MLSDK sdk;

	ExtraDataReportTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	protected final String doInBackground(MLUserExtraData... data) {
		// Only the first argument is read, and execute needs at least one; the map is converted by
		// LoginReportTask.toParams.
		String result = MLHttpUtils.postSigned("/sdk/report", LoginReportTask.toParams(data[0].getMapUserExtraData()));
		Log.i(MLSDK.TAG, "report:" + result);
		return result;
	}
}

package com.melredor.sdk;

import android.os.AsyncTask;

import com.melredor.sdk.log.Log;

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
		String result = InitAsyncTask.post(sdk, "/sdk/report", LoginReportTask.toParams(data[0].getMapUserExtraData()));
		Log.i(MLSDK.TAG, "report:" + result);
		return result;
	}
}

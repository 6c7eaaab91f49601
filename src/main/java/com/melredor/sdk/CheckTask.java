package com.melredor.sdk;

import android.os.AsyncTask;

/**
 * Pings and posts itself again after pingInterval, until onDestroy or onLoginResult removes it.
 */
final class CheckTask implements Runnable {
	final MLSDK sdk;

	CheckTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void run() {
		new ExtraDataSaveTask(sdk).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
		sdk.mainHandler.postDelayed(this, sdk.pingInterval);
	}
}

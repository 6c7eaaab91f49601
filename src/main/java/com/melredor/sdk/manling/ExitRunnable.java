package com.melredor.sdk.manling;

import android.app.Activity;

import com.melredor.sdk.MLSDK;

/**
 * Leaves the game: closes MLSDK's activity and ends the process.
 */
final class ExitRunnable implements Runnable {

	final ManweiSDK sdk;

	ExitRunnable(ManweiSDK sdkInstance) {
		this.sdk = sdkInstance;
	}

	public final void run() {
		Activity activity = MLSDK.getInstance().getContext();
		if (activity != null) {
			activity.finish();
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}

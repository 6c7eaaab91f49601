/*
 * Shows the given message as a short toast with MLSDK's activity as context; run it on the main
 * thread.
 */
package com.melredor.sdk;

import android.widget.Toast;

final class ShowTipsTask implements Runnable {
	final MLSDK sdk;
	final String message;

	ShowTipsTask(MLSDK sdk, String message) {
		this.sdk = sdk;
		this.message = message;
	}

	@Override
	public final void run() {
		Toast.makeText(sdk.getContext(), message, Toast.LENGTH_SHORT).show();
	}
}

package com.melredor.sdk;

import java.util.TimerTask;

/**
 * Fires on the timer's thread; the check runs on the main thread.
 */
final class PingTimerTask extends TimerTask {
	final MLSDK sdk;

	PingTimerTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void run() {
		MLSDK.startCheckRunnable(sdk);
	}
}

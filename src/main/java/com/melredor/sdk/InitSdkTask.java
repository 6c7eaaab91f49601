package com.melredor.sdk;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.melredor.sdk.log.Log;

/**
 * Reads the device's advertising id off the main thread and hands it to the handler (message 33).
 */
final class InitSdkTask implements Runnable {
	final MLSDK sdk;

	InitSdkTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void run() {
		try {
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(sdk.getContext());
			MLSDK.notifyHandler(sdk, info.getId());
		} catch (Exception e) {
			Log.e(MLSDK.TAG, "get advertising id fail", e);
		}
	}
}

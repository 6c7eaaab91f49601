// Stand-in for the ad-report SDK's GameReportHelper (outside code that can't be had): it only logs the events.
package com.bytedance.applog;

import android.util.Log;

public class GameReportHelper {
	private static final String TAG = "GameReportHelper";

	public static void onEventLogin(String method, boolean success) {
		Log.d(TAG, "onEventLogin method=" + method + " success=" + success);
	}

	public static void onEventRegister(String method, boolean success) {
		Log.d(TAG, "onEventRegister method=" + method + " success=" + success);
	}

	public static void onEventPurchase(String type, String name, String id, int num, String channel,
			String currency, boolean success, int amount) {
		Log.d(TAG, "onEventPurchase type=" + type + " name=" + name + " id=" + id + " num=" + num
				+ " channel=" + channel + " currency=" + currency + " success=" + success + " amount=" + amount);
	}
}

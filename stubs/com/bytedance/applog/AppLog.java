// Stand-in for the ad-report SDK's AppLog (outside code that can't be had): it only logs its calls.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
	private static final String TAG = "AppLog";

	public static void setEnableLog(boolean enable) {
		Log.d(TAG, "setEnableLog " + enable);
	}

	public static void init(Context context, InitConfig config) {
		Log.d(TAG, "init " + config);
	}
}

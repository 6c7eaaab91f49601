// Stand-in for the GDT ad-report SDK's GDTAction (outside code that can't be had): it only logs the action.
package com.qq.gdt.action;

import android.util.Log;

import org.json.JSONObject;

public class GDTAction {
	private static final String TAG = "GDTAction";

	public static void logAction(String action, JSONObject params) {
		Log.d(TAG, "logAction " + action + " " + params);
	}
}

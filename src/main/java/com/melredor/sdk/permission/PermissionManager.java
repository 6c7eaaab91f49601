/*
 * Requests runtime permissions and routes the answer to one stored callback. The host activity
 * must pass its onRequestPermissionsResult on to onRequestPermissionResult, or the callback never
 * fires.
 */
package com.melredor.sdk.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Runtime permission requests; the answer reaches the kept callback.
 */
public class PermissionManager {
	private static final int REQUEST_CODE = 1001;

	private static PermissionCallback callback;

	public interface PermissionCallback {
		void onResult(String[] permissions, int[] grantResults);
	}

	public static boolean checkBasePermission(Context context) {
		// Only READ_PHONE_STATE is checked.
		return context.checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
	}

	public static void askForPermission(Activity activity, String[] permissions, PermissionCallback permissionCallback) {
		// A new request replaces any waiting callback, so only the latest caller is answered.
		callback = permissionCallback;
		activity.requestPermissions(permissions, REQUEST_CODE);
	}

	/**
	 * Only the answer to this class's own request is handed on, once.
	 */
	public static void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE || callback == null) {
			return;
		}
		PermissionCallback current = callback;
		// Cleared before the call, so the callback can start a new request without its new
		// callback being erased.
		callback = null;
		current.onResult(permissions, grantResults);
	}
}

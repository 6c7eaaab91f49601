/*
 * Returns true as soon as any one Build test matches.
 */
package com.melredor.sdk.utils;

import android.content.Context;
import android.os.Build;

public class EmulatorUtils {
	/**
	 * True when the Build fields name an emulator image.
	 */
	public static boolean isEmulator(Context context) {
		// Example: a PRODUCT of sdk_gphone_x86 contains sdk and gives true; the generic BRAND test
		// counts only when DEVICE also starts with generic.
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.startsWith("unknown")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| Build.MODEL.contains("Android SDK built for")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| Build.HARDWARE.contains("goldfish")
				|| Build.HARDWARE.contains("ranchu")
				|| Build.PRODUCT.contains("sdk")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
	}
}

/*
 * Returns the default input method's component name from secure settings, or null when unset, as a
 * Callable so the caller gets the value back.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.provider.Settings;

import java.util.concurrent.Callable;

/**
 * The default input method, read on the UI thread.
 */
final class SystemKeyboardTask implements Callable<String> {
	final Activity activity;

	SystemKeyboardTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final String call() {
		return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
	}
}

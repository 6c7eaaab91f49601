package com.melredor.sdk.utils;

import android.content.Context;

/**
 * Looks up a resource of the app's package by its "R.type.name" text.
 */
public class ResourceHelper {
	/**
	 * Returns 0 when the name is not of the form "R.type.name" or no such resource exists.
	 */
	public static int getIdentifier(Context context, String name) {
		String[] parts = name.split("\\.");
		if (context == null || parts.length != 3) {
			return 0;
		}
		return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
	}
}

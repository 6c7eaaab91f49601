package com.melredor.sdk;

import com.melredor.sdk.permission.PermissionManager;

/**
 * Whatever the user answered, init goes on, without asking again.
 */
final class PermissionRequestCallback implements PermissionManager.PermissionCallback {
	final MLSDK sdk;

	PermissionRequestCallback(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onResult(String[] permissions, int[] grantResults) {
		sdk.permissionRequested = true;
		sdk.init(sdk.getContext());
	}
}

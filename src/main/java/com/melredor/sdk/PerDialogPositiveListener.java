/*
 * Handles the permission dialog's positive button: dismisses it, then sends the user to this app's
 * details page in system settings.
 */
package com.melredor.sdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's system settings page.
 */
final class PerDialogPositiveListener implements DialogInterface.OnClickListener {
	final MLSDK sdk;

	PerDialogPositiveListener(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The package: URI carrying this app's own package name selects which app's details screen
		// opens.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", sdk.getContext().getPackageName(), null));
		sdk.getContext().startActivity(intent);
	}
}

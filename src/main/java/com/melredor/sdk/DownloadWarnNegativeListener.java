/*
 * Only dismisses the update dialog, so no download starts.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * Closes the update dialog.
 */
final class DownloadWarnNegativeListener implements DialogInterface.OnClickListener {
	final MLSDK sdk;

	DownloadWarnNegativeListener(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Handles the permission dialog's negative button by dismissing the dialog, with no further step
 * taken.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * Closes the permission dialog.
 */
final class PerDialogNegativeListener implements DialogInterface.OnClickListener {
	final MLSDK sdk;

	PerDialogNegativeListener(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

/*
 * Only closes the dialog, so the guest session goes on unchanged.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * Goes on as guest.
 */
final class GuestDialogPositiveListener implements DialogInterface.OnClickListener {
	final MLSDK sdk;

	GuestDialogPositiveListener(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

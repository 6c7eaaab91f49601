/*
 * Closes the guest dialog and then logs out through the channel SDK's logout(1).
 */
package com.melredor.sdk;

import android.content.DialogInterface;

import com.melredor.sdk.manling.ManweiSDK;

/**
 * Leaves the guest account.
 */
final class GuestDialogNegativeListener implements DialogInterface.OnClickListener {
	final MLSDK sdk;

	GuestDialogNegativeListener(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ManweiSDK.getInstance().logout(1);
	}
}

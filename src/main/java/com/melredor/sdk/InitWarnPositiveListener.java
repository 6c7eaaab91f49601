/*
 * Handles the init warning's positive button: dismisses the dialog, then calls init again with the
 * same MLSDK activity.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * Retries init.
 */
final class InitWarnPositiveListener implements DialogInterface.OnClickListener {
	final MLSDK sdk;

	InitWarnPositiveListener(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		sdk.init(sdk.getContext());
	}
}

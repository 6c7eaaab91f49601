/*
 * Handles the init warning's negative button: dismisses the dialog, then finishes MLSDK's
 * activity, which ends the game's screen.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * Leaves the game.
 */
final class InitWarnNegativeListener implements DialogInterface.OnClickListener {
	final MLSDK sdk;

	InitWarnNegativeListener(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		sdk.getContext().finish();
	}
}

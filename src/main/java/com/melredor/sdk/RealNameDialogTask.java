/*
 * Builds the dialog from MLSDK's ping title, message and button resource, and serves as its own
 * button listener.
 */
package com.melredor.sdk;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The ping's real-name dialog. With closeFlag its button leaves the game, else it closes the
 * dialog.
 */
final class RealNameDialogTask implements Runnable, DialogInterface.OnClickListener {
	final MLSDK sdk;

	RealNameDialogTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void run() {
		// The earlier dialog is closed first, so only one stays on screen.
		if (sdk.dialog != null) {
			sdk.dialog.dismiss();
		}
		// Not cancelable, so back and outside taps can't close it; only the button can.
		sdk.dialog = new AlertDialog.Builder(sdk.getContext()).setTitle(sdk.pingTitle)
				.setMessage(sdk.pingMessage).setCancelable(false)
				.setPositiveButton(sdk.dialogButtonResId, this).create();
		sdk.dialog.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (sdk.closeFlag) {
			sdk.getContext().finish();
			// finish alone leaves the process alive; this ends it.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}

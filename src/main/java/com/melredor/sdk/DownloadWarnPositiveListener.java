/*
 * Closes the update dialog, then starts the download of the URL fixed at construction.
 */
package com.melredor.sdk;

import android.content.DialogInterface;

/**
 * Starts the update's download.
 */
final class DownloadWarnPositiveListener implements DialogInterface.OnClickListener {
	final MLSDK sdk;
	final String url;

	DownloadWarnPositiveListener(MLSDK sdk, String url) {
		this.sdk = sdk;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The download is handed to the SDK's updatePackage, which enqueues it with the system
		// DownloadManager.
		sdk.updatePackage.download(url);
	}
}

/*
 * Hands an update URL to the system DownloadManager, which saves it as update.apk in the app's
 * external Downloads files directory. The notification stays visible while the download runs and
 * after it completes, and the download is titled with the app's label.
 */
package com.melredor.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

/**
 * 更新包下载 through Android's DownloadManager.
 */
public class MLUpdatePackage {
	private final Activity activity;

	public MLUpdatePackage(Activity activity, Handler handler) {
		this.activity = activity;
	}

	public void download(String url) {
		CharSequence label = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		// If the label is null or empty, the title falls back to "update".
		request.setTitle(label == null || label.length() == 0 ? "update" : label);
		request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, "update.apk");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// The returned download id is not kept; the system service carries on with the download on
		// its own.
		manager.enqueue(request);
	}
}

/*
 * Mirrors the Activity lifecycle, permission and result callbacks with the same arguments; an
 * implementation gets only each event's data, never the Activity itself.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity lifecycle events that MLSDK hands on to each registered callback.
 */
public interface MLActivityCallback {
	void onCreate();

	void onSaveInstanceState(Bundle savedInstanceState);

	void onNewIntent(Intent intent);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	void onStart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onBackPressed();

	void onRestart();

	void onConfigurationChanged(Configuration newConfig);

	void onActivityResult(int requestCode, int resultCode, Intent data);
}

/*
 * Each of the thirteen MLActivityCallback methods here has an empty body, so the lifecycle events
 * handed to this object stop here. Code for the channel that must react to an event goes in the
 * matching method.
 */
package com.melredor.sdk.manling;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.melredor.sdk.MLActivityCallback;

/**
 * The channel's activity callback: it has nothing to do in these events.
 */
final class SdkActivityCallback implements MLActivityCallback {

	/**
	 * The ManweiSDK instance passed in at construction.
	 */
	final ManweiSDK sdk;

	SdkActivityCallback(ManweiSDK sdkInstance) {
		this.sdk = sdkInstance;
	}

	public final void onCreate() {
	}

	public final void onSaveInstanceState(Bundle savedInstanceState) {
	}

	public final void onNewIntent(Intent intent) {
	}

	public final void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
	}

	public final void onStart() {
	}

	public final void onResume() {
	}

	public final void onPause() {
	}

	public final void onStop() {
	}

	public final void onDestroy() {
	}

	public final void onBackPressed() {
	}

	public final void onRestart() {
	}

	public final void onConfigurationChanged(Configuration newConfig) {
	}

	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
}

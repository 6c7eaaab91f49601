/*
 * Forwards the Application's attach, create and configuration-change events to the MLSDK
 * singleton, each one after the framework's own super call.
 */
package com.example.game;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.melredor.sdk.MLSDK;

/**
 * The example game's Application: hands its events to MLSDK.
 */
public class ExampleApp extends Application {
	@Override
	protected void attachBaseContext(Context base) {
		// super runs first, so the base context is already attached when the SDK receives both
		// this Application and base.
		super.attachBaseContext(base);
		MLSDK.getInstance().onAppAttachBaseContext(this, base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		MLSDK.getInstance().onAppCreate(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		MLSDK.getInstance().onAppConfigurationChanged(this, newConfig);
	}
}

package com.melredor.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application events handed on to the classes the game names in its meta-data.
 */
public interface MLApplicationListener {
	void onProxyCreate();

	void onProxyAttachBaseContext(Context base);

	void onProxyConfigurationChanged(Configuration config);
}

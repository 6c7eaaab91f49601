package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The "analytics" plugin named in the plugin config, if any.
 */
public class MLAnalytics {
	private static MLAnalytics instance;

	private Object plugin;

	private MLAnalytics() {
	}

	public static MLAnalytics getInstance() {
		if (instance == null) {
			instance = new MLAnalytics();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("analytics");
	}
}

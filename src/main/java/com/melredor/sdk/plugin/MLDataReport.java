package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The "datareport" plugin named in the plugin config, if any.
 */
public class MLDataReport {
	private static MLDataReport instance;

	private Object plugin;

	private MLDataReport() {
	}

	public static MLDataReport getInstance() {
		if (instance == null) {
			instance = new MLDataReport();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("datareport");
	}
}

package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The "download" plugin named in the plugin config, if any.
 */
public class UMLDownload {
	private static UMLDownload instance;

	private Object plugin;

	private UMLDownload() {
	}

	public static UMLDownload getInstance() {
		if (instance == null) {
			instance = new UMLDownload();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("download");
	}
}

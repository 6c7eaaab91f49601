package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The "share" plugin named in the plugin config, if any.
 */
public class UMLShare {
	private static UMLShare instance;

	private Object plugin;

	private UMLShare() {
	}

	public static UMLShare getInstance() {
		if (instance == null) {
			instance = new UMLShare();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("share");
	}
}

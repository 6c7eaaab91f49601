package com.melredor.sdk.plugin;

import com.melredor.sdk.MLPluginFactory;

/**
 * The "push" plugin named in the plugin config, if any.
 */
public class UMLPush {
	private static UMLPush instance;

	private Object plugin;

	private UMLPush() {
	}

	public static UMLPush getInstance() {
		if (instance == null) {
			instance = new UMLPush();
		}
		return instance;
	}

	public void init() {
		plugin = MLPluginFactory.getInstance().initPlugin("push");
	}
}

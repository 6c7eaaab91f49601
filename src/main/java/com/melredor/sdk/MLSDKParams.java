package com.melredor.sdk;

import java.util.Map;

/**
 * The settings read from ml_developer_config.properties.
 */
public class MLSDKParams {
	private Map<String, String> configs;

	public MLSDKParams(Map<String, String> configs) {
		this.configs = configs;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public String getString(String key) {
		return configs.get(key);
	}

	/**
	 * A missing or non-number value throws NumberFormatException.
	 */
	public int getInt(String key) {
		return Integer.parseInt(configs.get(key));
	}
}

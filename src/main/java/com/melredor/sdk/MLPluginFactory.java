package com.melredor.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.melredor.sdk.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the SDK's settings and meta-data, and creates the plugins named in the plugin config.
 */
public class MLPluginFactory {
	private static final String TAG = "MLPluginFactory";
	private static final String CONFIG_FILE = "ml_developer_config.properties";
	private static final String PLUGIN_FILE = "ml_plugin_config.properties";

	private static MLPluginFactory instance;

	private Map<String, String> supportedPlugins = new HashMap<String, String>();

	private MLPluginFactory() {
	}

	public static MLPluginFactory getInstance() {
		if (instance == null) {
			instance = new MLPluginFactory();
		}
		return instance;
	}

	public MLSDKParams getSDKParams(Context context) {
		Map<String, String> configs = MLSDKTools.getAssetPropConfig(context, CONFIG_FILE);
		if (configs == null) {
			configs = new HashMap<String, String>();
		}
		return new MLSDKParams(configs);
	}

	/**
	 * The application's meta-data, or an empty Bundle when it has none.
	 */
	public Bundle getMetaData(Context context) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				return appInfo.metaData;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getMetaData fail", e);
		}
		return new Bundle();
	}

	/**
	 * Reads plugin type -> class name from the plugin config asset; no asset means no plugin.
	 */
	public void loadPluginInfo(Context context) {
		Map<String, String> plugins = MLSDKTools.getAssetPropConfig(context, PLUGIN_FILE);
		supportedPlugins = plugins == null ? new HashMap<String, String>() : plugins;
	}

	/**
	 * Creates the plugin configured for the type, or returns null when none is configured or it
	 * can't be created.
	 */
	public Object initPlugin(String type) {
		String className = supportedPlugins.get(type);
		if (className == null) {
			Log.i(TAG, "no plugin for " + type);
			return null;
		}
		try {
			return Class.forName(className).newInstance();
		} catch (Exception e) {
			Log.e(TAG, "init plugin fail:" + className, e);
			return null;
		}
	}
}

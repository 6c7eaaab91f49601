/*
 * Starts the channel's user SDK with MLSDK's activity and params as they stand when init is
 * called.
 */
package com.melredor.sdk.plugin;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.manling.ManweiSDK;

/**
 * User plugin: inits the channel's user SDK.
 */
public class UMLUser {
	private static UMLUser instance;

	private UMLUser() {
	}

	public static UMLUser getInstance() {
		if (instance == null) {
			instance = new UMLUser();
		}
		return instance;
	}

	public void init() {
		ManweiSDK.getInstance().initSDK(MLSDK.getInstance().getContext(),
				MLSDK.getInstance().getSDKParams());
	}
}

package com.melredor;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.manling.ManweiSDK;

/**
 * Hands the game's role data to MLSDK and to the channel SDK.
 */
public class MelreDorUser {
	private static MelreDorUser instance;

	private MelreDorUser() {
	}

	public static MelreDorUser getInstance() {
		if (instance == null) {
			instance = new MelreDorUser();
		}
		return instance;
	}

	public void submitExtraData(MLUserExtraData data) {
		MLSDK.getInstance().submitExtraData(data);
		ManweiSDK.getInstance().submitExtraData(data);
	}
}

/*
 * onBitmap is the one method that returns a value to the SDK instead of receiving one;
 * onSwitchAccount comes in two forms, with and without the user info map.
 */
package com.melredor.sdk;

import android.graphics.Bitmap;

import com.melredor.sdk.verify.MelreDorToken;

import java.util.Map;

/**
 * Implemented by the game to receive the SDK's results.
 */
public interface MelreDorListener {
	void onResult(int code, String msg);

	void onCustomData(String data);

	Bitmap onBitmap();

	void onLoginResult(Map loginResult);

	void onLogout();

	void onInitResult(MLInitResult result);

	void onPayResult(MLPayResult result);

	void onScreenCapturer(IScreenCapturerCallBack callBack);

	void onSwitchAccount();

	void onSwitchAccount(Map userInfo);

	void onAuthResult(MelreDorToken token);
}

/*
 * A game screen that registers itself as the MLSDK listener, initialises the SDK and forwards
 * every lifecycle, result, permission and back-press event to it. Each listener callback is
 * appended to the public callbacks list and printed to standard output, so a test can poll for it.
 * Startup hooks call super before the SDK, and teardown hooks (pause, stop, destroy, back) call
 * the SDK before super. The only action the screen takes on its own is to start the channel login
 * once the init result arrives.
 */
package com.example.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.melredor.sdk.IScreenCapturerCallBack;
import com.melredor.sdk.MLInitResult;
import com.melredor.sdk.MLPayResult;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MelreDorListener;
import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.sdk.verify.MelreDorToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The example game's Activity: hands its lifecycle to MLSDK, prints every callback, and signs in
 * once the SDK is initialised.
 */
public class ExampleGameActivity extends Activity implements MelreDorListener {
	/**
	 * Each entry begins with the callback's name, which ExampleGameRun.waitFor matches by prefix;
	 * entries are only ever added, never removed.
	 */
	public final List<String> callbacks = new ArrayList<String>();

	private void print(String line) {
		callbacks.add(line);
		System.out.println("[game] " + line);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listener is set before init, so any callback that init produces already has this
		// activity to reach.
		MLSDK.getInstance().setSDKListener(this);
		MLSDK.getInstance().init(this);
		MLSDK.getInstance().onCreate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		MLSDK.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MLSDK.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		// Teardown hooks call the SDK before super, the reverse of the startup hooks above.
		MLSDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	protected void onStop() {
		MLSDK.getInstance().onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		MLSDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MLSDK.getInstance().onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MLSDK.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MLSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		MLSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		MLSDK.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		MLSDK.getInstance().onBackPressed();
		super.onBackPressed();
	}

	public void onResult(int code, String msg) {
		print("onResult " + code + " " + msg);
	}

	public void onCustomData(String data) {
		print("onCustomData " + data);
	}

	public Bitmap onBitmap() {
		print("onBitmap");
		// No bitmap is supplied; the call is only recorded.
		return null;
	}

	public void onLoginResult(Map loginResult) {
		print("onLoginResult " + loginResult);
	}

	public void onLogout() {
		print("onLogout");
	}

	public void onInitResult(MLInitResult result) {
		// A null extension prints as the text null.
		print("onInitResult " + result.getExtension());
		// Login starts only after init has reported back; the test expects the sign-in dialog
		// after this callback.
		ManweiSDK.getInstance().login();
	}

	public void onPayResult(MLPayResult result) {
		print("onPayResult orderId=" + result.getOrderID() + " product=" + result.getProductID());
	}

	public void onScreenCapturer(IScreenCapturerCallBack callBack) {
		print("onScreenCapturer");
	}

	public void onSwitchAccount() {
		print("onSwitchAccount");
	}

	public void onSwitchAccount(Map userInfo) {
		// Overload that carries the new user's data; it records under the same "onSwitchAccount"
		// prefix as the no-argument form.
		print("onSwitchAccount " + userInfo);
	}

	public void onAuthResult(MelreDorToken token) {
		print("onAuthResult suc=" + token.isSuc() + " userId=" + token.getSdkUserID() + " token=" + token.getToken());
	}
}

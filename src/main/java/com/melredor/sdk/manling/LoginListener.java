/*
 * Turns a MelreDor login result into MLSDK callbacks: code 4 and then onLoginResult on success,
 * code 5 on failure. A weixin login passes its code and manling fields through, and any other type
 * needs userToken. When MLSDK.isPermission and MLSDK.isContainTouTiao are both true, a login event
 * is also sent to GameReportHelper.
 */
package com.melredor.sdk.manling;

import android.util.Log;

import com.bytedance.applog.GameReportHelper;
import com.manling.account.OnLoginListener;
import com.melredor.sdk.MLSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives MelreDor login results and forwards the token data to MLSDK.onLoginResult.
 */
final class LoginListener implements OnLoginListener {

	final ManweiSDK sdk;

	LoginListener(ManweiSDK sdkInstance) {
		this.sdk = sdkInstance;
	}

	public final void onFailure(int code) {
		MLSDK.getInstance().onResult(5, "Login fail");
	}

	public final void onSuccess(JSONObject jdata) {
		try {
			// This is set before parsing. If parsing throws, the catch below fails the login.
			sdk.state = LoginState.StateLogined;
			String loginType = jdata.optString("loginType");
			Map<String, String> res = new HashMap();
			// optString does not return null for a missing key, so an absent loginType takes the
			// else branch and then requires userToken.
			if (loginType != null && loginType.equals("weixin")) {
				String code = jdata.optString("code");
				String source = jdata.optString("manling");
				res.put("code", code);
				res.put("manling", source);
			} else {
				// getString throws when userToken is absent, which sends control to the catch and
				// reports a failed login.
				res.put("userToken", jdata.getString("userToken"));
				res.put("manling", "manling");
			}
			Log.d("Register", "setLogin:" + MLSDK.channle);
			if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
				int adReportType = MLSDK.getInstance().getAdReportType();
				// Report type 1 reports every login; any other type reports only when deduct is
				// false and reportRegister is true, as loaded from prefs in ManweiSDK.login.
				if (adReportType == 1) {
					GameReportHelper.onEventLogin(MLSDK.channle, true);
				} else {
					if (sdk.deduct == false && sdk.reportRegister == true) {
						GameReportHelper.onEventLogin(MLSDK.channle, true);
					}

				}
			}
			// Code 4 is sent before the token map, so listeners see the success result first.
			MLSDK.getInstance().onResult(4,
					"Login success");
			MLSDK.getInstance().onLoginResult(res);

		} catch (JSONException e) {
			e.printStackTrace();
			sdk.state = LoginState.StateLogin;
			onFailure(0);
		}
	}

}

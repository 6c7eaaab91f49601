/*
 * Parses one login answer into a token: success flag, token text, user id and two int flags. A
 * failed parse leaves every field at its default.
 */
package com.melredor.sdk.verify;

import org.json.JSONObject;

/**
 * The login token, built from the /sdk/login answer.
 */
public class MelreDorToken {
	private boolean suc;
	private String token;
	private String sdkUserID;
	private int guestFlag;
	private int realNameFlag;

	/**
	 * An answer that is not 200 or can't be read gives a failed token.
	 */
	public MelreDorToken(String result) {
		try {
			JSONObject root = new JSONObject(result);
			JSONObject data = root.optJSONObject("data");
			// getInt throws when result is missing or not a number, landing in the catch; a 200
			// without a data object stays failed.
			if (root.getInt("result") == 200 && data != null) {
				suc = true;
				// opt getters fill a missing field with an empty string or 0 instead of failing.
				token = data.optString("token");
				sdkUserID = data.optString("userId");
				guestFlag = data.optInt("guestFlag");
				realNameFlag = data.optInt("realNameFlag");
			}
		} catch (Exception e) {
			// A null or non-JSON answer, such as sendPost's error text, also ends here with token
			// and user id null and both flags 0.
			suc = false;
		}
	}

	public boolean isSuc() {
		return suc;
	}

	public void setSuc(boolean suc) {
		this.suc = suc;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSdkUserID() {
		return sdkUserID;
	}

	public int getGuestFlag() {
		return guestFlag;
	}

	public int getRealNameFlag() {
		return realNameFlag;
	}
}

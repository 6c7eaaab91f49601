// Stand-in for the sign-in service's OnLoginListener (outside code that can't be had).
package com.manling.account;

import org.json.JSONObject;

public interface OnLoginListener {
	void onSuccess(JSONObject data);

	void onFailure(int code);
}

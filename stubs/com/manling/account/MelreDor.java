// Stand-in for the sign-in service's login entry (outside code that can't be had): a small dialog
// with one account field; the account is turned into a "ut." token that the stand-in server reads.
package com.manling.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;

public class MelreDor {
	private static final String TAG = "MelreDor";

	public static void Login(Activity activity, final OnLoginListener listener) {
		Log.d(TAG, "Login");
		final EditText account = new EditText(activity);
		account.setHint("account");
		account.setSingleLine(true);
		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("Sign in")
				.setView(account)
				.setCancelable(false)
				.setPositiveButton("Sign in", null)
				.setNegativeButton("Cancel", null)
				.show();
		// Listeners set on the buttons themselves answer at once, within the click.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				String name = account.getText().toString().trim();
				if (name.length() == 0) {
					Log.d(TAG, "empty account");
					listener.onFailure(-1);
					return;
				}
				String token = "ut." + Base64.encodeToString(name.getBytes(Charset.forName("UTF-8")),
						Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
				JSONObject data = new JSONObject();
				try {
					data.put("loginType", "account");
					data.put("userToken", token);
				} catch (JSONException e) {
					Log.e(TAG, "login data", e);
				}
				Log.d(TAG, "onSuccess " + data);
				listener.onSuccess(data);
			}
		});
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				Log.d(TAG, "cancelled");
				listener.onFailure(-2);
			}
		});
	}
}

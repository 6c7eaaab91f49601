// Stand-in for the MSA OAID SDK's MdidSdkHelper (outside code that can't be had): answers at once with
// the OAID the device keeps, a random 32-hex-char id made once and kept in SharedPreferences.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class MdidSdkHelper {
	private static final String TAG = "MdidSdkHelper";

	public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
		SharedPreferences prefs = context.getSharedPreferences("oaid_standin", Context.MODE_PRIVATE);
		String id = prefs.getString("oaid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("oaid", id).commit();
		}
		Log.d(TAG, "InitSdk isLogOn=" + isLogOn + " InitEntry called=" + JLibrary.entered + " oaid=" + id);
		final String oaid = id;
		listener.OnSupport(true, new IdSupplier() {
			public String getOAID() {
				return oaid;
			}
		});
		return 0;
	}
}

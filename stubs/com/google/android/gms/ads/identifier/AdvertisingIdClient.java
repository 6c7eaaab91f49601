// Stand-in for Google Play services' AdvertisingIdClient (outside code that can't be had): gives the
// id a device would give, a random UUID made once and kept in the app's SharedPreferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {
	private static final String TAG = "AdvertisingIdClient";

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		SharedPreferences prefs = context.getSharedPreferences("ad_id_standin", Context.MODE_PRIVATE);
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("id", id).commit();
		}
		Log.d(TAG, "getAdvertisingIdInfo " + id);
		return new Info(id);
	}

	public static class Info {
		private final String id;

		Info(String id) {
			this.id = id;
		}

		public String getId() {
			return id;
		}
	}
}

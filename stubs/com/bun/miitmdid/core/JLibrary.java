// Stand-in for the MSA OAID SDK's JLibrary (outside code that can't be had): logs and remembers the call.
package com.bun.miitmdid.core;

import android.content.Context;
import android.util.Log;

public class JLibrary {
	static boolean entered;

	public static void InitEntry(Context context) {
		entered = true;
		Log.d("JLibrary", "InitEntry " + context);
	}
}

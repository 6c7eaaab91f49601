package com.melredor.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.melredor.sdk.log.Log;

import java.util.UUID;

/**
 * Device ids: the MSA OAID, a new random id, and the IMEI.
 */
public class PhoneIUtils {
	private static String msaId = "";

	/**
	 * Asks the MSA OAID SDK for the device's OAID and keeps it.
	 */
	public static void initMsaId(Activity activity) {
		int code = MdidSdkHelper.InitSdk(activity, false, new IIdentifierListener() {
			public void OnSupport(boolean isSupport, IdSupplier supplier) {
				if (isSupport && supplier != null && supplier.getOAID() != null) {
					msaId = supplier.getOAID();
				}
			}
		});
		Log.i("PhoneIUtils", "msa init:" + code);
	}

	public static String getMsaId() {
		return msaId;
	}

	public static String getDefaultId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Throws SecurityException without READ_PHONE_STATE.
	 */
	public static String getIMEI(Context context, int slot) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getImei(slot);
	}
}

/*
 * Static helpers the SDK uses to read the device and app environment: network type and
 * reachability, package version and manifest meta-data, asset and APK-entry configuration, device
 * identifiers, MAC address, clipboard and foreground state. The methods share no state. Many catch
 * their own exceptions and return "", null, the text "null" or false instead, so callers must
 * check for those fallbacks. copyToClipBoard and getSystemKeyboard run their work on the
 * activity's UI thread, and getSystemKeyboard blocks until that work finishes.
 */
package com.melredor.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melredor.sdk.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class MLSDKTools {
	/**
	 * Maps the active connection to "WIFI" or a mobile generation, e.g. an LTE subtype gives "4G"
	 * and an unlisted subtype named WCDMA gives "3G".
	 */
	public static String GetNetworkType(Context context) {
		// Stays "" when nothing is connected or the type is neither Wi-Fi nor mobile.
		String strNetworkType = "";
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService("connectivity");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if ((networkInfo != null) && (networkInfo.isConnected())) {
			if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				strNetworkType = "WIFI";
			} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				strNetworkType = networkInfo.getSubtypeName();
				// An unlisted subtype keeps its name unless that name is TD-SCDMA, WCDMA or
				// CDMA2000.
				switch (networkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					strNetworkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					strNetworkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					strNetworkType = "4G";
					break;
				default:
					if ((strNetworkType.equalsIgnoreCase("TD-SCDMA"))
							|| (strNetworkType.equalsIgnoreCase("WCDMA"))
							|| (strNetworkType.equalsIgnoreCase("CDMA2000")))
						strNetworkType = "3G";
					break;
				}
			}
		}
		Log.e("SDKTools", "Network Type : " + strNetworkType);

		return strNetworkType;
	}

	/**
	 * Returns a map of the app's version name and code plus each readable field declared on Build,
	 * keyed by field name, with null values stored as the text "null"; a field that cannot be read
	 * is skipped.
	 */
	public static Map collectDeviceInfo(Context ctx) {
		Map infos = new HashMap();
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = String.valueOf(pi.versionCode);
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
			Field[] fields = Build.class.getDeclaredFields();
			for (Field field : fields)
				try {
					field.setAccessible(true);
					Object value = field.get(null);
					infos.put(field.getName(), value == null ? "null" : value
							.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
		} catch (Exception e) {
			// A failed package lookup ends collection before the Build fields are read, so the map
			// comes back empty.
			Log.e("U8SDK", "an error occured when collect package info...");
			e.printStackTrace();
		}
		return infos;
	}

	/**
	 * Posts the copy to the UI thread and returns without waiting for it.
	 */
	public static void copyToClipBoard(final Activity act, final String data) {
		act.runOnUiThread(new Runnable() {
			public void run() {
				// Strictly greater, so API 11 itself uses the older text clipboard.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					ClipboardManager clip = (ClipboardManager) act
							.getSystemService("clipboard");

					clip.setPrimaryClip(ClipData.newPlainText("text", data));
				} else {
					android.text.ClipboardManager clip = (android.text.ClipboardManager) act
							.getSystemService("clipboard");

					clip.setText(data);
				}
			}
		});
	}

	public static String getAndroidID(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), "android_id");
	}

	/**
	 * Builds a UUID from the Android ID hash as the high 64 bits and the IMEI and SIM serial
	 * hashes as the low 64 bits; any exception, such as a null IMEI or a refused permission,
	 * returns "".
	 */
	public static String getAndroidUUID(Activity act) {
		try {
			TelephonyManager tm = (TelephonyManager) act
					.getSystemService("phone");
			String imei = MLSDK.getInstance().getImei(act);
			// Appending "" turns a null serial into the text "null", so hashCode cannot fail.
			String simSerial = tm.getSimSerialNumber() + "";
			String androidId = Settings.Secure.getString(
					act.getContentResolver(), "android_id")
					+ "";

			// The mask stops the SIM hash from sign-extending: a hash of -1 adds
			// 0x00000000ffffffff rather than all ones, which would erase the shifted IMEI bits.
			UUID deviceUuid = new UUID(androidId.hashCode(),
					((long) imei.hashCode() << 32) | (simSerial.hashCode() & 0xffffffffL));
			return deviceUuid.toString();
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Returns "." + code + "." + name, e.g. code 12 and name 1.3 give ".12.1.3"; a null or empty
	 * name gives "", and a failed lookup gives ".0.".
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			versionCode = pi.versionCode;
			if ((versionName == null) || (versionName.length() <= 0))
				return "";
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return "." + versionCode + "." + versionName;
	}

	/**
	 * Reads an asset as text in the default charset, joining lines without separators, so lines a
	 * and b give "ab"; returns null when the asset cannot be opened or read.
	 */
	public static String getAssetConfigs(Context context, String file) {
		BufferedReader bufferedReader = null;
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(context.getAssets().open(
					file));
			bufferedReader = new BufferedReader(inputStreamReader);

			StringBuilder sb = new StringBuilder();
			String line = "";
			while ((line = bufferedReader.readLine()) != null) {
				sb.append(line);
			}

			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bufferedReader != null)
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Parses an asset as a Properties file into a new map with trimmed keys and values, or returns
	 * null on any failure.
	 */
	public static Map getAssetPropConfig(Context context,
			String file) {
		try {
			Properties properties = new Properties();
			InputStream in = context.getAssets().open(file);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
			Map ret = new HashMap();
			Iterator it = properties.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry entry = (Map.Entry) it.next();
				String key = entry.getKey().toString().trim();
				String val = entry.getValue().toString().trim();
				// When two keys match only after trimming, the map keeps whichever entry the
				// Properties iteration reaches first.
				if (!ret.containsKey(key))
					ret.put(key, val);
			}
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns the text after the first underscore of the first APK entry starting with META-INF/
	 * plus name, e.g. name chan and entry META-INF/chan_abc_1 give abc_1; it returns null when
	 * nothing matches, the matched entry has no underscore, or the APK cannot be read.
	 */
	public static String getLogicChannel(Context context, String name) {
		String channelName = null;
		ZipFile zipfile = null;
		try {
			String sourceDir = context.getApplicationInfo().sourceDir;
			String prefix = "META-INF/" + name;
			zipfile = new ZipFile(sourceDir);
			Enumeration entries = zipfile.entries();
			String entryName = null;
			while (entries.hasMoreElements()) {
				entryName = ((ZipEntry) entries.nextElement()).getName();
				if (entryName.startsWith(prefix)) {
					if (!TextUtils.isEmpty(entryName)) {
						String[] parts = entryName.split("_");

						if ((parts == null) || (parts.length < 2)) {
							break;
						}
						channelName = entryName
								.substring(parts[0].length() + 1);
					}
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null)
				try {
					zipfile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
		}
		return channelName;
	}

	/**
	 * Returns the first line of the wlan0 address file, read through a shell cat and trimmed, or
	 * null for empty output or a failed command.
	 */
	public static String getMac() {
		String macSerial = null;
		String line = "";
		Process process = null;
		try {
			process = Runtime.getRuntime().exec(
					"cat /sys/class/net/wlan0/address ");
			InputStreamReader reader = new InputStreamReader(process.getInputStream());
			LineNumberReader input = new LineNumberReader(reader);
			// The loop reads once: a null line comes back to the top check and returns null, and
			// any other line leaves the loop.
			do {
				if (line == null)
					return null;
				line = input.readLine();
			} while (line == null);
			macSerial = line.trim();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			// Also closes the process's streams, which the readers wrap.
			if (process != null)
				process.destroy();
		}
		return macSerial;
	}

	/**
	 * Returns the Wi-Fi MAC, or the text "null" rather than a null reference when Wi-Fi, its info
	 * or the address is missing or empty.
	 */
	public static String getMacAddress(Activity act) {
		WifiManager wifi = (WifiManager) act.getSystemService("wifi");
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		if (info != null) {
			String mac = info.getMacAddress();
			return (mac == null) || (mac.equals("")) ? "null" : mac;
		}
		return "null";
	}

	/**
	 * Returns the manifest meta-data value as text, e.g. an integer 5 becomes "5" and a present
	 * key with a null value becomes "null"; an absent key or a failed lookup returns null.
	 */
	public static String getMetaData(Context ctx, String key) {
		try {
			ApplicationInfo ai = ctx.getPackageManager()
					.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			if ((ai != null) && (ai.metaData != null)
					&& (ai.metaData.containsKey(key))) {
				return ai.metaData.get(key) + "";
			}
			Log.e("U8SDK", "The meta-data key is not exists." + key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Runs SystemKeyboardTask on the UI thread and blocks the caller for its string, returning ""
	 * if interrupted or if the task throws.
	 */
	public static String getSystemKeyboard(Activity act) {
		FutureTask futureTask = new FutureTask(new SystemKeyboardTask(act));

		act.runOnUiThread(futureTask);
		try {
			return (String) futureTask.get();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Only the exact IMPORTANCE_BACKGROUND level of the process named after the package counts as
	 * background.
	 */
	public static boolean isBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService("activity");
		List appProcesses = activityManager.getRunningAppProcesses();
		Iterator iterator = appProcesses.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo appProcess = (ActivityManager.RunningAppProcessInfo) iterator
					.next();
			if (appProcess.processName.equals(context.getPackageName())) {
				// Any other importance, or no matching process, returns false.
				if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					Log.i("后台", appProcess.processName);
					return true;
				}
				Log.i("前台", appProcess.processName);
				return false;
			}
		}

		return false;
	}

	/**
	 * Tests isAvailable, not isConnected, so unlike GetNetworkType it can report true for a
	 * network that is not yet connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService("connectivity");

			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if ((networkInfo != null) && (networkInfo.isAvailable())) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Whitespace-only text such as "  " also counts as empty.
	 */
	public static boolean isNullOrEmpty(String str) {
		return (str == null) || (str.trim().length() == 0);
	}
}

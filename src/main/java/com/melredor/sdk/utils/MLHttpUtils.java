/*
 * Builds form-encoded POSTs to the platform server and signs them. postSigned is the usual entry:
 * it takes fresh X-App-* headers from getHeaderParams, signs params and headers with the app key
 * through Sign, adds the result as X-App-Sign and hands everything to sendPost at MLSDK's main URL
 * plus the path. sendPost returns a string instead of throwing, either a body or the error text.
 */
package com.melredor.sdk.utils;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.log.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Form-encoded POSTs to the platform server and the request signature.
 */
public class MLHttpUtils {
	private static final String TAG = "MLHttpUtils";

	/**
	 * Returns the answer's body, or "sdkerror1" + the error's message on a network error.
	 */
	public static String sendPost(String url, Map<String, String> params, Map<String, String> headers) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Entries are joined with & in the map's own iteration order; a null value goes out
			// empty, and URLEncoder turns a space into +.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append("&");
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				body.append(URLEncoder.encode(entry.getKey(), "utf-8")).append("=")
						.append(URLEncoder.encode(value, "utf-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			// Connect and read each give up after 10 seconds, which lands in the catch as an error
			// string.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			if (headers != null) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					conn.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("utf-8"));
			out.close();
			// A status of 400 or more still yields a body, read from the error stream; when that
			// stream is null the loop is skipped and the result is empty.
			InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while (in != null && (len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			return result.toString("utf-8");
		} catch (Exception e) {
			Log.e(TAG, "sendPost fail:" + url, e);
			return "sdkerror1" + e.getMessage();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * A signed POST of params to the platform server's path, as OrderCheckRunnable sends it.
	 */
	public static String postSigned(String path, Map<String, String> params) {
		Map<String, String> headers = getHeaderParams();
		// The signature is computed before X-App-Sign is added, so it covers the four other
		// headers but not itself; X-App-Time changes every call, and so does the signature.
		headers.put("X-App-Sign", Sign(params, headers, MLSDK.getInstance().getAppKey()));
		return sendPost(MLSDK.getInstance().getMainURL() + path, params, headers);
	}

	/**
	 * A new mutable map of the X-App-* headers.
	 */
	public static Map<String, String> getHeaderParams() {
		MLSDK sdk = MLSDK.getInstance();
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-App-Id", String.valueOf(sdk.getAppID()));
		headers.put("X-App-Channel", String.valueOf(sdk.getCurrChannel()));
		headers.put("X-App-Version", sdk.getSDKVersionCode());
		// Milliseconds since the epoch.
		headers.put("X-App-Time", String.valueOf(System.currentTimeMillis()));
		return headers;
	}

	/**
	 * MD5 hex over the params and headers sorted by key ("k=v&..."), followed by the app key.
	 */
	public static String Sign(Map<String, String> params, Map<String, String> headers, String appKey) {
		Map<String, String> sorted = new TreeMap<String, String>(params);
		// Headers go in after params, so a header wins when both share a key; TreeMap orders keys
		// by char code, putting the capitalised X-App-* keys before lowercase ones.
		sorted.putAll(headers);
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : sorted.entrySet()) {
			text.append(entry.getKey()).append("=")
					.append(entry.getValue() == null ? "" : entry.getValue()).append("&");
		}
		// Example: params {orderId=7} with channel 2 and app id 3 give
		// X-App-Channel=2&X-App-Id=3&X-App-Time=t&X-App-Version=v&orderId=7& followed directly by
		// the app key.
		text.append(appKey);
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes("utf-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps a negative byte positive, so each byte prints as exactly
				// two lowercase hex digits, 32 in all.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			Log.e(TAG, "sign fail", e);
			return "";
		}
	}
}

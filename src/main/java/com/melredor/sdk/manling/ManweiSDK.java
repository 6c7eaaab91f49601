/*
 * Holds the activity, the "AccountVists" preferences, the login state, and the flags and product
 * data shared with the login listener, order poller and message handler. Login runs setup if not
 * yet inited; otherwise it loads the deduct and report flags from prefs and starts MelreDor.Login.
 * checkOrder queues order IDs for a background poller, whose confirmations return through handler.
 * dealTTData stores the purchase-report answer in prefs.
 */
package com.melredor.sdk.manling;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.bytedance.applog.GameReportHelper;
import com.manling.account.MelreDor;
import com.melredor.MelreDorPay;
import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLRealNameInfoListener;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;
import com.melredor.sdk.MLUserExtraData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that links MLSDK to the MelreDor login and pay calls. State moves forward through init
 * and login, and logout steps it back to StateInited.
 */
public class ManweiSDK {
	private static ManweiSDK instance;

	private Activity activity;

	LoginState state = LoginState.StateDefault;

	SharedPreferences prefs;

	String tag = "ManweiSDK";

	/**
	 * Message.what value that OrderCheckRunnable sends and SdkMessageHandler accepts; the handler
	 * ignores every other value.
	 */
	final int orderMessageCode = 100100;

	private ManweiSDK() {
		this.pendingOrders = new ArrayList();
		// The no-argument Handler constructor binds to the looper of the thread that first calls
		// getInstance, so that thread needs a looper.
		this.handler = new SdkMessageHandler(this);
	}

	/**
	 * Formats the time in the default time zone as yyyyMMdd and parses it. Two times on the same
	 * local day therefore give equal ints, and later days give larger ones.
	 */
	static int toDateInt(long time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		String dateStr = simpleDateFormat.format(new Date(time));
		return Integer.parseInt(dateStr);
	}

	private void setupSdk(Activity activity) {
		this.activity = activity;
		// prefs must be set here before login, loginResponse, dealTTData or the handler read or
		// write it.
		prefs = activity.getSharedPreferences("AccountVists", Context.MODE_PRIVATE);

		MLSDK.getInstance().setActivityCallback(new SdkActivityCallback(this));

		state = LoginState.StateInited;
		MLSDK.getInstance().onResult(1, "init success");
	}

	public static ManweiSDK getInstance() {

		if (instance == null) {
			instance = new ManweiSDK();
		}

		return instance;

	}

	public void checkOrder(MLPayParams payParams) {
		Log.d(tag, "checkOrder");
		String orderID = payParams.getOrderID();
		OrderFind order = new OrderFind(orderID);
		pendingOrders.add(order);
		// The poller starts only when the queue goes from empty to one entry; a running poller
		// picks up later additions on its next pass.
		if (pendingOrders.size() == 1) {
			new Thread(new OrderCheckRunnable(this)).start();
		}

	}

	/**
	 * 解析扣量接口返回数据：IsReportPurchase 表示是否上报购买数据，结果保存到 payReport
	 */
	public void dealTTData(String ttData) {
		// Null, empty or literal "null" responses are skipped.
		if (ttData != null && !"".equals(ttData) && !"null".equals(ttData)) {
			try {
				JSONObject root = new JSONObject(ttData);
				int result = root.getInt("result");
				if (result == 200) {
					JSONObject data = root.getJSONObject("data");
					boolean isPurchaseReport = data
							.getBoolean("IsReportPurchase");
					// payReport is saved before productData is checked, so the flag persists even
					// when no product is known, and later purchases read it in SdkMessageHandler.
					prefs.edit().putBoolean("payReport", isPurchaseReport)
							.commit();
					if (isPurchaseReport) {
						if (productData == null)
							return;
						// amount is divided as an int, so for example 650 gives 6.
						GameReportHelper.onEventPurchase("gift",
								productData.optString("productName"),
								productData.optString("productId"), 1,
								"wechat", "\u00a5", true, productData.optInt(
										"amount") / 100);
					}
				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	public void exit() {
		MLSDK.getInstance().runOnMainThread(new ExitRunnable(this));
	}

	public void initSDK(Activity activity, MLSDKParams mlsdkparams) {
		setupSdk(activity);
	}

	public boolean isInited() {
		// By ordinal, StateInited, StateLogin and StateLogined all count as inited.
		return this.state.ordinal() >= LoginState.StateInited.ordinal();
	}

	public boolean isLogined() {
		return this.state.ordinal() >= LoginState.StateLogined.ordinal();
	}

	public void login() {
		if (!isInited()) {
			// This path only runs setup and starts no login, so login must be called again to open
			// the MelreDor login.
			setupSdk(MLSDK.getInstance().getContext());
		} else {
			// Each flag defaults to false when absent; LoginListener, loginResponse and
			// SdkMessageHandler read these fields.
			this.deduct = prefs.getBoolean("mIsDeduct", false);
			this.reportRegister = prefs.getBoolean("mIsReportRegister", false);
			this.reportPurchase = prefs.getBoolean("mIsReportPurchase", false);

			state = LoginState.StateLogin;
			MelreDor.Login(this.activity, new LoginListener(this));
		}
	}

	public void loginResponse(String response) {
		try {
			// Nothing is reported or parsed unless both flags are true, so registerTime is saved
			// only in that case.
			if (MLSDK.isPermission && MLSDK.isContainTouTiao) {
				int adReportType = MLSDK.getInstance().getAdReportType();
				if (adReportType == 1) {
					Log.d("MLSDK", "getAdReportType:");
					GameReportHelper.onEventRegister(MLSDK.channle, true);
				} else {
					if (deduct == false && reportRegister == true) {
						GameReportHelper.onEventRegister(MLSDK.channle, true);
					}
				}

				JSONObject jdata = new JSONObject(response);
				int regFlag = jdata.optInt("regFlag");
				Log.d("MLSDK", "Register:" + regFlag);
				// regFlag 1 stores today's yyyyMMdd int, which SdkMessageHandler compares with the
				// current day before reporting a purchase.
				if (regFlag == 1) {
					int registerTime = toDateInt(System.currentTimeMillis());
					prefs.edit().putInt("registerTime", registerTime).commit();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void logout(int exitcode) {
		if (isLogined()) {
			// Only exit code 1 while logged in returns to StateInited and notifies MLSDK; any
			// other code leaves the state unchanged.
			if (exitcode == 1) {
				state = LoginState.StateInited;
				MLSDK.getInstance().onLogout();
			}
		}
	}

	public void realNameRegister(MLRealNameInfoListener listener) {
		if (listener == null) {
			Log.e(tag, "realNameRegister fail:listener is null");
			return;
		}
		// Answers at once with true and 17, without any check.
		listener.onRealNameResult(true, 17);
	}

	public void submitExtraData(MLUserExtraData extraData) {
		Log.d(tag, "submitExtraData");
		// A non-empty server name logs and returns; only data without one logs the map's
		// eventName, serverId and roleId.
		if (extraData.getServerName() != null
				&& extraData.getServerName().length() > 0) {
			Log.d(tag, "serverName:" + extraData.getServerName());
			return;
		}
		Map<String, String> map = extraData.getMapUserExtraData();
		Log.d(tag, "eventName:" + map.get("eventName"));
		Log.d(tag, "serviceId:" + map.get("serverId"));
		Log.d(tag, "roleId:" + map.get("roleId"));
	}

	public void toChannelPayExt(Activity activity, MLPayParams payParams,
			Map<String, String> extra) {
		MelreDorPay.getInstance().toGetOrder(activity, payParams, extra);
	}

	boolean deduct;
	boolean reportRegister;
	boolean reportPurchase;
	JSONObject productData;
	/**
	 * Holds OrderFind entries and is shared between the calling thread and the poller thread.
	 */
	List pendingOrders;
	Handler handler;
}

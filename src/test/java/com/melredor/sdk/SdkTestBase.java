package com.melredor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.example.game.ExampleApp;
import com.melredor.sdk.manling.ManweiSDK;
import com.melredor.sdk.utils.PhoneIUtils;
import com.melredor.sdk.verify.MelreDorToken;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import platform.PlatformServer;

/**
 * The game's side for the tests: the example Application (so MLSDK is attached as a game attaches
 * it), a game Activity, a listener that records every callback, and the stand-in server on the
 * ML_URL port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public abstract class SdkTestBase {
	private static PlatformServer server;

	protected final List<String> events = new ArrayList<String>();
	protected MLSDK sdk;
	protected Activity activity;
	protected MelreDorToken token;
	protected MLPayResult payResult;

	@BeforeClass
	public static void startServer() throws Exception {
		server = PlatformServer.start(PlatformServer.configuredPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUpGame() {
		sdk = MLSDK.getInstance();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk.setSDKListener(new RecordingListener());
	}

	/**
	 * The SDK's singletons and the server's settings start anew for the next test.
	 */
	@After
	public void resetSingletons() throws Exception {
		MLSDK.getInstance().onDestroy(); // stops this test's ping timer
		ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitUntil(() -> executor.getActiveCount() == 0); // no request runs on into the next test
		for (String name : new String[] { "com.melredor.sdk.MLSDK", "com.melredor.sdk.manling.ManweiSDK",
				"com.melredor.menusdk.MLMUSDK", "com.melredor.MelreDorPay", "com.melredor.MelreDorUser",
				"com.melredor.sdk.ball.FloatingView", "com.melredor.sdk.MLPluginFactory" }) {
			setStatic(Class.forName(name), "instance", null);
		}
		setStatic(com.melredor.sdk.permission.PermissionManager.class, "callback", null);
		setStatic(PhoneIUtils.class, "msaId", "");
		PlatformServer.initFlag = 0;
		PlatformServer.pingResult = 200;
		PlatformServer.nextPing = 180000;
		PlatformServer.pingCloseFlag = false;
		PlatformServer.deduct = false;
		MLSDK.isContainTouTiao = true;
	}

	protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected static Field field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * The shipped settings with one of them changed.
	 */
	protected void changeSetting(String key, String value) throws Exception {
		Map<String, String> params = new HashMap<String, String>(MLSDKTools.getAssetPropConfig(app(), "ml_developer_config.properties"));
		params.put(key, value);
		field(sdk, "sdkParams").set(sdk, new MLSDKParams(params));
	}

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Grants the phone permission and inits the SDK up to the init answer.
	 */
	protected void initSdk() throws InterruptedException {
		shadowOf(app()).grantPermissions("android.permission.READ_PHONE_STATE");
		sdk.init(activity);
		waitFor("onInitResult");
	}

	/**
	 * Idles the main looper until the listener got a callback starting with prefix (5 s at most).
	 */
	protected void waitFor(String prefix) throws InterruptedException {
		for (int tries = 0; tries < 100; tries++) {
			idle();
			for (String event : events) {
				if (event.startsWith(prefix)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + prefix + " in " + events);
	}

	/**
	 * Idles until the condition holds, for results that no callback tells; fails after 5 s.
	 */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		waitUntil(5, condition);
	}

	protected static void waitUntil(int seconds, Callable<Boolean> condition) throws Exception {
		for (int tries = 0; !condition.call(); tries++) {
			if (tries == seconds * 20) {
				throw new AssertionError("still not so after " + seconds + " s");
			}
			Thread.sleep(50);
			idle();
		}
	}

	/**
	 * Inits the SDK if it isn't yet, then signs in with the account (empty: the sign-in fails).
	 */
	protected void login(String account) throws Exception {
		if (!ManweiSDK.getInstance().isInited()) {
			initSdk();
		}
		waitUntil(() -> sdk.visitPrefs.contains("mIsReportRegister"));
		MelreDorToken before = sdk.uToken;
		ManweiSDK.getInstance().login();
		AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(signIn).getView()).setText(account);
		signIn.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitUntil(() -> account.isEmpty() || sdk.uToken != before);
	}

	protected static MLUserExtraData roleData(String eventName) {
		MLUserExtraData data = new MLUserExtraData();
		data.setParam("eventName", eventName);
		data.setParam("serverId", "s1");
		data.setParam("roleId", "r1");
		return data;
	}

	/**
	 * Whether the SDK logged the server's answer to the role report of this event.
	 */
	protected static boolean reported(String eventName) {
		return ShadowLog.getLogsForTag("MLSDK").stream()
				.anyMatch(item -> item.msg.startsWith("report:") && item.msg.contains(eventName));
	}

	protected static boolean hasLog(String tag, String start) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.startsWith(start));
	}

	class RecordingListener implements MelreDorListener {
		public void onResult(int code, String msg) {
			events.add("onResult " + code);
		}

		public void onCustomData(String data) {
			events.add("onCustomData " + data);
		}

		public Bitmap onBitmap() {
			events.add("onBitmap");
			return null;
		}

		public void onLoginResult(Map loginResult) {
			events.add("onLoginResult " + loginResult);
		}

		public void onLogout() {
			events.add("onLogout");
		}

		public void onInitResult(MLInitResult result) {
			events.add("onInitResult " + result.getExtension());
		}

		public void onPayResult(MLPayResult result) {
			payResult = result;
			events.add("onPayResult " + result.getOrderID());
		}

		public void onScreenCapturer(IScreenCapturerCallBack callBack) {
			events.add("onScreenCapturer");
		}

		public void onSwitchAccount() {
			events.add("onSwitchAccount");
		}

		public void onSwitchAccount(Map userInfo) {
			events.add("onSwitchAccount " + userInfo);
		}

		public void onAuthResult(MelreDorToken melreDorToken) {
			token = melreDorToken;
			events.add("onAuthResult " + melreDorToken.isSuc());
		}
	}
}

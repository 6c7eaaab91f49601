package com.melredor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.example.game.ExampleApp;
import com.melredor.sdk.verify.MelreDorToken;

import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
		Properties config = new Properties();
		config.load(new FileInputStream("src/main/assets/ml_developer_config.properties"));
		server = PlatformServer.start(new URL(config.getProperty("ML_URL")).getPort());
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
		for (String name : new String[] { "com.melredor.sdk.MLSDK", "com.melredor.sdk.manling.ManweiSDK",
				"com.melredor.menusdk.MLMUSDK", "com.melredor.MelreDorPay", "com.melredor.MelreDorUser",
				"com.melredor.sdk.ball.FloatingView", "com.melredor.sdk.MLPluginFactory" }) {
			setStatic(Class.forName(name), "instance", null);
		}
		setStatic(com.melredor.sdk.permission.PermissionManager.class, "callback", null);
		PlatformServer.initFlag = 0;
		PlatformServer.pingResult = 200;
		PlatformServer.nextPing = 180000;
		PlatformServer.pingCloseFlag = false;
		PlatformServer.deduct = false;
		MLSDK.isContainTouTiao = true;
	}

	protected static void setStatic(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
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
		for (int i = 0; i < 100; i++) {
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
	 * Idles until the condition holds (5 s at most), for results that no callback tells.
	 */
	protected static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 100 && !condition.call(); i++) {
			Thread.sleep(50);
			idle();
		}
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

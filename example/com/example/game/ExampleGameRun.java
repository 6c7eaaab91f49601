/*
 * Runs the example game under Robolectric and acts as the player through a full session. The
 * session grants the phone permission, fills in and confirms the sign-in dialog, submits role
 * data, buys an item and logs out. After each step that calls back, waitFor idles the main looper
 * and polls the activity's callbacks list until the expected name shows up. The server is shared
 * by the whole class, started before the Application is created and stopped after the test. At the
 * end the test prints the recorded callbacks and the log lines from three report tags.
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melredor.sdk.MLPayParams;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.manling.ManweiSDK;

import java.util.HashMap;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import platform.PlatformServer;

/**
 * Plays the example game under Robolectric against the stand-in server, answering as a player
 * would. Run it with: mvn -q test -Dtest=ExampleGameRun
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleGameRun {

	private static PlatformServer server;

	// Started before the game's Application, whose onAppCreate asks the server already.
	@BeforeClass
	public static void startServer() throws Exception {
		server = PlatformServer.start(PlatformServer.configuredPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void play() throws Exception {
		// setup() drives create, start and resume, so init and the SDK's permission request have
		// already happened.
		ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();

		// The player grants the phone permission.
		shadowOf(game.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
		// The request made during setup; its request code is echoed back so the SDK can match the
		// answer to it.
		ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		// One PERMISSION_GRANTED entry, which fits a request for a single permission.
		game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED });

		// The player types an account into the sign-in dialog.
		waitFor(game, "onInitResult");
		AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
		// Takes the first EditText of the dialog, searching depth-first; with none, findEditText
		// returns null and setText throws.
		findEditText(signIn.getWindow().getDecorView()).setText("player1");
		signIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(game, "onAuthResult");

		MLUserExtraData role = new MLUserExtraData();
		role.setParam("eventName", "enterGame");
		role.setParam("serverId", "s1");
		role.setParam("serverName", "Server 1");
		role.setParam("roleId", "r1");
		role.setParam("roleName", "Hero");
		role.setParam("roleLevel", "1");
		// Goes to MLSDK directly rather than through MelreDorUser, so the channel SDK's
		// submitExtraData is not called here.
		MLSDK.getInstance().submitExtraData(role);

		MLPayParams pay = new MLPayParams();
		pay.setProductId("gem60");
		pay.setProductName("60 gems");
		pay.setPrice(600);
		pay.setExtension("example");
		// An empty extra map adds no keys to the order request.
		ManweiSDK.getInstance().toChannelPayExt(game, pay, new HashMap<String, String>());
		waitFor(game, "onPayResult");

		ManweiSDK.getInstance().logout(1);
		waitFor(game, "onLogout");

		System.out.println("Callbacks the game received:");
		for (String line : game.callbacks) {
			System.out.println("  " + line);
		}
		System.out.println("Ad reports:");
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// String.matches must match the whole tag, so only these three exact tags pass, not
			// tags that merely contain them.
			if (item.tag.matches("AppLog|GameReportHelper|GDTAction")) {
				System.out.println("  " + item.tag + ": " + item.msg);
			}
		}
	}

	/**
	 * Up to 200 rounds with a 50 ms sleep each, about 10 s of waiting. Each round first idles the
	 * main looper so posted work, such as AsyncTask results, gets delivered. Any earlier entry
	 * with the prefix also counts, so waiting twice for the same callback returns at once.
	 */
	private static void waitFor(ExampleGameActivity game, String callback) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (String line : game.callbacks) {
				if (line.startsWith(callback)) {
					return;
				}
			}
			Thread.sleep(50);
		}
		// The message lists every callback received so far, which shows the step where the flow
		// stopped.
		throw new AssertionError("no " + callback + " in " + game.callbacks);
	}

	/**
	 * Depth-first search in child order that returns the first EditText found, or null when the
	 * subtree has none.
	 */
	private static EditText findEditText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}

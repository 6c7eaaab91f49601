/*
 * Checks that role data handed to MLSDK, directly or through MelreDorUser, is kept, saved to the
 * shared prefs and reported to the server, and that some event names open a page. Success of a
 * report is seen only in the "MLSDK" log, so the test polls with reported() until the answer for
 * that event name shows up.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import com.melredor.CustomerServiceActivity;
import com.melredor.MelreDorUser;
import com.melredor.menusdk.KFActivity;
import com.melredor.sdk.utils.ResourceHelper;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RoleDataTest extends SdkTestBase {
	// upgrade and enterGame keep the role, save the KF query and the ids, and report
	@Test
	public void roleEventsKeepRoleAndReport() throws Exception {
		initSdk();
		MLUserExtraData upgrade = roleData("upgrade");
		sdk.submitExtraData(upgrade);
		waitUntil(() -> reported("upgrade"));
		// assertSame proves the SDK keeps the very object that was submitted, not a copy.
		assertSame(upgrade, sdk.getUserExtraData());
		MLUserExtraData enterGame = roleData("enterGame");
		sdk.submitExtraData(enterGame);
		waitUntil(() -> reported("enterGame"));
		assertSame(enterGame, sdk.getUserExtraData());
		// The saved KF query is query text built from the role's params, so it holds "roleId=r1"
		// from roleData.
		assertTrue(sdk.visitPrefs.getString("hwkfdata", "").contains("roleId=r1"));
		assertEquals("s1", sdk.visitPrefs.getString("serverId", ""));
		assertEquals("r1", sdk.visitPrefs.getString("roleId", ""));
	}

	// Kf and forum open the customer service page, hwkf the KF page, no name nothing
	@Test
	public void eventNamesOpenTheirPages() throws Exception {
		initSdk();
		// An empty event name starts no activity.
		sdk.submitExtraData(roleData(""));
		assertNull(shadowOf(activity).getNextStartedActivity());
		for (String eventName : new String[] { "kf", "forum" }) {
			// Goes through MelreDorUser, which also passes the data to the channel SDK.
			MelreDorUser.getInstance().submitExtraData(roleData(eventName));
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(eventName, intent.getStringExtra("type"));
			Activity page = Robolectric.buildActivity(CustomerServiceActivity.class, intent).setup().get();
			WebView webView = page.findViewById(ResourceHelper.getIdentifier(page, "R.id.ml_cs_webview"));
			String query = intent.getStringExtra("extContentUrl");
			// The page loads the main URL, the event name and the intent's query; for "kf" that is
			// mainURL + "/kf?" + query.
			assertEquals(sdk.getMainURL() + "/" + eventName + "?" + query, shadowOf(webView).getLastLoadedUrl());
			assertTrue(query.contains("roleId=r1"));
		}
		// After the "", "kf" and "forum" events no role data is held.
		assertNull(sdk.getUserExtraData());
		sdk.submitExtraData(roleData("hwkf"));
		assertEquals(KFActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		waitUntil(() -> reported("hwkf"));
	}
}

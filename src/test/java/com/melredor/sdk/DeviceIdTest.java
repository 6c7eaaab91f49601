/*
 * Covers device ids and query strings. getImei keeps a generated id under customDeviceId. Once
 * adVertisingId is set, getImei returns a different id kept under deviceAdId. On channel 1000101
 * without phone-state permission, it returns the OAID. getXFData and saveKFData build URL-encoded
 * queries from the access token and role data.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import java.util.UUID;
import org.junit.Test;

public class DeviceIdTest extends SdkTestBase {
	// On a channel ending in 33 the id is made once and kept, then the advertising id's
	@Test
	public void imeiOnChannel33UsesStoredIds() {
		// The first call generates and stores the id, and the second must return the stored one.
		String customId = sdk.getImei(activity);
		assertEquals(customId, sdk.visitPrefs.getString("customDeviceId", ""));
		assertEquals(customId, sdk.getImei(activity));
		// Setting the advertising id switches getImei to a new id, stored under its own key and
		// then reused.
		sdk.adVertisingId = "ad";
		String adId = sdk.getImei(activity);
		assertNotEquals(customId, adId);
		assertEquals(adId, sdk.visitPrefs.getString("deviceAdId", ""));
		assertEquals(adId, sdk.getImei(activity));
	}

	// Init gets the OAID, which stands for the IMEI on another channel without the permission
	@Test
	public void initGetsOaidThatStandsForImei() throws Exception {
		// With the permission denied and the channel changed before init, getImei must return the
		// OAID fetched during init.
		shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		changeSetting("ML_Channel", "1000101");
		initSdk();
		assertFalse(sdk.getOAID().isEmpty());
		assertEquals(sdk.getOAID(), sdk.getImei(activity));
	}

	// XF and KF queries, Android UUID
	@Test
	public void queriesAndUuid() throws Exception {
		sdk.init(activity);
		// The space and plus test the encoding: a b+c becomes a%20b%2Bc.
		sdk.setAccessToken("a b+c");
		MLUserExtraData role = new MLUserExtraData();
		role.setParam("roleId", "r1");
		sdk.userExtraData = role;
		String xfQuery = sdk.getXFData();
		// With roleId set alone, the XF query leaves the role out.
		assertTrue(xfQuery.contains("accessToken=a%20b%2Bc") && !xfQuery.contains("roleId"));
		role.setParam("serverId", "s1");
		role.setParam("serverName", "S 1");
		role.setParam("eventName", "enterGame");
		xfQuery = sdk.getXFData();
		// Once server id and name are set, the role fields appear, eventName stays out, and the
		// pack id 1000133 is added.
		assertTrue(xfQuery.contains("roleId=r1") && xfQuery.contains("serverName=S%201") && xfQuery.contains("x-app-packid=1000133") && !xfQuery.contains("eventName"));
		String kfQuery = sdk.saveKFData();
		assertEquals(kfQuery, sdk.visitPrefs.getString("hwkfdata", ""));
		// The regex pins gameId to exactly 10001, followed by another parameter or the end of the
		// string.
		assertTrue(kfQuery.matches(".*gameId=10001(&.*|$)"));
		assertTrue(kfQuery.contains("serverId=s1") && kfQuery.contains("accessToken=a%20b%2Bc"));
		// Throws if the returned string is not a valid UUID.
		UUID.fromString(MLSDKTools.getAndroidUUID(activity));
	}
}

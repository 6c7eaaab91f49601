package com.melredor.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import com.melredor.sdk.utils.PhoneIUtils;
import java.util.Map;
import java.util.UUID;
import org.junit.Test;

public class DeviceIdTest extends SdkTestBase {
	// job 11: channel ..33 ids
	@Test
	public void imeiOnChannel33UsesStoredIds() {
		String c = sdk.getImei(activity);
		assertEquals(c, sdk.visitPrefs.getString("customDeviceId", ""));
		assertEquals(c, sdk.getImei(activity));
		sdk.adVertisingId = "ad";
		String d = sdk.getImei(activity);
		assertNotEquals(c, d);
		assertEquals(d, sdk.visitPrefs.getString("deviceAdId", ""));
		assertEquals(d, sdk.getImei(activity));
	}

	// job 11: other channel without the phone permission falls back to the MSA id
	@Test
	public void imeiFallsBackToMsaId() throws Exception {
		shadowOf(activity.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		sdk.init(activity);
		PhoneIUtils.initMsaId(activity);
		LoginTest.f(sdk, "sdkParams").set(sdk, new MLSDKParams(Map.of("ML_Channel", "1000101")));
		assertFalse(PhoneIUtils.getMsaId().isEmpty());
		assertEquals(PhoneIUtils.getMsaId(), sdk.getImei(activity));
		assertEquals(PhoneIUtils.getMsaId(), sdk.getOAID());
	}

	// job 11: XF and KF queries, Android UUID
	@Test
	public void queriesAndUuid() throws Exception {
		sdk.init(activity);
		sdk.setAccessToken("a b+c");
		MLUserExtraData u = new MLUserExtraData();
		u.setParam("roleId", "r1");
		sdk.userExtraData = u;
		String x = sdk.getXFData();
		assertTrue(x.contains("accessToken=a%20b%2Bc") && !x.contains("roleId"));
		u.setParam("serverId", "s1");
		u.setParam("serverName", "S 1");
		u.setParam("eventName", "enterGame");
		x = sdk.getXFData();
		assertTrue(x.contains("roleId=r1") && x.contains("serverName=S%201") && x.contains("x-app-packid=1000133") && !x.contains("eventName"));
		String k = sdk.saveKFData();
		assertEquals(k, sdk.visitPrefs.getString("hwkfdata", ""));
		assertTrue(k.matches(".*gameId=10001(&.*|$)"));
		assertTrue(k.contains("serverId=s1") && k.contains("accessToken=a%20b%2Bc"));
		UUID.fromString(MLSDKTools.getAndroidUUID(activity));
	}
}

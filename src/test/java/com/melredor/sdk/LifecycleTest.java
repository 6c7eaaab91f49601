package com.melredor.sdk;

import static org.junit.Assert.*;

import com.melredor.sdk.permission.PermissionManager;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class LifecycleTest extends SdkTestBase {
	// Job 3: lifecycle calls reach the callbacks and PermissionManager; onDestroy stops ping and ball
	@Test
	public void lifecycleReachesCallbacks() throws Exception {
		List<String> c = new ArrayList<>();
		sdk.setActivityCallback((MLActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { MLActivityCallback.class }, (p, m, a) -> c.add(m.getName()) ? null : null));
		initSdk();
		PermissionManager.askForPermission(activity, new String[] { "p" }, (p, r) -> c.add("pm" + r[0]));
		ShadowWindowManagerImpl w = Shadow.extract(activity.getWindowManager());
		int n = w.getViews().size();
		sdk.visitPrefs.edit().putString("showFloatView", "true").commit();
		sdk.openFloatView();
		idle();
		assertEquals(n + 1, w.getViews().size());
		MLSDK.startCheckRunnable(sdk);
		sdk.onCreate();
		sdk.onSaveInstanceState(null);
		sdk.onNewIntent(null);
		sdk.onRequestPermissionsResult(1001, null, new int[] { 7 });
		sdk.onStart();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onDestroy();
		sdk.onBackPressed();
		sdk.onRestart();
		sdk.onConfigurationChanged(null);
		sdk.onActivityResult(1, 2, null);
		assertEquals("[onCreate, onSaveInstanceState, onNewIntent, onRequestPermissionsResult, pm7, onStart, onResume, onPause, onStop, onDestroy, onBackPressed, onRestart, onConfigurationChanged, onActivityResult]", c.toString());
		assertFalse(sdk.mainHandler.hasCallbacks(sdk.checkRunnable));
		assertEquals(n, w.getViews().size());
	}
}

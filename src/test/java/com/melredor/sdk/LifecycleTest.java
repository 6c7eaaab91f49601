/*
 * Routes each lifecycle method to a proxy MLActivityCallback that records method names, then
 * checks their order. The permission answer must come after init has made its request. onDestroy
 * must remove the checkRunnable that startCheckRunnable scheduled.
 */
package com.melredor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

public class LifecycleTest extends SdkTestBase {
	// Lifecycle calls reach the callbacks, the permission answer reaches init, onDestroy stops pings
	@Test
	public void lifecycleReachesCallbacks() throws Exception {
		List<String> calls = new ArrayList<String>();
		// Both branches of the ternary give null, so every call is recorded and returns null.
		sdk.setActivityCallback((MLActivityCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { MLActivityCallback.class }, (proxy, method, args) -> calls.add(method.getName()) ? null : null));
		sdk.init(activity);
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		// Scheduled by hand so that onDestroy has a callback to remove.
		MLSDK.startCheckRunnable(sdk);
		sdk.onCreate();
		sdk.onSaveInstanceState(null);
		sdk.onNewIntent(null);
		sdk.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] { -1 });
		// The permission answer is recorded by the callback, and init still completes.
		waitFor("onInitResult");
		sdk.onStart();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onDestroy();
		sdk.onBackPressed();
		sdk.onRestart();
		sdk.onConfigurationChanged(null);
		sdk.onActivityResult(1, 2, null);
		assertEquals("[onCreate, onSaveInstanceState, onNewIntent, onRequestPermissionsResult, onStart, onResume, onPause, onStop, onDestroy, onBackPressed, onRestart, onConfigurationChanged, onActivityResult]", calls.toString());
		assertFalse(sdk.mainHandler.hasCallbacks(sdk.checkRunnable));
	}
}

package com.melredor.sdk;

import com.melredor.sdk.ball.FloatingView;
import com.melredor.sdk.utils.EmulatorUtils;

/**
 * Shows the float ball under the conditions under which onDestroy removes it.
 */
final class OpenFloatTask implements Runnable {
	final MLSDK sdk;

	OpenFloatTask(MLSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public final void run() {
		if (sdk.isShowFloat() && !EmulatorUtils.isEmulator(sdk.getContext())
				&& sdk.visitPrefs.getString("showFloatView", "").equalsIgnoreCase("true")) {
			FloatingView.get(sdk.getContext()).add();
		}
	}
}

/*
 * Runnable that opens the HWFB page for the KFActivityHolder's activity and its data, printing a
 * JSONException rather than rethrowing it.
 */
package com.melredor.menusdk;

import org.json.JSONException;

final class MenuRetryRunnable implements Runnable {
	final KFActivityHolder owner;

	MenuRetryRunnable(KFActivityHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			MLMUSDK.openHWFBPage(this.owner.activity, this.owner.activity.data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

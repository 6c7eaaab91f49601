/*
 * Runnable that opens the HWFB page with the data of the HWFBActivityHolder's activity; a
 * JSONException is printed, not rethrown.
 */
package com.melredor.menusdk;

import org.json.JSONException;

final class MenuUrlRunnable implements Runnable {
	final HWFBActivityHolder owner;

	MenuUrlRunnable(HWFBActivityHolder owner) {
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

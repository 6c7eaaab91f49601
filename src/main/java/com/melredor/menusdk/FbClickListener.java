/*
 * Handles a tap in MultipleMenuActivity by either submitting an event parameter through
 * MelreDorUser or opening the ML_FBURL address from the activity's extras externally, then calls
 * setMenuViewVis and finishes the activity.
 */
package com.melredor.menusdk;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.melredor.MelreDorUser;
import com.melredor.sdk.MLUserExtraData;

final class FbClickListener implements View.OnClickListener {
	final MultipleMenuActivity activity;

	FbClickListener(MultipleMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.clicked = true;
		// With Cafe_ClientId present no page opens and fbUrl is left unchanged.
		if ((this.activity.extras != null)
				&& (this.activity.extras.contains("Cafe_ClientId"))) {
			MLUserExtraData extraData = new MLUserExtraData();

			extraData.setParam("eventName", "naverCafe");
			MelreDorUser.getInstance().submitExtraData(extraData);
		} else {
			if ((this.activity.extras != null)
					&& (this.activity.extras.contains("ML_FBURL"))) {
				this.activity.fbUrl = this.activity.extras.getString("ML_FBURL");
			} else {
				this.activity.fbUrl = "";
			}
			// An empty or non-http value opens nothing but still closes the activity.
			if ((this.activity.fbUrl.startsWith("http:"))
					|| (this.activity.fbUrl.startsWith("https"))) {
				Intent intent = new Intent("android.intent.action.VIEW",
						Uri.parse(this.activity.fbUrl));
				this.activity.startActivity(intent);
				Log.e(this.activity.logTag, "url1:" + this.activity.fbUrl);
			}
		}
		MLMUSDK.getInstance().setMenuViewVis();
		this.activity.finish();
	}
}

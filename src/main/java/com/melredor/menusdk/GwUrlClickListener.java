/*
 * Handles a tap in MultipleMenuActivity by reading ML_GWURL from its extras into the activity's
 * gwUrl field and opening it externally when it has an http prefix, then calls setMenuViewVis and
 * finishes the activity.
 */
package com.melredor.menusdk;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

final class GwUrlClickListener implements View.OnClickListener {
	final MultipleMenuActivity activity;

	GwUrlClickListener(MultipleMenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.clicked = true;
		if ((this.activity.extras != null)
				&& (this.activity.extras.contains("ML_GWURL"))) {
			this.activity.gwUrl = this.activity.extras.getString("ML_GWURL");
		} else {
			// An empty value lets the prefix checks below run without a null and opens nothing.
			this.activity.gwUrl = "";
		}
		if ((this.activity.gwUrl.startsWith("http:"))
				|| (this.activity.gwUrl.startsWith("https"))) {
			Intent intent = new Intent("android.intent.action.VIEW",
					Uri.parse(this.activity.gwUrl));
			this.activity.startActivity(intent);
			Log.e(this.activity.logTag, "url1:" + this.activity.gwUrl);
		}
		MLMUSDK.getInstance().setMenuViewVis();
		this.activity.finish();
	}
}

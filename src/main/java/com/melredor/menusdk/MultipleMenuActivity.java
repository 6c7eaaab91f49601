/*
 * The menu screen that opens when the floating menu is clicked. It reads the SDK params and
 * attaches the FB and GW click listeners to their two buttons. When it closes without a click
 * having been recorded, it shows the floating menu again.
 */
package com.melredor.menusdk;

import android.os.Bundle;

import com.melredor.MLBaseActivity;
import com.melredor.sdk.MLSDK;
import com.melredor.sdk.MLSDKParams;

/**
 * The menu screen: a community button (FB) and a website button (GW).
 */
public class MultipleMenuActivity extends MLBaseActivity {
	/**
	 * While false, onDestroy shows the floating menu again.
	 */
	boolean clicked;
	MLSDKParams extras;
	String fbUrl;
	String gwUrl;
	String logTag = "MultipleMenuActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResources().getIdentifier("ml_menu_multiple", "layout", getPackageName()));
		// Read once at creation and kept for this screen.
		this.extras = MLSDK.getInstance().getSDKParams();
		findViewById(getResources().getIdentifier("ml_menu_fb", "id", getPackageName()))
				.setOnClickListener(new FbClickListener(this));
		findViewById(getResources().getIdentifier("ml_menu_gw", "id", getPackageName()))
				.setOnClickListener(new GwUrlClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// The click listeners show the menu again themselves.
		if (!this.clicked) {
			// If no menu has been created yet, setMenuViewVis does nothing.
			MLMUSDK.getInstance().setMenuViewVis();
		}
		super.onDestroy();
	}
}

// Stand-in for the sign-in service's notice screen (outside code that can't be had): shows the
// title and content of the /sdk/notice answer passed as the "data" extra.
package com.manling.account;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class HwNoticeActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = "";
		String content = "";
		try {
			JSONObject data = new JSONObject(getIntent().getStringExtra("data")).getJSONObject("data");
			title = data.optString("title");
			content = data.optString("content");
		} catch (Exception e) {
			Log.e("HwNoticeActivity", "bad notice data", e);
		}
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		TextView titleView = new TextView(this);
		titleView.setText(title);
		titleView.setTextSize(20);
		TextView contentView = new TextView(this);
		contentView.setText(content);
		layout.addView(titleView);
		layout.addView(contentView);
		setContentView(layout);
	}
}

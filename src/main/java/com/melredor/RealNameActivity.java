/*
 * A real-name form. When submitted, it posts the trimmed name and ID number on the thread pool and
 * handles the reply on the main thread. On result 200 the form closes and the login continues with
 * the SDK's stored token through onLoginGame. Otherwise the server's message, or the raw reply, is
 * shown as a tip.
 */
package com.melredor;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.melredor.sdk.MLSDK;
import com.melredor.sdk.utils.MLHttpUtils;
import com.melredor.sdk.utils.ResourceHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证: name and ID number go to /sdk/realname; on success the login goes on to the game.
 */
public class RealNameActivity extends MLBaseActivity implements View.OnClickListener {
	/**
	 * Bound in onCreate and read on each click.
	 */
	private EditText nameEdit;
	private EditText idCardEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceHelper.getIdentifier(this, "R.layout.ml_real_name"));
		nameEdit = findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_real_name_name"));
		idCardEdit = findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_real_name_idcard"));
		findViewById(ResourceHelper.getIdentifier(this, "R.id.ml_real_name_submit")).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String name = nameEdit.getText().toString().trim();
		final String idNumber = idCardEdit.getText().toString().trim();
		// Because of the trim, a field holding only spaces counts as empty and no request is sent.
		if (name.length() == 0 || idNumber.length() == 0) {
			MLSDK.getInstance().showTips("请填写姓名和身份证号");
			return;
		}
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... args) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", name);
				params.put("idNumber", idNumber);
				return MLHttpUtils.postSigned("/sdk/realname", params);
			}

			@Override
			protected void onPostExecute(String ret) {
				// Runs on the main thread, so onRealName may finish the screen and show tips.
				onRealName(ret);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private void onRealName(String ret) {
		String msg = ret;
		try {
			JSONObject json = new JSONObject(ret);
			if (json.optInt("result") == 200) {
				// The form closes first, then the login carries on.
				finish();
				MLSDK.getInstance().onLoginGame(MLSDK.getInstance().getUToken());
				return;
			}
			// A reply without "msg" shows the raw reply; text that is not JSON does the same
			// through the empty catch.
			msg = json.optString("msg", ret);
		} catch (JSONException e) {
			// not JSON: the raw text is shown
		}
		MLSDK.getInstance().showTips(msg);
	}
}

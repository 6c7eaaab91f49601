// Stand-in for the sign-in service's CustomDialog (outside code that can't be had): a Dialog on a
// named layout (or a plain built-in one) whose two buttons call the given listeners.
package com.manling.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public static class Builder {
		private final Context context;
		private final String layoutName;
		private final String message;
		private DialogInterface.OnClickListener positive;
		private DialogInterface.OnClickListener negative;

		public Builder(Context context, String layoutName, String message) {
			this.context = context;
			this.layoutName = layoutName;
			this.message = message;
		}

		public void setPositiveButton(DialogInterface.OnClickListener positive,
				DialogInterface.OnClickListener negative) {
			this.positive = positive;
			this.negative = negative;
		}

		public CustomDialog createCommon() {
			CustomDialog dialog = new CustomDialog(context);
			String name = layoutName.substring(layoutName.lastIndexOf('.') + 1);
			dialog.setContentView(context.getResources().getIdentifier(name, "layout", context.getPackageName()));
			wire(dialog, (TextView) dialog.findViewById(id("ml_dialog_message")),
					(Button) dialog.findViewById(id("ml_dialog_positive")),
					(Button) dialog.findViewById(id("ml_dialog_negative")));
			return dialog;
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(context);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			layout.setPadding(pad, pad, pad, pad);
			TextView text = new TextView(context);
			Button ok = new Button(context);
			ok.setText("OK");
			Button cancel = new Button(context);
			cancel.setText("Cancel");
			layout.addView(text);
			layout.addView(ok);
			layout.addView(cancel);
			dialog.setContentView(layout);
			wire(dialog, text, ok, cancel);
			return dialog;
		}

		private int id(String name) {
			return context.getResources().getIdentifier(name, "id", context.getPackageName());
		}

		private void wire(final CustomDialog dialog, TextView text, Button ok, Button cancel) {
			if (message != null && message.length() > 0) {
				text.setText(message);
			}
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					positive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			cancel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					negative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
		}
	}
}

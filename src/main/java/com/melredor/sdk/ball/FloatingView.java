/*
 * Keeps one floating ball view per process and adds it to or removes it from the window manager of
 * the first context it was built with. The shown flag makes a repeated add, or a remove while
 * hidden, do nothing.
 */
package com.melredor.sdk.ball;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melredor.MelreDorUser;
import com.melredor.sdk.MLUserExtraData;
import com.melredor.sdk.utils.ResourceHelper;

/**
 * 悬浮球: a small ball over the game's window; a click opens the KF page.
 */
public class FloatingView implements View.OnClickListener {
	private static FloatingView instance;

	private final WindowManager windowManager;
	private final ImageView ball;
	private boolean shown;

	private FloatingView(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		ball = new ImageView(context);
		ball.setImageResource(ResourceHelper.getIdentifier(context, "R.drawable.ml_float_ball"));
		ball.setOnClickListener(this);
	}

	public static FloatingView get(Context context) {
		if (instance == null) {
			// Later calls get this instance even with another context, so the ball and window
			// manager keep the first context.
			instance = new FloatingView(context);
		}
		return instance;
	}

	public void add() {
		if (shown) {
			return;
		}
		// Wraps the image's size and takes no focus, so keys and the keyboard still go to the
		// game's window.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		// With x and y left at 0, the ball sits in the top-left corner.
		params.gravity = Gravity.LEFT | Gravity.TOP;
		windowManager.addView(ball, params);
		shown = true;
	}

	public void remove() {
		if (shown) {
			windowManager.removeView(ball);
			shown = false;
		}
	}

	@Override
	public void onClick(View v) {
		MLUserExtraData data = new MLUserExtraData();
		// The click only submits an extra-data event named kf through MelreDorUser; what happens
		// next is up to that handler.
		data.setParam("eventName", "kf");
		MelreDorUser.getInstance().submitExtraData(data);
	}
}

/*
 * Hands control from the splash screen to the game through SplashActivity.startGame when its
 * animation ends; start and repeat events do nothing.
 */
package com.melredor.sdk;

import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
	final SplashActivity activity;

	SplashAnimationListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		SplashActivity.startGame(activity);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}

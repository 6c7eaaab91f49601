/*
 * Lifecycle stages in order; ManweiSDK compares ordinals, so declaration order matters.
 */
package com.melredor.sdk.manling;

enum LoginState {
	StateDefault,StateIniting,StateInited,StateLogin,StateLogined;
	LoginState() {
	}
}

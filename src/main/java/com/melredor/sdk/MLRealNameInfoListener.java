/*
 * Receives the real-name check's answer: whether verified, and the age.
 */
package com.melredor.sdk;

public interface MLRealNameInfoListener {
	void onRealNameResult(boolean isRealName, int age);
}

package com.melredor.sdk;

/**
 * Handed to the game with onScreenCapturer.
 */
public interface IScreenCapturerCallBack {
}

package com.melredor;

import android.app.Activity;

/**
 * Base of SplashActivity and the SDK's own screens.
 */
public class MLBaseActivity extends Activity {
}

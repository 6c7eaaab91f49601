/*
 * Launch screen that shows the ml_splash layout and fades its image in over two seconds with a
 * SplashAnimationListener attached; the static startGame opens the game activity by class name.
 */
package com.melredor.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melredor.MLBaseActivity;

public class SplashActivity extends MLBaseActivity {

    // Starts the game activity named by the placeholder class name and closes the splash screen.
    static void startGame(SplashActivity activity) {
        try {
            // On a load failure the error is only printed and finish is skipped, so the splash
            // stays open.
            Class<?> gameClass = Class.forName("{MLSDK_Game_Activity}");
            activity.startActivity(new Intent(activity, gameClass));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(this.getResources().getIdentifier("ml_splash",
                "layout", this.getPackageName()));

        AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        // With a repeat count of 0 the reverse mode has no effect, and the fade plays once.
        fadeIn.setRepeatMode(Animation.REVERSE);
        fadeIn.setRepeatCount(0);
        fadeIn.setDuration(2000L);
        ImageView image = this.findViewById(this.getResources().getIdentifier("ml_splash_img", "id", this.getPackageName()));
        // Without an ml_splash_img view, the first child of ml_splash_layout is used, and it must
        // be an ImageView.
        if (image == null) {
            int resId = this.getResources().getIdentifier("ml_splash_layout", "id", this.getPackageName());
            RelativeLayout root = this.findViewById(resId);
            image = (ImageView) root.getChildAt(0);
        }

        image.setAnimation(fadeIn);
        fadeIn.setAnimationListener(new SplashAnimationListener(this));
    }
}

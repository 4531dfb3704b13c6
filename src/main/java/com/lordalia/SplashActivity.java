package com.lordalia;

import android.content.Intent;

import com.lordalia.ysdk.activity.SplashScreen2Activity;

/**
 * The app's launcher: the splash screen, then the main activity.
 */
public class SplashActivity extends SplashScreen2Activity {
    @Override
    public void toMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }
}

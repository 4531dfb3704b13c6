package com.lordalia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lordalia.pay.virtual.XYSDK;
import com.lordalia.stvgamesdk.plugin.Launcher;

/**
 * The app's main activity: the game runs here, with the plugin started over it.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Launcher.getInstance().start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XYSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }
}

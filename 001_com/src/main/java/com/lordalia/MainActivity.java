package com.lordalia;

import android.app.Activity;
import android.os.Bundle;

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
}

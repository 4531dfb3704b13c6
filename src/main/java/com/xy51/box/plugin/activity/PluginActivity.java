package com.xy51.box.plugin.activity;

import android.app.Activity;

/**
 * The container's base for the activities that a plug-in pack brings.
 */
public class PluginActivity extends Activity {
}

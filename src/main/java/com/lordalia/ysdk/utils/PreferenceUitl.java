package com.lordalia.ysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The one preference store that the app shell and the plugin share.
 */
public class PreferenceUitl {
    private final SharedPreferences sp;

    private PreferenceUitl(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("xy_sdk", Context.MODE_PRIVATE);
    }

    public static PreferenceUitl getInstance(Context context) {
        return new PreferenceUitl(context);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void saveBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void saveInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}

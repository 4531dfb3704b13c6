package com.lordalia.ysdk.utils;

import android.content.Context;

public class DeviceState {
    /**
     * This app's version code, 0 when unknown.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}

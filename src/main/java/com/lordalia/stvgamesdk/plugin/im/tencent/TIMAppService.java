package com.lordalia.stvgamesdk.plugin.im.tencent;

import android.content.Context;

/**
 * Keeps the application context for the IM screens (e.g. their toasts).
 */
public class TIMAppService {
    private static final TIMAppService instance = new TIMAppService();
    private static Context appContext;

    public static TIMAppService getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}

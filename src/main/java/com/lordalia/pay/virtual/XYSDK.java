/*
 * A process-wide singleton that holds the game's pay-result listener and one activity callback.
 * onActivityResult forwards activity results to that callback once it is set.
 */
package com.lordalia.pay.virtual;

import android.content.Intent;

/**
 * Holds the game's listener and the pay's activity callback.
 */
public class XYSDK {
    private static final XYSDK instance = new XYSDK();
    private IXYSDKListener listener;
    private IActivityListener activityCallback;

    public static XYSDK getInstance() {
        return instance;
    }

    public IXYSDKListener getListener() {
        return listener;
    }

    public void setListener(IXYSDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(IActivityListener callback) {
        activityCallback = callback;
    }

    /**
     * Results that arrive before setActivityCallback are dropped, not queued.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Singleton that runs a Runnable on the main thread after a delay in milliseconds. Each call
 * creates a Handler on the main Looper, so it can be called from any thread.
 */
package com.lordalia.stvgamesdk.plugin.framework.arch;

import android.os.Handler;
import android.os.Looper;

public class ArchTaskExecutor {
    private static final ArchTaskExecutor instance = new ArchTaskExecutor();

    public static ArchTaskExecutor getInstance() {
        return instance;
    }

    public void postToMainThreadDelay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}

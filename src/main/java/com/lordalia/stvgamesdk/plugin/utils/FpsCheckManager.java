package com.lordalia.stvgamesdk.plugin.utils;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.ysdk.utils.PreferenceUitl;

/**
 * Keeps the game's frame rate for the splash's next start: "gameFps", the last rate, and
 * "isLowPowerCache", whether it was under LOW_FPS.
 */
public class FpsCheckManager {
    private static final FpsCheckManager instance = new FpsCheckManager();
    private static final int LOW_FPS = 30;

    public static FpsCheckManager getInstance() {
        return instance;
    }

    public boolean isLowFPS(int fps) {
        boolean low = fps < LOW_FPS;
        PreferenceUitl prefs = PreferenceUitl.getInstance(Launcher.activity);
        prefs.saveString("gameFps", String.valueOf(fps));
        prefs.saveBoolean("isLowPowerCache", low);
        return low;
    }
}

package com.lordalia.stvgamesdk.plugin.utils;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.ysdk.utils.PreferenceUitl;

/**
 * Keeps the game's frame rate for the splash's next start: "gameFps", the last rate; "isLowPowerCache",
 * true once the rate stays under LOW_FPS for STEADY_TIMES readings in a row, false once it stays at or above.
 */
public class FpsCheckManager {
    private static final FpsCheckManager instance = new FpsCheckManager();
    private static final int LOW_FPS = 30;
    private static final int STEADY_TIMES = 5;
    private boolean lastLow;
    private int times;

    public static FpsCheckManager getInstance() {
        return instance;
    }

    public boolean isLowFPS(int fps) {
        boolean low = fps < LOW_FPS;
        times = low == lastLow ? times + 1 : 1;
        lastLow = low;
        PreferenceUitl prefs = PreferenceUitl.getInstance(Launcher.activity);
        prefs.saveString("gameFps", String.valueOf(fps));
        if (times == STEADY_TIMES) {
            prefs.saveBoolean("isLowPowerCache", low);
        }
        return low;
    }
}

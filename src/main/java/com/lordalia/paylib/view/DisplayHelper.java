package com.lordalia.paylib.view;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size, and sizes scaled from the 1920x1080 design to this screen.
 */
public class DisplayHelper {
    private static final DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    public static int displayWidth = metrics.widthPixels;
    public static int displayHeight = metrics.heightPixels;

    public static int int4scalY(int y) {
        return y * displayHeight / 1080;
    }
}

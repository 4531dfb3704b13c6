package com.lordalia.stvgamesdk.plugin.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The layout behind a cloud player's stream.
 */
public class PlayerBackgroundLayout extends FrameLayout {
    public PlayerBackgroundLayout(Context context) {
        super(context);
    }
}

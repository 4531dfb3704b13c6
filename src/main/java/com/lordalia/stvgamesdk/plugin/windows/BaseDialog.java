package com.lordalia.stvgamesdk.plugin.windows;

import android.app.Dialog;
import android.content.Context;

/**
 * The base of the plugin's windows over the game.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }
}

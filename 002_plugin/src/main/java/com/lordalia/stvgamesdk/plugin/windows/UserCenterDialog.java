package com.lordalia.stvgamesdk.plugin.windows;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.lordalia.stvgamesdk.plugin.Launcher;

/**
 * The user centre, a dialog over the game's activity; its IM screen is the IM box.
 */
public class UserCenterDialog extends Dialog {
    private static UserCenterDialog dialog;

    private UserCenterDialog() {
        super(Launcher.activity);
        setOwnerActivity(Launcher.activity);
        setContentView(new FrameLayout(getContext()));
    }

    /** One per game activity. */
    public static UserCenterDialog getUserCenterDialog() {
        if (dialog == null || dialog.getOwnerActivity() != Launcher.activity) {
            dialog = new UserCenterDialog();
        }
        return dialog;
    }

    public void showImFragment() {
        show();
    }
}

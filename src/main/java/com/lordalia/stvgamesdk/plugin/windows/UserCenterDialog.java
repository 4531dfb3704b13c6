package com.lordalia.stvgamesdk.plugin.windows;

import android.app.Dialog;
import android.widget.FrameLayout;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragment;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentManager;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentTransaction;
import com.lordalia.stvgamesdk.plugin.module.im.IMBoxFragment;

/**
 * The user centre, a dialog over the game's activity; its IM screen is the IM box.
 */
public class UserCenterDialog extends Dialog {
    private static UserCenterDialog dialog;
    private final FrameLayout container;
    private final YTSFragmentManager manager;

    private UserCenterDialog() {
        super(Launcher.activity);
        setOwnerActivity(Launcher.activity);
        container = new FrameLayout(getContext());
        manager = new YTSFragmentManager(container);
        setContentView(container);
    }

    /** One per game activity. */
    public static UserCenterDialog getUserCenterDialog() {
        if (dialog == null || dialog.getOwnerActivity() != Launcher.activity) {
            dialog = new UserCenterDialog();
        }
        return dialog;
    }

    /** Shows the IM box, which picks its screen on each show. */
    public void showImFragment() {
        show();
        IMBoxFragment box = manager.getYTSFragment(IMBoxFragment.class);
        YTSFragmentTransaction transaction = manager.beginTransaction();
        (box == null ? transaction.add(container, new IMBoxFragment()) : transaction.show(box)).commit();
    }

    /** Back goes to the focused screen first; the dialog closes when none handles it. */
    @Override
    public void onBackPressed() {
        YTSFragment focused = manager.getFocusedFragment();
        if (focused == null || !focused.onBackPressed()) {
            super.onBackPressed();
        }
    }
}

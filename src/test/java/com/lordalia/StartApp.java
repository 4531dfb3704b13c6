package com.lordalia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalia.server.PlatformServer;
import com.lordalia.ysdk.utils.PreferenceUitl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The start command (README), not a test: the launcher activity with the server stand-in up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        PlatformServer.start();
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView splash = activity.findViewById(R.id.iv_splash_view);
        System.out.println("screen: splash view shown " + splash.isShown() + ", image " + splash.getDrawable().getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.tv_title)).getText());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
        for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("went to: " + (next == null ? "nowhere yet" : next.getComponent().getClassName() + (next.getExtras() == null ? "" : " " + next.getExtras()))
                + ", runType " + PreferenceUitl.getInstance(activity).getString("runType", ""));
    }
}

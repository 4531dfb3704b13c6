package com.lordalia;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lordalia.server.PlatformServer;
import com.lordalia.ysdk.utils.ChannelUtils;
import com.lordalia.ysdk.utils.PreferenceUitl;
import com.lordalia.ysdk.window.YTSTipsDialog;
import com.lordalia.ysdk.window.privacy.UserInformationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Properties;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    private final PreferenceUitl store = PreferenceUitl.getInstance(RuntimeEnvironment.getApplication());
    private final Properties config = ChannelUtils.getConfig();
    private final Properties saved = (Properties) config.clone();

    @Before
    public void setUp() throws Exception {
        PlatformServer.start();
        store.saveString("runType", "");
    }

    @After
    public void restoreConfig() {
        config.putAll(saved);
    }

    @Test
    public void nativePackGoesToMainAfterTheDelay() {
        SplashActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_splash_view).getVisibility());
        idle(3900);
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle(200);
        started(activity);
        assertEquals("nativeApp", store.getString("runType", ""));
    }

    @Test
    public void privacyDialogHoldsTheWayUntilAgreedAndIsNotShownAgain() {
        config.setProperty("privacyUrl", "http://127.0.0.1/privacy");
        UserInformationDialog.saveUserInformation(RuntimeEnvironment.getApplication(), false);
        SplashActivity first = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UserInformationDialog && dialog.isShowing());
        idle(10000);
        assertNull(shadowOf(first).getNextStartedActivity());
        dialog.findViewById(R.id.btn_left).performClick();
        assertFalse(dialog.isShowing());
        idle(4100);
        started(first);

        SplashActivity second = launch();
        idle(4100);
        started(second);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void fusionPackStartsAsTheServerForces() throws Exception {
        config.setProperty("cloudType", "sub_pack_stream");
        assertFalse(launchFusion("15").getBooleanExtra("showSplash", true));
        assertEquals("cloud", store.getString("runType", ""));
        assertFalse(launchFusion("60").hasExtra("showSplash"));
        assertEquals("nativeApp", store.getString("runType", ""));
    }

    /** The FPS check's saved values decide a start that the server does not force. */
    @Test
    public void fusionPackStartsAsTheLowPowerFlagSaysWhenNotForced() throws Exception {
        config.setProperty("cloudType", "sub_pack_stream");
        store.saveBoolean("isLowPowerCache", true);
        store.saveInt("host_start_type", 1);
        assertFalse(launchFusion("25").getBooleanExtra("showSplash", true));
        assertEquals("cloud", store.getString("runType", ""));
        assertTrue(store.getBoolean("isLowPower", false));

        store.saveBoolean("isLowPowerCache", false);
        store.saveInt("host_start_type", 2);
        assertFalse(launchFusion("45").hasExtra("showSplash"));
        assertEquals("nativeApp", store.getString("runType", ""));
        assertFalse(store.getBoolean("isLowPower", true));
    }

    @Test
    public void serverErrorShowsRetryDialogAndRetryAsksAgain() throws Exception {
        config.setProperty("cloudType", "sub_pack_stream");
        store.saveString("gameFps", "fast");
        SplashActivity activity = launch();
        idle(4100);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof YTSTipsDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        int asked = PlatformServer.requests.size();
        store.saveString("gameFps", "20");
        dialog.findViewById(R.id.btn_left).performClick();
        waitFor(activity::isFinishing);
        assertEquals(asked + 1, PlatformServer.requests.size());
        assertEquals("cloud", store.getString("runType", ""));
    }

    private Intent launchFusion(String fps) throws Exception {
        store.saveString("gameFps", fps);
        SplashActivity activity = launch();
        idle(4100);
        waitFor(activity::isFinishing);
        return started(activity);
    }

    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** The activity left for MainActivity. */
    private static Intent started(SplashActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return intent;
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}

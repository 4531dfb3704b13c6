/*
 * Sends engine messages to Launcher under OnSceneChangeEvent.NAME and checks their effects on a
 * Robolectric MainActivity. The effects checked are touches recorded by a listener on the content
 * view, the exit dialog, floating panel windows found through the shadow WindowManager, stored FPS
 * preferences, machineType log requests recorded by PlatformServer, agreement dialogs and the
 * current scene. Each send idles the main looper, so posted work has run before anything is
 * asserted. Tests that change static state (Launcher.mAppId, the channel config's cloudType)
 * restore it in a finally block.
 */
package com.lordalia.stvgamesdk.plugin.business;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.lordalia.MainActivity;
import com.lordalia.paylib.view.DisplayHelper;
import com.lordalia.server.PlatformServer;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.windows.UserAgreementDialog;
import com.lordalia.stvgamesdk.plugin.windows.UserPrivacyDialog;
import com.lordalia.ysdk.utils.ChannelUtils;
import com.lordalia.ysdk.utils.PreferenceUitl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class OnSceneChangeEventTest {
    private Activity activity;
    /**
     * Each touch on the content view, recorded as "action@rawX,rawY" with the masked action code
     * (0 down, 1 up, 3 cancel).
     */
    private final List<String> taps = new ArrayList<>();

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(android.R.id.content).setOnTouchListener((v, e) ->
                taps.add(e.getActionMasked() + "@" + (int) e.getRawX() + "," + (int) e.getRawY()));
    }

    /** The engine's data: a JSON string carrying the payload. */
    private void send(String payload) {
        // Gson turns the payload into a quoted JSON string, so a JSON object payload arrives as
        // text inside a string, not as an object.
        Launcher.getInstance().onEngineMessage(OnSceneChangeEvent.NAME, new Gson().toJson(payload));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void touchAndMsgBoxReachTheGameAsTaps() {
        send("{\"touchEvent\":0,\"showPosX\":100,\"showPosY\":200}");
        send("custom_msgBox");
        int appId = Launcher.mAppId;
        Launcher.mAppId = 1009;
        try {
            send("custom_msgBox");
        } finally {
            Launcher.mAppId = appId;
        }
        // The expected point is the middle of the display width, with y 620 scaled through
        // DisplayHelper.int4scalY.
        String centre = DisplayHelper.displayWidth / 2 + "," + DisplayHelper.int4scalY(620);
        // the new down cancels the first touch, which had no up
        assertEquals(Arrays.asList("0@100,200", "3@" + centre, "0@" + centre, "1@" + centre), taps);
    }

    @Test
    public void rqexituiShowsTheExitScreen() {
        send("RqExitUi");
        // The exit screen is the latest AlertDialog; its positive button finishes the activity
        // once the looper has run.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void floatingViewsShowAndHideAtThePlace() {
        // Each show key opens a panel at showPosX, showPosY, and isClick 1 leaves it touchable.
        // The second showPointer moves the pointer rather than adding a panel, so four places are
        // expected, the pointer at 90,100.
        send("{\"showTips\":1,\"showPosX\":110,\"showPosY\":220,\"isClick\":1}");
        send("{\"showRecordNumber\":1,\"showPosX\":30,\"showPosY\":40,\"textColor\":\"#000000\",\"textSize\":38}");
        send("{\"showBackClick\":1,\"showPosX\":50,\"showPosY\":60,\"isClick\":0}");
        send("{\"showPointer\":1,\"showPosX\":70,\"showPosY\":80}");
        send("{\"showPointer\":1,\"showPosX\":90,\"showPosY\":100}");
        assertEquals(Arrays.asList("110,220,touch", "30,40", "50,60", "90,100"), floating());

        // With the tips panel clicked, executeTouch 0 and then 1 reach the game as a down and an
        // up at the panel's place, 110,220.
        floatingViews().get(0).performClick();
        send("{\"executeTouch\":0}");
        floatingViews().get(0).performClick();
        send("{\"executeTouch\":1}");
        assertEquals(Arrays.asList("0@110,220", "1@110,220"), taps);

        // Sending 0 for each show key removes its panel.
        send("{\"showTips\":0}");
        send("{\"showRecordNumber\":0}");
        send("{\"showBackClick\":0}");
        send("{\"showPointer\":0}");
        assertEquals(0, floating().size());
    }

    /**
     * Panels are told apart from the activity's own window by their TYPE_APPLICATION_PANEL layout
     * type.
     */
    private List<View> floatingViews() {
        List<View> views = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_PANEL) {
                views.add(view);
            }
        }
        return views;
    }

    private List<String> floating() {
        List<String> places = new ArrayList<>();
        for (View view : floatingViews()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            // A panel is touchable when FLAG_NOT_TOUCHABLE is clear; such places get a ",touch"
            // suffix.
            boolean touch = (params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0;
            places.add(params.x + "," + params.y + (touch ? ",touch" : ""));
        }
        return places;
    }

    @Test
    public void currentFpsIsKeptOnlyOnASubPackStreamPack() {
        PreferenceUitl prefs = PreferenceUitl.getInstance(activity);
        // With the configured cloudType the FPS is not stored. Only after cloudType is set to
        // sub_pack_stream is 21.9 stored, as "21", together with isLowPowerCache true.
        send("{\"currentFPS\":21.9}");
        assertNotEquals("21", prefs.getString("gameFps", ""));
        Properties config = ChannelUtils.getConfig();
        String cloudType = config.getProperty("cloudType");
        config.setProperty("cloudType", "sub_pack_stream");
        try {
            send("{\"currentFPS\":21.9}");
        } finally {
            config.setProperty("cloudType", cloudType);
        }
        assertEquals("21", prefs.getString("gameFps", ""));
        assertTrue(prefs.getBoolean("isLowPowerCache", false));
    }

    @Test
    public void theMainSceneIsLoggedOncePerProcess() throws Exception {
        // The login scene adds no machineType request; main and MAIN, which differ only in case,
        // give one request with type=1 between them.
        PlatformServer.start();
        send("{\"sceneName\":\"login\"}");
        send("{\"sceneName\":\"main\"}");
        send("{\"sceneName\":\"MAIN\"}");
        // Waits up to 5 s for the first log request, then 300 ms more so that a second request, if
        // one were sent, would be counted.
        long end = System.currentTimeMillis() + 5000;
        while (machineTypeLogs().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertEquals(1, machineTypeLogs().size());
        assertTrue(machineTypeLogs().get(0).contains("type=1"));
    }

    private List<String> machineTypeLogs() {
        List<String> logs = new ArrayList<>();
        // Iterates a copy, so requests added while reading do not disturb the loop.
        for (String request : new ArrayList<>(PlatformServer.requests)) {
            if (request.startsWith("/api/log/machineType")) {
                logs.add(request);
            }
        }
        return logs;
    }

    @Test
    public void showAgreementPicksTheDialogByValue() {
        send("{\"showAgreement\":0}");
        assertEquals(UserPrivacyDialog.class, ShadowDialog.getLatestDialog().getClass());
        send("{\"showAgreement\":1}");
        assertEquals(UserAgreementDialog.class, ShadowDialog.getLatestDialog().getClass());
    }

    @Test
    public void aPayloadWithoutItsAgreementOrImDataIsDropped() {
        // A showAgreement that is not a number, and a timAction with no data, open no dialog.
        send("{\"showAgreement\":\"yes\"}");
        send("{\"timAction\":\"server\"}");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnknownMessageIsASceneChange() {
        // Text that is neither JSON nor a known command becomes the Launcher's scene.
        send("level_3");
        assertEquals("level_3", Launcher.getInstance().getScene());
    }

    @Test
    public void aTouchHoldingASceneNameIsOnlyATouch() {
        // touchEvent wins: the sceneName and showTips in the same payload are ignored, so only the
        // down is recorded and no panel opens.
        send("{\"touchEvent\":0,\"showPosX\":100,\"showPosY\":200,\"sceneName\":\"main\",\"showTips\":1}");
        assertEquals(Arrays.asList("0@100,200"), taps);
        assertEquals(0, floating().size());
    }
}

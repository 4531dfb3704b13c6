package com.lordalia.stvgamesdk.plugin.windows;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.utils.InstrumentationHelper;
import com.lordalia.ysdk.utils.LOG;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's tips, each in a window of its own over the game's activity at the message's place
 * (screen pixels), e.g. {"showTips":1,"showPosX":540,"showPosY":540,"isClick":1}; 0 takes it away.
 */
public class FloatTipsWiew {
    private static final Map<String, View> shown = new HashMap<>();
    private static boolean executeTouch = true;

    public static void tipsAnalysis(String data) {
        executeBackClick(data, "showTips");
    }

    /**
     * Shows (1) or hides (0) the tip under data's key. A tip with isClick 1 takes touches: a click
     * on it taps the game at the tip's place while executeTouch is on; other tips let touches through.
     */
    public static void executeBackClick(String data, String key) {
        JSONObject json = parse(data);
        if (json == null) {
            return;
        }
        final int x = json.optInt("showPosX");
        final int y = json.optInt("showPosY");
        boolean click = json.optInt("isClick") == 1;
        View tip = null;
        if (json.optInt(key) == 1) {
            tip = new View(Launcher.activity);
            tip.setBackgroundResource(R.drawable.float_tips_bg);
            tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (executeTouch) {
                        InstrumentationHelper.getInstance().sendTouchClick(x, y);
                    }
                }
            });
        }
        show(key, tip, x, y, click);
    }

    /**
     * data: {"executeTouch":1} lets clicks on the tips through to the game, 0 stops them.
     */
    public static void setExecuteTouch(String data) {
        JSONObject json = parse(data);
        if (json != null) {
            executeTouch = json.optInt("executeTouch") == 1;
        }
    }

    static JSONObject parse(String data) {
        try {
            return new JSONObject(data);
        } catch (Exception e) {
            LOG.e("FloatTipsWiew", "not a tip: " + data);
            return null;
        }
    }

    /**
     * Puts view over Launcher.activity at (x, y) in place of the one shown under key; null only
     * takes that one away.
     */
    static void show(String key, View view, int x, int y, boolean touchable) {
        WindowManager windowManager = Launcher.activity.getWindowManager();
        View old = shown.remove(key);
        if (old != null && old.isAttachedToWindow()) {
            windowManager.removeView(old);
        }
        if (view == null) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | (touchable ? 0 : WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE),
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.x = x;
        params.y = y;
        windowManager.addView(view, params);
        shown.put(key, view);
    }
}

/*
 * Builds touch events and dispatches them to Launcher.activity through one shared instance that
 * tracks when a gesture starts. A down records downTime, and later moves and ups reuse it so the
 * events form one gesture. sendTouchClick is a down followed by an up at one point.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.ysdk.utils.LOG;

import org.json.JSONObject;

/**
 * Touches the game's activity on the game's behalf (screen pixels).
 */
public class InstrumentationHelper {
    private static final InstrumentationHelper instance = new InstrumentationHelper();
    private long downTime;

    public static InstrumentationHelper getInstance() {
        return instance;
    }

    /**
     * message: {"touchEvent":action,"showPosX":x,"showPosY":y}, action as MotionEvent's (0 down, 1 up, 2 move).
     */
    public void sendTouchByMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            send(json.getInt("touchEvent"), (float) json.getDouble("showPosX"), (float) json.getDouble("showPosY"));
        } catch (Exception e) {
            LOG.e("InstrumentationHelper", "sendTouchByMessage: " + e);
        }
    }

    public void sendTouchClick(float x, float y) {
        send(MotionEvent.ACTION_DOWN, x, y);
        send(MotionEvent.ACTION_UP, x, y);
    }

    private void send(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        Launcher.activity.dispatchTouchEvent(event);
        // Dispatch is a direct call, so the pooled event can be returned right after it.
        event.recycle();
    }
}

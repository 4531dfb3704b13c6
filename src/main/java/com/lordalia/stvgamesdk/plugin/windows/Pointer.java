package com.lordalia.stvgamesdk.plugin.windows;

import android.view.View;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.R;

import org.json.JSONObject;

/**
 * A pointer over the game: {"showPointer":1,"showPosX":540,"showPosY":540} shows or moves it, 0 takes it away.
 */
public class Pointer {
    private static final Pointer instance = new Pointer();
    private static final String KEY = "showPointer";

    public static Pointer getInstance() {
        return instance;
    }

    public void pointerAnalysis(String data) {
        JSONObject json = FloatTipsWiew.parse(data);
        if (json == null) {
            return;
        }
        View pointer = null;
        if (json.optInt(KEY) == 1) {
            pointer = new View(Launcher.activity);
            pointer.setBackgroundResource(R.drawable.float_pointer);
        }
        FloatTipsWiew.show(KEY, pointer, json.optInt("showPosX"), json.optInt("showPosY"), false);
    }
}

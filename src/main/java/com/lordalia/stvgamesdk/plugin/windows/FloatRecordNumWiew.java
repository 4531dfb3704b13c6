package com.lordalia.stvgamesdk.plugin.windows;

import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.ysdk.utils.ChannelUtils;

import org.json.JSONObject;

/**
 * The game's record number (the "recordNumber" setting) over the game, e.g.
 * {"showRecordNumber":1,"showPosX":540,"showPosY":540,"textColor":"#000000","textSize":38}; 0 takes it away.
 */
public class FloatRecordNumWiew {
    private static final String KEY = "showRecordNumber";

    public static void tipsAnalysis(String data) {
        JSONObject json = FloatTipsWiew.parse(data);
        if (json == null) {
            return;
        }
        TextView text = null;
        if (json.optInt(KEY) == 1) {
            text = new TextView(Launcher.activity);
            text.setText(ChannelUtils.getConfig().getProperty("recordNumber", ""));
            text.setTextColor(Color.parseColor(json.optString("textColor", "#FFFFFF")));
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, json.optInt("textSize", 24));
        }
        FloatTipsWiew.show(KEY, text, json.optInt("showPosX"), json.optInt("showPosY"), false);
    }
}

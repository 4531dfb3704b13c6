/*
 * Reads the channel key from the xyconfig.properties asset, falling back to "test" when the file
 * cannot be opened or parsed.
 */
package com.lordalia.pay.realize;

import android.content.Context;
import android.util.Log;

import java.util.Properties;

/**
 * 获取xyconfig.properties文件中的channel
 */

public class ChannelUtil {
    private static final String TAG = "ChannelUtil";

    /**
     * 获取xyconfig.properties文件中的channel
     */
    public static String getChannelFromXyconfig(Context context) {
        Properties prop;
        String channel = "";
        try {
            prop = new Properties();
            prop.load(context.getAssets().open("xyconfig.properties"));
            // getProperty returns null when the file loads but has no channel key. The "test"
            // fallback applies only to exceptions.
            channel = prop.getProperty("channel");
            Log.i(TAG, "getChannel" + channel);
        } catch (Exception e) {
            e.printStackTrace();
            channel = "test"; // 获取不到则返回该渠道
            Log.i(TAG, "getChannelFromXyconfig: " + e.getMessage());
        }

        return channel;
    }

}

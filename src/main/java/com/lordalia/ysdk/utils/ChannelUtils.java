package com.lordalia.ysdk.utils;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * The pack's settings from the shipped assets/xyconfig.properties, read once from the class path
 * (an APK serves its assets there too).
 */
public class ChannelUtils {
    private static Properties config;

    public static synchronized Properties getConfig() {
        if (config == null) {
            config = new Properties();
            try (InputStream in = ChannelUtils.class.getClassLoader().getResourceAsStream("assets/xyconfig.properties")) {
                config.load(in);
            } catch (Exception e) {
                LOG.e("ChannelUtils", "xyconfig.properties: " + e);
            }
        }
        return config;
    }

    public static String getXiaoYSDKChannel(Context context) {
        return getConfig().getProperty("channel", "");
    }

    public static String getPrivacyWithAsset(Context context) {
        return getConfig().getProperty("privacyUrl", "");
    }
}

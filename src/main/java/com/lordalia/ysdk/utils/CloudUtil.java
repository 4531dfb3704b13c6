package com.lordalia.ysdk.utils;

public class CloudUtil {
    /**
     * Whether this pack runs on a cloud device.
     */
    public static boolean isCloud() {
        return Boolean.parseBoolean(ChannelUtils.getConfig().getProperty("cloud", "false"));
    }

    /**
     * The pack type, e.g. "sub_pack_stream" for a pack that can also stream the game.
     */
    public static String getCloudType() {
        return ChannelUtils.getConfig().getProperty("cloudType", "");
    }

    public static String getCloudPropert() {
        return getCloudType();
    }
}

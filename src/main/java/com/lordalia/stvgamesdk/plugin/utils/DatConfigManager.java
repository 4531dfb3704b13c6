package com.lordalia.stvgamesdk.plugin.utils;

import com.lordalia.ysdk.utils.ChannelUtils;

/**
 * The pack's settings that the plugin reads (xyconfig.properties).
 */
public class DatConfigManager {
    private static final DatConfigManager instance = new DatConfigManager();

    public static DatConfigManager getInstance() {
        return instance;
    }

    /** Whether the user centre opens its IM screen after the IM login (setting imType). */
    public boolean isImType() {
        return Boolean.parseBoolean(ChannelUtils.getConfig().getProperty("imType", "false"));
    }
}

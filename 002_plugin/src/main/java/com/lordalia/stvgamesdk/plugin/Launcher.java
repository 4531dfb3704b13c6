package com.lordalia.stvgamesdk.plugin;

import android.app.Activity;

import com.lordalia.ysdk.constant.ApiConstant;
import com.lordalia.ysdk.utils.ChannelUtils;

/**
 * The plugin's start: the game's activity hands itself here, and then its engine messages.
 */
public class Launcher {
    private static final Launcher instance = new Launcher();
    public static Activity activity;
    public static int mAppId;
    public static String mChannel;

    public static Launcher getInstance() {
        return instance;
    }

    public void start(Activity gameActivity) {
        activity = gameActivity;
        mAppId = ApiConstant.getAppid(gameActivity);
        mChannel = ChannelUtils.getXiaoYSDKChannel(gameActivity);
    }
}

package com.lordalia.stvgamesdk.plugin;

import android.app.Activity;

import com.lordalia.stvgamesdk.plugin.bean.LoginResult;
import com.lordalia.stvgamesdk.plugin.im.tencent.XYTIMManager;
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
        if (XYTIMManager.imSDKExist()) {
            XYTIMManager.getInstance().init(gameActivity);
        }
    }

    /**
     * The platform's sign-in hands over its account: it becomes the current one and signs in to the IM.
     */
    public void onLogin(LoginResult loginResult) {
        YTSRuntime.getInstance().setCurrentLoginAccount(loginResult);
        if (XYTIMManager.imSDKExist()) {
            XYTIMManager.getInstance().login();
        }
    }
}

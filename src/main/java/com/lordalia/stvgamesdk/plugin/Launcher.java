package com.lordalia.stvgamesdk.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lordalia.stvgamesdk.plugin.bean.LoginResult;
import com.lordalia.stvgamesdk.plugin.business.OnSceneChangeEvent;
import com.lordalia.stvgamesdk.plugin.im.tencent.XYTIMManager;
import com.lordalia.ysdk.constant.ApiConstant;
import com.lordalia.ysdk.utils.ChannelUtils;
import com.lordalia.ysdk.utils.LOG;

/**
 * The plugin's start: the game's activity hands itself here, and then its engine messages.
 */
public class Launcher {
    private static final Launcher instance = new Launcher();
    public static Activity activity;
    public static int mAppId;
    public static String mChannel;
    private String scene;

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

    /**
     * An engine message: the name of its event and its data, a JSON value such as "\"rqexitui\"".
     * An OnSceneChangeEvent runs it on the main thread; other names are ignored.
     */
    public void onEngineMessage(String name, String data) {
        if (OnSceneChangeEvent.NAME.equals(name)) {
            OnSceneChangeEvent event = new OnSceneChangeEvent();
            event.setData(data);
            activity.runOnUiThread(event);
        }
    }

    /**
     * The exit screen over the game; confirming closes the game's activity.
     */
    public void onShowExit(int from) {
        LOG.i("Launcher", "onShowExit from " + from);
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void onSceneChange(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }
}

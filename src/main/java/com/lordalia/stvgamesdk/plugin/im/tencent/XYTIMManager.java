/*
 * Abstract base for the Tencent IM wrapper. getInstance always delegates to XYTIMManagerImpl, so
 * the static getters for app id, user id and signature read fields of that one object, which are
 * set through the instance setters. Login, messaging and group operations are left to the
 * subclass. The top group id is kept both in a field and in preferences, and the saved value takes
 * priority.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent;

import android.content.Context;
import android.os.Bundle;

import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.im.tencent.chat.presenter.GroupChatPresenter;
import com.lordalia.ysdk.utils.PreferenceUitl;

public abstract class XYTIMManager {
    public static final String MSG_SEPARATOR = "{$xy51$}";
    public static final String SERVER_INFO = "serverInfo";
    private int sdkAppId = 0;
    private String userId;
    private String userSig;
    private String currentTopGroupId;
    private boolean clickBack;

    public static XYTIMManager getInstance() {
        return XYTIMManagerImpl.getInstance();
    }

    /**
     * Whether the IM SDK is on the class path; without it every timAction is dropped.
     */
    public static boolean imSDKExist() {
        try {
            // Class.forName either returns the class or throws, so the result depends only on
            // whether the IM SDK class loads.
            return Class.forName("com.tencent.imsdk.v2.V2TIMManager") != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public abstract void unInit();

    public abstract void init(Context ctx);

    public void setClickBack(boolean clickBack) {
        this.clickBack = clickBack;
    }

    public boolean isClickBack() {
        return clickBack;
    }

    public abstract void login();

    public abstract void logout();

    public abstract String getLoginUser();

    public abstract void sendC2CTextMessage(String conversationId, String msg);

    public abstract String sendGroupTextMessage(String conversationId, String msg);

    public abstract void setGroupMemberTop(Bundle bundle);

    public abstract void setSelfInfo(Bundle bundle);

    public static int getSdkAppId() {
        return getInstance().sdkAppId;
    }

    public void setSdkAppId(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public static String getUserId() {
        return getInstance().userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static String getUserSig() {
        return getInstance().userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public String getCurrentTopGroupId() {
        // A stored value wins; the default "-1" means nothing was saved, and then the in-memory
        // field is returned, which is null until set.
        String savedTopGroupId = PreferenceUitl.getInstance(Launcher.activity).getString("CurrentTopGroupId", "-1");
        if ("-1".equals(savedTopGroupId)){
            return currentTopGroupId;
        }else {
            return savedTopGroupId;
        }
    }

    public void setCurrentTopGroupId(String currentTopGroupId) {
        // Written to both the field and preferences, so a later getCurrentTopGroupId can return it
        // from preferences rather than from this object's field.
        this.currentTopGroupId = currentTopGroupId;
        PreferenceUitl.getInstance(Launcher.activity).saveString("CurrentTopGroupId",currentTopGroupId);
    }

    public abstract void setGroupChatPresenter(GroupChatPresenter groupChatPresenter);
}

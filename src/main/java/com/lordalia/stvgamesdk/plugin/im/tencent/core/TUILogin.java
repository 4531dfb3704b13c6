/*
 * Signs a user in to the IM with a user signature. Once the IM accepts, it replaces the shared
 * profile in TUIConfig with a new empty one before telling the caller.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.core;

import android.content.Context;

import com.lordalia.stvgamesdk.plugin.im.tencent.core.interfaces.TUICallback;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.interfaces.TUILoginConfig;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

/**
 * Signs the user in to the IM, set up beforehand with this app id.
 */
public class TUILogin {
    private static String userId;

    public static void login(Context context, int sdkAppId, String userId, String userSig, TUILoginConfig config,
                             final TUICallback callback) {
        // Stored before the IM answers, so getUserId returns this id even when the login fails,
        // while getLoginUser asks the IM itself.
        TUILogin.userId = userId;
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The reset comes before onSuccess, so the caller's follow-up code sees the empty
                // profile.
                TUIConfig.fullInfo = new V2TIMUserFullInfo();
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    public static String getLoginUser() {
        return V2TIMManager.getInstance().getLoginUser();
    }

    /** The user of the last login call. */
    public static String getUserId() {
        return userId;
    }
}

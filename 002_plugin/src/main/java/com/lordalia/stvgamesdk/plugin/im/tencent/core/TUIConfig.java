package com.lordalia.stvgamesdk.plugin.im.tencent.core;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class TUIConfig {
    /** The signed-in user's profile, loaded by TUILogin.login. */
    public static V2TIMUserFullInfo fullInfo;
}

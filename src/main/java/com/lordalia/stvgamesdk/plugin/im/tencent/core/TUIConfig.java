package com.lordalia.stvgamesdk.plugin.im.tencent.core;

import com.tencent.imsdk.v2.V2TIMUserFullInfo;

public class TUIConfig {
    /** The profile pushed to the IM since the last login (a new, empty one at each login). */
    public static V2TIMUserFullInfo fullInfo;
}

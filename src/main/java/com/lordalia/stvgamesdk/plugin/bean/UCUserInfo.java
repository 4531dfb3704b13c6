package com.lordalia.stvgamesdk.plugin.bean;

import android.content.Context;

import com.lordalia.ysdk.utils.GsonUtil;
import com.lordalia.ysdk.utils.PreferenceUitl;

/**
 * The player's user-centre profile, stored by the sign-in as JSON under "ucUserInfo".
 */
public class UCUserInfo {
    private String nickName;
    private String headPortrait;

    /** Null when the sign-in stored none. */
    public static UCUserInfo getUcUserInfo(Context context) {
        return GsonUtil.parseJsonToBean(PreferenceUitl.getInstance(context).getString("ucUserInfo", ""), UCUserInfo.class);
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }
}

package com.lordalia.stvgamesdk.plugin.im.tencent.group.util;

import android.text.TextUtils;

public class TUIGroupUtils {
    /** "group_" or "c2c_" and the id; empty for an empty id. */
    public static String getConversationIdByUserId(String id, boolean isGroup) {
        if (TextUtils.isEmpty(id)) {
            return "";
        }
        return (isGroup ? "group_" : "c2c_") + id;
    }
}

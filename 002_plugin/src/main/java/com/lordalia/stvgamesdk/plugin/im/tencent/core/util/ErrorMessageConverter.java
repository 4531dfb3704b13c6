package com.lordalia.stvgamesdk.plugin.im.tencent.core.util;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * The user-facing text of an IM error code (V2TIMManager.ERR_*); the IM's own text for others.
 */
public class ErrorMessageConverter {
    private static final String[] TEXT = {"IM 未初始化", "未登录", "参数无效", "用户不存在", "群组不存在或未加入", "会话不存在",
            "好友关系不允许此操作"};

    public static String convertIMError(int code, String desc) {
        int i = code - V2TIMManager.ERR_NOT_INIT;
        return i >= 0 && i < TEXT.length ? TEXT[i] : desc;
    }
}

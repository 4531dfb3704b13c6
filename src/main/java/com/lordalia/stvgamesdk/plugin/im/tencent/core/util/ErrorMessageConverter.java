package com.lordalia.stvgamesdk.plugin.im.tencent.core.util;

/**
 * The user-facing text of an IM error code; the IM's own text for others.
 */
public class ErrorMessageConverter {
    /** The IM's error codes from 7000 on, in this order: not initialized, not logged in, invalid parameter,
     * no such user, no such group or not a member, no such conversation, not allowed by the friendship. */
    private static final int ERR_NOT_INIT = 7000;
    private static final String[] TEXT = {"IM 未初始化", "未登录", "参数无效", "用户不存在", "群组不存在或未加入", "会话不存在",
            "好友关系不允许此操作"};

    public static String convertIMError(int code, String desc) {
        int i = code - ERR_NOT_INIT;
        return i >= 0 && i < TEXT.length ? TEXT[i] : desc;
    }
}

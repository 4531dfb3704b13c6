package com.lordalia.stvgamesdk.plugin.im.tencent.core.util;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * The user-facing text of an IM error code; the IM's own text for a code not listed.
 */
public class ErrorMessageConverter {
    public static String convertIMError(int code, String desc) {
        switch (code) {
            case V2TIMManager.ERR_NOT_INIT:
                return "IM 未初始化";
            case V2TIMManager.ERR_NOT_LOGIN:
                return "未登录";
            case V2TIMManager.ERR_INVALID:
                return "参数无效";
            case V2TIMManager.ERR_NO_USER:
                return "用户不存在";
            case V2TIMManager.ERR_NO_GROUP:
                return "群组不存在或未加入";
            case V2TIMManager.ERR_NO_CONVERSATION:
                return "会话不存在";
            case V2TIMManager.ERR_FRIENDSHIP:
                return "好友关系不允许此操作";
            default:
                return desc;
        }
    }
}

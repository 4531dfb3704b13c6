package com.tencent.imsdk.v2;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IM SDK (see V2TIMManager): a user's full profile. In setSelfInfo, fields left
 * null are left as they are.
 */
public class V2TIMUserFullInfo extends V2TIMUserInfo {
    HashMap<String, byte[]> customInfo;

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setCustomInfo(HashMap<String, byte[]> customInfo) {
        this.customInfo = customInfo;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo copy = copyTo(new V2TIMUserFullInfo());
        copy.customInfo = customInfo == null ? null : new HashMap<>(customInfo);
        return copy;
    }
}

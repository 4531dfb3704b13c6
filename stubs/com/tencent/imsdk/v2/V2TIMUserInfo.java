package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a user's public profile. */
public class V2TIMUserInfo {
    String userID;
    String nickName;
    String faceUrl;

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    <T extends V2TIMUserInfo> T copyTo(T to) {
        to.userID = userID;
        to.nickName = nickName;
        to.faceUrl = faceUrl;
        return to;
    }
}

package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a group member's profile. */
public class V2TIMGroupMemberInfo extends V2TIMUserInfo {
}

package com.tencent.imsdk.group;

/**
 * Stand-in for the IM SDK's group member options (see V2TIMManager). Receive options: 0 receive and
 * notify, 1 receive nothing, 2 receive without notification.
 */
public class GroupMemberInfo {
    public static final int MESSAGE_RECEIVE_OPTION_NOT_RECEIVE = 1;
}

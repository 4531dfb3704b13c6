package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM SDK (see V2TIMManager): a text message, to a user (getUserID) or a group
 * (getGroupID); the sender's fields are set when it is sent.
 */
public class V2TIMMessage {
    String msgID;
    String sender;
    String nickName;
    String userID;
    String groupID;
    final String text;
    long timestamp;
    long seq;

    V2TIMMessage(String text) {
        this.text = text;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getSender() {
        return sender;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserID() {
        return userID;
    }

    public String getGroupID() {
        return groupID;
    }

    public String getText() {
        return text;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }
}

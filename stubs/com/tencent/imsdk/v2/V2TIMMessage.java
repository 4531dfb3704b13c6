package com.tencent.imsdk.v2;

/**
 * Stand-in for the IM SDK (see V2TIMManager): a text message; its sender is set when it is
 * sent.
 */
public class V2TIMMessage {
    String msgID;
    String sender;
    String groupID;
    final String text;
    long seq;

    V2TIMMessage(String text) {
        this.text = text;
    }

    public String getSender() {
        return sender;
    }

    public String getText() {
        return text;
    }
}

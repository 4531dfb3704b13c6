package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the IM SDK (see V2TIMManager): the signed-in user's messages. */
public class V2TIMMessageManager {
    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(text);
    }

    /** Sends to a user (userID) or a group (groupID); it lands in the conversations of both sides. */
    public void sendMessage(V2TIMMessage message, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        im.result(callback, im.self() == null ? V2TIMManager.ERR_NOT_LOGIN : im.send(im.getLoginUser(), message, userID, groupID), message);
    }

    /** Oldest first; empty for a conversation not started. */
    public void getHistoryMessageList(String conversationID, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMConversation c = im.conversation(conversationID, false);
        im.result(callback, im.self() == null ? V2TIMManager.ERR_NOT_LOGIN : 0, c == null ? new ArrayList<>() : new ArrayList<>(c.messages));
    }

    /** The signed-in member's option: 0 receive and notify, 1 receive nothing, 2 receive without notification. */
    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        String self = im.getLoginUser();
        int code = self == null ? V2TIMManager.ERR_NOT_LOGIN : !im.isMember(groupID, self) ? V2TIMManager.ERR_NO_GROUP
                : opt < 0 || opt > 2 ? V2TIMManager.ERR_INVALID : 0;
        if (code == 0) im.groups.get(groupID).recvOpts.put(self, opt);
        im.result(callback, code);
    }
}

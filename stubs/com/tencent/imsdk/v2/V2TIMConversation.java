/*
 * Type, user id and group id come only from the id string, and the show name is read from the
 * manager's maps at each call, where the SDK fills these from its server data.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM SDK (see V2TIMManager): one of the signed-in user's conversations, "c2c_" +
 * user id or "group_" + group id.
 */
public class V2TIMConversation {
    public static final int V2TIM_C2C = 1, V2TIM_GROUP = 2;
    final String conversationID;
    final List<V2TIMMessage> messages = new ArrayList<>();
    boolean pinned, hidden, markUnread;

    V2TIMConversation(String conversationID) {
        this.conversationID = conversationID;
    }

    public String getConversationID() {
        return conversationID;
    }

    public int getType() {
        return conversationID.startsWith("c2c_") ? V2TIM_C2C : V2TIM_GROUP;
    }

    public String getUserID() {
        return getType() == V2TIM_C2C ? conversationID.substring(4) : null;
    }

    public String getGroupID() {
        return getType() == V2TIM_GROUP ? conversationID.substring(6) : null;
    }

    /** The user's nickname or the group's name, else the id. */
    public String getShowName() {
        V2TIMManager im = V2TIMManager.getInstance();
        String id = getUserID() != null ? getUserID() : getGroupID();
        String name = getUserID() != null ? im.users.get(id).info.nickName : im.groups.get(id).name;
        return name == null || name.isEmpty() ? id : name;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isMarkUnread() {
        return markUnread;
    }

    public V2TIMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    long lastSeq() {
        return messages.isEmpty() ? 0 : getLastMessage().seq;
    }
}

/*
 * Copies the fields that one conversation-list row needs out of an IM conversation when it is
 * built. The values are final, so a later change in the IM appears only in a new instance.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.conversation.bean;

import com.tencent.imsdk.v2.V2TIMConversation;

/** A row of the conversation list, read from the IM's conversation. */
public class ConversationInfo {
    private final String conversationId, id, title, lastMessage;
    private final boolean group, top;

    public ConversationInfo(V2TIMConversation c) {
        conversationId = c.getConversationID();
        group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        // Any type other than group is read as a one-to-one chat, so id then holds the user id.
        id = group ? c.getGroupID() : c.getUserID();
        title = c.getShowName();
        lastMessage = c.getLastMessage() == null ? "" : c.getLastMessage().getText();
        top = c.isPinned();
    }

    public String getConversationId() {
        return conversationId;
    }

    /** The user's or the group's id. */
    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public boolean isGroup() {
        return group;
    }

    public boolean isTop() {
        return top;
    }
}

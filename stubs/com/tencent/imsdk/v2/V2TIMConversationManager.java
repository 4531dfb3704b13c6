package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for the IM SDK (see V2TIMManager): the signed-in user's conversations. */
public class V2TIMConversationManager {
    /** Those not hidden: pinned first, then the latest message first. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMConversation> list = new ArrayList<>();
        if (im.self() != null) {
            for (V2TIMConversation c : im.self().conversations.values()) {
                if (!c.hidden) list.add(c);
            }
        }
        list.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(seq(b), seq(a)));
        im.result(callback, im.self() == null ? V2TIMManager.ERR_NOT_LOGIN : 0, list);
    }

    /** Pinning starts the conversation with a known user or a group one is in. */
    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        change(conversationID, true, callback, c -> c.pinned = isPinned);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        change(conversationID, false, callback, c -> V2TIMManager.getInstance().self().conversations.remove(conversationID));
    }

    /** Empties its messages; the conversation stays. */
    public void clearHistoryMessage(String conversationID, V2TIMCallback callback) {
        change(conversationID, false, callback, c -> {
            c.messages.clear();
            c.unreadCount = 0;
        });
    }

    /** A hidden conversation is left out of the list until its next message. */
    public void markConversationHidden(String conversationID, boolean hidden, V2TIMCallback callback) {
        change(conversationID, false, callback, c -> c.hidden = hidden);
    }

    /** Marks it unread, or read (which also clears its unread count). */
    public void markConversationUnread(String conversationID, boolean unread, V2TIMCallback callback) {
        change(conversationID, false, callback, c -> {
            c.markUnread = unread;
            if (!unread) c.unreadCount = 0;
        });
    }

    private void change(String id, boolean create, V2TIMCallback callback, Consumer<V2TIMConversation> change) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMConversation c = im.conversation(id, create);
        if (c != null) change.accept(c);
        im.result(callback, c != null ? 0 : im.self() == null ? V2TIMManager.ERR_NOT_LOGIN : V2TIMManager.ERR_NO_CONVERSATION);
    }

    private static long seq(V2TIMConversation c) {
        return c.getLastMessage() == null ? 0 : c.getLastMessage().seq;
    }
}

/*
 * Sends a prepared IM message to a group through the V2TIM message manager on behalf of a
 * GroupsMsgFragment chat. On success the chat reloads its messages only when show is true. On
 * failure the code and description are only logged, and the chat is not told.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.chat.presenter;

import com.lordalia.stvgamesdk.plugin.module.im.GroupsMsgFragment;
import com.lordalia.ysdk.utils.LOG;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

/**
 * The open group chat's sending: a message sent with show set has its chat reload its messages.
 */
public class GroupChatPresenter {
    private final GroupsMsgFragment chat;

    public GroupChatPresenter(GroupsMsgFragment chat) {
        this.chat = chat;
    }

    public void sendMessage(final V2TIMMessage message, String groupId, final boolean show) {
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                if (show) {
                    chat.loadMessages();
                }
            }

            @Override
            public void onError(int code, String desc) {
                LOG.e("GroupChatPresenter", "send: " + code + " " + desc);
            }
        });
    }
}

package com.lordalia.stvgamesdk.plugin.im.tencent.chat.presenter;

import com.lordalia.ysdk.utils.LOG;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The open group chat's sending; the chat screen shows getMessages.
 */
public class GroupChatPresenter {
    private final List<V2TIMMessage> messages = new ArrayList<>();

    /** With show set, the message joins the shown ones once sent. */
    public void sendMessage(final V2TIMMessage message, String groupId, final boolean show) {
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage sent) {
                if (show) {
                    messages.add(sent);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LOG.e("GroupChatPresenter", "send: " + code + " " + desc);
            }
        });
    }

    public List<V2TIMMessage> getMessages() {
        return messages;
    }
}

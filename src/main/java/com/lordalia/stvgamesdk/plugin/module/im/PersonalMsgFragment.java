/*
 * Shows one chat's history as plain text. chat reads the target from an intent and builds the
 * conversation id, onCreateView makes the TextView, and each onShow fetches the history again and
 * replaces the text. chat must run before the fragment is shown, otherwise the request goes out
 * with a null conversation id.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.core.BaseFragment;
import com.lordalia.stvgamesdk.plugin.im.tencent.group.util.TUIGroupUtils;
import com.lordalia.ysdk.utils.LOG;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;

/** A chat (chatType 1 a user's, 2 a group's, chatId): its messages from the IM, oldest first. */
public class PersonalMsgFragment extends BaseFragment {
    private String conversationId;
    private TextView messages;

    public void chat(Intent intent) {
        // Only a chatType equal to the group constant gives a group id; a missing or any other
        // value means a user chat. Example: chatType group with chatId "42" gives "group_42", and
        // an empty chatId gives an empty id.
        conversationId = TUIGroupUtils.getConversationIdByUserId(intent.getStringExtra("chatId"),
                intent.getIntExtra("chatType", V2TIMConversation.V2TIM_C2C) == V2TIMConversation.V2TIM_GROUP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messages = new TextView(mContext);
        messages.setFocusable(true);
        return messages;
    }

    @Override
    public void onShow() {
        loadMessages();
    }

    public void loadMessages() {
        V2TIMManager.getMessageManager().getHistoryMessageList(conversationId, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> list) {
                StringBuilder text = new StringBuilder();
                // Each message becomes one line of sender, full-width colon and text, in the order
                // the list arrives.
                for (V2TIMMessage m : list) {
                    text.append(m.getSender()).append("：").append(m.getText()).append('\n');
                }
                messages.setText(text);
            }

            @Override
            public void onError(int code, String desc) {
                LOG.e(TAG, "load messages failed, code=" + code + ", desc=" + desc);
            }
        });
    }
}

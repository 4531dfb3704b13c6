/*
 * Binds each conversation to a row's title and last-message views, and opens a chat for a clicked
 * conversation. The folded item arrives as a null element: it binds a fixed title with an empty
 * message and opens nothing. openConversation passes the target to the chat fragment through an
 * Intent with chatType and chatId, the extras PersonalMsgFragment.chat reads, then adds it to the
 * host's fragment manager.
 */
package com.lordalia.stvgamesdk.plugin.module.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragment;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentManager;
import com.lordalia.stvgamesdk.plugin.framework.ui.BaseRecyclerAdapter;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.bean.ConversationInfo;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.interfaces.IConversationListAdapter;
import com.lordalia.stvgamesdk.plugin.module.im.GroupsMsgFragment;
import com.lordalia.stvgamesdk.plugin.module.im.PersonalMsgFragment;
import com.tencent.imsdk.v2.V2TIMConversation;

/** The conversation rows; a null item is the folded item. A click opens the conversation in the host's manager. */
public class ConversationListAdapter extends BaseRecyclerAdapter<ConversationInfo> implements IConversationListAdapter {
    /**
     * False until set, which makes the presenter list every conversation as an ordinary row.
     */
    private boolean showFoldedStyle;
    private YTSFragment host;

    public ConversationListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setHost(YTSFragment host) {
        this.host = host;
    }

    public void setShowFoldedStyle(boolean showFoldedStyle) {
        this.showFoldedStyle = showFoldedStyle;
    }

    @Override
    public boolean isShowFoldedStyle() {
        return showFoldedStyle;
    }

    @Override
    protected void onBindView(View itemView, ConversationInfo item, int position) {
        ((TextView) itemView.findViewById(R.id.conversation_title)).setText(item == null ? "折叠的会话" : item.getTitle());
        ((TextView) itemView.findViewById(R.id.conversation_last_msg)).setText(item == null ? "" : item.getLastMessage());
    }

    /** Opens the conversation: a group's in GroupsMsgFragment, a user's in PersonalMsgFragment. */
    public void openConversation(View view, int position, ConversationInfo item) {
        // Skipped for the folded row, and when there is no attached host, since the host's manager
        // is needed.
        if (item == null || host == null || !host.isAdded()) {
            return;
        }
        PersonalMsgFragment chat = item.isGroup() ? new GroupsMsgFragment() : new PersonalMsgFragment();
        Intent intent = new Intent();
        intent.putExtra("chatType", item.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
        intent.putExtra("chatId", item.getId());
        // Runs before the transaction so the conversation id exists by the time the chat is shown
        // and loads.
        chat.chat(intent);
        YTSFragmentManager manager = host.getFragmentLayoutManager();
        manager.beginTransaction().add(manager.getRoot(), chat, true).commit();
    }
}

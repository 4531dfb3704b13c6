/*
 * Builds the home screen around an IMMessageContainer with a fresh ConversationPresenter, then
 * hooks up the list's adapter. The adapter becomes the host for opening chats, and its change
 * notifications switch the container's empty view. Each onShow asks for both the ordinary and the
 * folded conversations.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.stvgamesdk.plugin.core.BaseFragment;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.presenter.ConversationPresenter;
import com.lordalia.stvgamesdk.plugin.module.im.adapter.ConversationListAdapter;

/** The IM home: the conversation list, its empty view while it has none; reloaded on each show. */
public class TIMHomeFragment extends BaseFragment {
    private IMMessageContainer container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        container = new IMMessageContainer(mContext);
        container.setPresenter(new ConversationPresenter());
        container.initDefault();
        // The cast holds only if initDefault installs a ConversationListAdapter, and setHost needs
        // this concrete type.
        final ConversationListAdapter adapter = (ConversationListAdapter) container.getConversationList().getAdapter();
        adapter.setHost(this);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Runs on each data change, so the empty view follows the latest merged list,
                // counting the folded entry.
                container.setEmptyView(adapter.getCount() == 0);
            }
        });
        return container;
    }

    @Override
    public void onShow() {
        container.getConversationList().loadConversation();
        container.getConversationList().loadMarkedConversation();
    }

    @Override
    public View getFirstFocusView() {
        return container.getFirstFocusView();
    }
}

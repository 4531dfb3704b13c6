/*
 * A list view for conversations that hands loading to a ConversationPresenter; both load methods
 * do nothing until setPresenter has run. setAdapter also makes the adapter the item-click
 * listener, so row clicks reach it without further setup.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.lordalia.stvgamesdk.plugin.framework.ui.itemDecoration.SpacesItemBottomDecoration;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.interfaces.IConversationListAdapter;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.presenter.ConversationPresenter;

/** The conversation list; it loads through the presenter once one is set. */
public class ConversationListLayout extends ListView {
    private ConversationPresenter presenter;

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addItemDecoration(SpacesItemBottomDecoration decoration) {
        decoration.applyTo(this);
    }

    public void setAdapter(IConversationListAdapter adapter) {
        super.setAdapter(adapter);
        setOnItemClickListener(adapter);
    }

    public void setPresenter(ConversationPresenter presenter) {
        this.presenter = presenter;
    }

    public void loadConversation() {
        // The presenter is null until setPresenter runs, and in that case the call is dropped
        // rather than queued.
        if (presenter != null) {
            presenter.loadConversation();
        }
    }

    public void loadMarkedConversation() {
        if (presenter != null) {
            presenter.loadMarkedConversation();
        }
    }

    /** Focus comes back to the first item, not to the one selected last. */
    public void clearLastFocusPosition() {
        // Selecting position 0 makes the first row the one that gets focus next.
        setSelection(0);
    }
}

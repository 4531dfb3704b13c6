/*
 * Declares what a conversation screen offers: its list view and title bar, and the actions on one
 * conversation (pin, delete, clear, hide, mark unread). It also covers hiding the folded item and
 * clearing its unread status.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.conversation.classicui.interfaces;

import android.widget.ListView;

import com.lordalia.stvgamesdk.plugin.im.tencent.common.component.TitleBarLayout;
import com.lordalia.stvgamesdk.plugin.im.tencent.common.component.interfaces.IUIKitCallback;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.bean.ConversationInfo;

public interface IConversationLayout {
    ListView getConversationList();

    TitleBarLayout getTitleBar();

    void setParentLayout(Object parent);

    /**
     * This is the only action that takes a callback, so only pinning reports whether it went
     * through.
     */
    void setConversationTop(ConversationInfo conversation, IUIKitCallback<Void> callBack);

    void deleteConversation(ConversationInfo conversation);

    void clearConversationMessage(ConversationInfo conversation);

    void markConversationHidden(ConversationInfo conversation);

    void markConversationUnread(ConversationInfo conversation, boolean isUnread);

    void hideFoldedItem(boolean hide);

    void clearUnreadStatusOfFoldItem();
}

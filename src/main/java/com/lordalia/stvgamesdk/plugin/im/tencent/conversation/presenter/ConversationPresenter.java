/*
 * Keeps two lists built from the IM's conversation list: the ordinary rows and the folded
 * conversations. It gives the adapter the rows followed by one null entry whenever the folded list
 * is non-empty. Each load fetches the whole list, refills only one of the two, then merges with
 * the other's latest copy, so the two loads can answer in either order. Every conversation action
 * goes through reload, which runs both loads once the IM confirms. setAdapter must come before any
 * load, since the answer reads the adapter's folded style.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.conversation.presenter;

import com.lordalia.stvgamesdk.plugin.im.tencent.common.component.interfaces.IUIKitCallback;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.bean.ConversationInfo;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.interfaces.IConversationListAdapter;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.util.ErrorMessageConverter;
import com.lordalia.ysdk.utils.LOG;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the user's conversations from the IM into the adapter, in its folded style those marked
 * unread into one folded item; each action reloads the list once the IM has done it.
 */
public class ConversationPresenter {
    private static final String TAG = "ConversationPresenter";
    private final V2TIMManager manager = V2TIMManager.getConversationManager();
    private IConversationListAdapter adapter;
    /**
     * Both lists start empty so the first answer can merge before the other list has loaded. Loads
     * replace these lists rather than changing them in place.
     */
    private List<ConversationInfo> rows = new ArrayList<>(), folded = new ArrayList<>();
    private boolean foldHidden;

    public void setAdapter(IConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void loadConversation() {
        load(false);
    }

    /** The folded item's conversations; none while it is hidden. */
    public void loadMarkedConversation() {
        load(true);
    }

    private void load(final boolean marked) {
        manager.getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> list) {
                boolean fold = adapter.isShowFoldedStyle();
                List<ConversationInfo> infos = new ArrayList<>();
                for (V2TIMConversation c : list) {
                    // With folded style on and not hidden, a conversation marked unread goes to
                    // folded and the rest go to rows. Example: three conversations with one marked
                    // unread give two rows, one folded entry and data [a, b, null]. With the style
                    // off, rows takes all and folded ends empty.
                    if (marked ? fold && !foldHidden && c.isMarkUnread() : !fold || !c.isMarkUnread()) {
                        infos.add(new ConversationInfo(c));
                    }
                }
                if (marked) {
                    folded = infos;
                } else {
                    rows = infos;
                }
                List<ConversationInfo> data = new ArrayList<>(rows);
                if (!folded.isEmpty()) {
                    data.add(null);
                }
                adapter.setData(data);
            }

            @Override
            public void onError(int code, String desc) {
                LOG.e(TAG, "load conversations failed, code=" + code + ", desc=" + desc);
            }
        });
    }

    /** Pins the conversation, or unpins a pinned one. */
    public void setConversationTop(ConversationInfo info, IUIKitCallback<Void> callback) {
        // The new state is the opposite of isTop as it was read when this row was built.
        manager.pinConversation(info.getConversationId(), !info.isTop(), reload(callback));
    }

    public void deleteConversation(ConversationInfo info) {
        manager.deleteConversation(info.getConversationId(), reload(null));
    }

    public void clearConversationMessage(ConversationInfo info) {
        manager.clearHistoryMessage(info.getConversationId(), reload(null));
    }

    public void markConversationHidden(ConversationInfo info, boolean hidden) {
        manager.markConversationHidden(info.getConversationId(), hidden, reload(null));
    }

    public void markConversationUnread(ConversationInfo info, boolean unread) {
        manager.markConversationUnread(info.getConversationId(), unread, reload(null));
    }

    public void hideFoldItem(boolean hide) {
        // Only the folded list reloads. With hide true it becomes empty and the null entry goes,
        // while marked conversations still stay out of rows, so they are not listed at all until
        // unhidden.
        foldHidden = hide;
        loadMarkedConversation();
    }

    /** Marks the folded conversations unread, or read (which unfolds them). */
    public void setUnreadStatusOfFoldItem(boolean unread) {
        // Each conversation is a separate IM call with its own reload, so n folded conversations
        // bring 2n loads.
        for (ConversationInfo info : folded) {
            markConversationUnread(info, unread);
        }
    }

    private V2TIMCallback reload(final IUIKitCallback<Void> callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                loadConversation();
                loadMarkedConversation();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LOG.e(TAG, "conversation action failed, code=" + code + ", desc=" + desc);
                if (callback != null) {
                    callback.onError(TAG, code, ErrorMessageConverter.convertIMError(code, desc));
                }
            }
        };
    }
}

package com.lordalia.stvgamesdk.plugin.im.tencent.conversation.interfaces;

import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.bean.ConversationInfo;

import java.util.List;

/** The conversation list's adapter; it takes the list's item clicks. */
public interface IConversationListAdapter extends ListAdapter, AdapterView.OnItemClickListener {
    /** The rows; a null one is the folded item. */
    void setData(List<ConversationInfo> data);

    boolean isShowFoldedStyle();
}

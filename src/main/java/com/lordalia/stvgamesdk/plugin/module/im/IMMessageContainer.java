/*
 * A percent-based layout that shows a conversation list with an empty-state placeholder and
 * implements the conversation-layout interface by forwarding each conversation action to a
 * ConversationPresenter. The view is inflated in the constructor, but the list gets its adapter
 * only in initDefault. setPresenter should be called before initDefault, because initDefault turns
 * on the folded style and hands the adapter to the presenter only when a presenter is already set.
 * Every conversation action is a no-op while no presenter is set.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import android.content.Context;
import android.view.View;

import com.lordalia.paylib.view.DisplayHelper;
import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.framework.ui.BaseRecyclerAdapter;
import com.lordalia.stvgamesdk.plugin.framework.ui.itemDecoration.SpacesItemBottomDecoration;
import com.lordalia.stvgamesdk.plugin.im.tencent.common.component.TitleBarLayout;
import com.lordalia.stvgamesdk.plugin.im.tencent.common.component.interfaces.IUIKitCallback;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.bean.ConversationInfo;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.classicui.interfaces.IConversationLayout;
import com.lordalia.stvgamesdk.plugin.im.tencent.conversation.presenter.ConversationPresenter;
import com.lordalia.stvgamesdk.plugin.module.im.adapter.ConversationListAdapter;
import com.lordalia.stvgamesdk.plugin.widgets.EmptyView;
import com.lordalia.stvgamesdk.plugin.widgets.FocusRelativeLayout;
import com.lordalia.stvgamesdk.plugin.widgets.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class IMMessageContainer extends PercentRelativeLayout implements IConversationLayout {

    private ConversationListLayout mConversationList;
    private ConversationListAdapter adapter;
    private FocusRelativeLayout rootFocusView;
    private EmptyView emptyView;
    private ConversationPresenter presenter;

    public IMMessageContainer(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        View view = inflate(context, R.layout.latout_im_message, this);
        mConversationList = view.findViewById(R.id.lvMessageList);
        rootFocusView = view.findViewById(R.id.rootFocusView);
        // Adds 20 units of bottom spacing per item, scaled by the display's vertical factor.
        mConversationList.addItemDecoration(new SpacesItemBottomDecoration(DisplayHelper.int4scalY(20)));
        emptyView = view.findViewById(R.id.emptyView);
        emptyView.setData(R.drawable.empty_no_massage, "暂无消息");
    }

    /**
     * 设置空
     */
    public void setEmptyView(Boolean show) {
        // show is unboxed in the comparison, so it must not be null; the early return skips
        // redundant visibility changes.
        boolean shown = emptyView.getVisibility() == View.VISIBLE;
        if (shown == show) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden placeholder takes no space in the layout.
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void initDefault() {
        // The adapter starts empty; the load calls below are what fill the list.
        List<ConversationInfo> dataSource = new ArrayList<>();
        adapter = new ConversationListAdapter(getContext(), R.layout.latout_im_message_item);
        adapter.setData(dataSource);
        if (presenter != null) {
            adapter.setShowFoldedStyle(true);
        }
        mConversationList.setAdapter(adapter);
        if (presenter != null) {
            presenter.setAdapter(adapter);
        }

        // Loading starts only after the adapter is attached to the list and, when present, given
        // to the presenter.
        mConversationList.loadConversation();
        mConversationList.loadMarkedConversation();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A click opens the conversation at the clicked position, passing the adapter's
                // item for that position.
                adapter.openConversation(view, position, adapter.getItem(position));
            }
        });
    }

    @Override
    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    @Override
    public TitleBarLayout getTitleBar() {
        // This layout has no title bar; callers receive null.
        return null;
    }

    @Override
    public void setParentLayout(Object parent) {

    }

    public void setPresenter(ConversationPresenter presenter) {
        this.presenter = presenter;
        // The list gets the presenter at once, but the adapter only receives it in initDefault.
        if (mConversationList != null) {
            mConversationList.setPresenter(presenter);
        }
    }

    @Override
    public void setConversationTop(ConversationInfo conversation, IUIKitCallback<Void> callBack) {
        if (null != presenter){
            presenter.setConversationTop(conversation, callBack);
        }
    }

    @Override
    public void deleteConversation(ConversationInfo conversation) {
        if (null != presenter){
            presenter.deleteConversation(conversation);
        }
    }

    @Override
    public void clearConversationMessage(ConversationInfo conversation) {
        if (null != presenter){
            presenter.clearConversationMessage(conversation);
        }
    }

    @Override
    public void markConversationHidden(ConversationInfo conversation) {
        if (null != presenter){
            // Always passes true, so this path only hides conversations.
            presenter.markConversationHidden(conversation, true);
        }
    }

    @Override
    public void markConversationUnread(ConversationInfo conversation, boolean isUnread) {
        if (null != presenter){
            presenter.markConversationUnread(conversation, isUnread);
        }
    }

    @Override
    public void hideFoldedItem(boolean hide) {
        if (null != presenter){
            presenter.hideFoldItem(hide);
        }
    }

    @Override
    public void clearUnreadStatusOfFoldItem() {
        if (null != presenter){
            // Clearing means setting the folded item's unread status to false.
            presenter.setUnreadStatusOfFoldItem(false);
        }
    }

    public View getFirstFocusView() {
        // Needs initDefault to have set the adapter. An empty list returns null, leaving the
        // caller with no focus target; otherwise the list scrolls to the top, forgets its
        // remembered focus position and takes focus itself.
        if (adapter.getItemCount() > 0) {
            mConversationList.smoothScrollToPosition(0);
            mConversationList.clearLastFocusPosition();
            mConversationList.requestFocus();
            return mConversationList;
        } else {
            return null;
        }
    }
}

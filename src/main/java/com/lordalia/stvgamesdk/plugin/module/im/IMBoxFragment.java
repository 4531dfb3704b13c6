/*
 * Hosts one of three child screens (loading, IM home, group chat) in a single container view and
 * picks which one to show each time the fragment is shown. onShow reads the current top group id
 * from XYTIMManager: an empty id shows the loading screen; "-1", an already added chat, or the
 * click-back flag lead to home; any other id primes the group chat and asks the IM SDK for the
 * group's info, whose answer decides between chat and home. A GameGroup event on RxBus later swaps
 * the loading screen for home. currFragment records the child last put in the container, and most
 * switches remove it before adding the next one. manager is set only in onShow, so goToTIMHome and
 * the group-info callback rely on onShow having run first.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.bean.GameGroup;
import com.lordalia.stvgamesdk.plugin.core.BaseFragment;
import com.lordalia.stvgamesdk.plugin.event.RxBus;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentManager;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentTransaction;
import com.lordalia.stvgamesdk.plugin.im.tencent.XYTIMManager;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.TUILogin;
import com.lordalia.ysdk.utils.LOG;
import com.lordalia.stvgamesdk.plugin.widgets.CustomRelativeLayout;
import com.lordalia.stvgamesdk.plugin.widgets.base.OnFocusSearchListener;
import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 消息容器界面
 */
public class IMBoxFragment extends BaseFragment {

    /**
     * Assigned in onShow; goToTIMHome and the group-info callback use it and would hit null if
     * reached before the first onShow.
     */
    private YTSFragmentManager manager;
    /**
     * Child last placed in root_focus_view; the next switch removes it so the container does not
     * stack screens.
     */
    private BaseFragment currFragment;
    private CustomRelativeLayout root_focus_view;

    private IMLoadingFragment loadingFragment;
    private TIMHomeFragment timHomeFragment;
    private GroupsMsgFragment groupsMsgFragment;
    /**
     * Kept so onDestroyView can end the RxBus subscription opened in initView.
     */
    private Subscription gameGroupSubscription;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tim_box, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        root_focus_view = view.findViewById(R.id.root_focus_view);
        initFocus();
        loadingFragment = new IMLoadingFragment();
        // All three children share this fragment's next-focus listener, so focus leaving any child
        // goes where it would from the box.
        loadingFragment.setOnNextFocusViewListener(getOnNextFocusViewListener());
        timHomeFragment = new TIMHomeFragment();
        timHomeFragment.setOnNextFocusViewListener(getOnNextFocusViewListener());
        groupsMsgFragment = new GroupsMsgFragment();
        groupsMsgFragment.setOnNextFocusViewListener(getOnNextFocusViewListener());

        // Every GameGroup posted on RxBus, whatever it holds, replaces the loading screen with the
        // home screen, until the view is destroyed.
        gameGroupSubscription = RxBus.getDefault().toObservable(GameGroup.class).subscribe(new Action1<GameGroup>() {
            @Override
            public void call(GameGroup gameGroup) {
                YTSFragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                if (timHomeFragment.isAdded()) {
                    fragmentTransaction.show(timHomeFragment);
                } else {
                    fragmentTransaction.add(root_focus_view, timHomeFragment);
                }
                if (loadingFragment.isAdded()) {
                    fragmentTransaction.remove(loadingFragment);
                }
                currFragment = timHomeFragment;
                fragmentTransaction.commit();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, GameGroup events after the view is gone would still run child transactions
        // against root_focus_view.
        gameGroupSubscription.unsubscribe();
    }

    private void initFocus() {
        root_focus_view.setOnFocusSearchListener(new OnFocusSearchListener() {
            @Override
            public View focusSearch(View focused, int direction) {
                // Any focus search inside the container, in any direction, lands on the first
                // focus view of the currently focused child.
                return getFirstFocusView();
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();

        manager = getChildFragmentManager();
        String topGroupId = XYTIMManager.getInstance().getCurrentTopGroupId();
        if (TextUtils.isEmpty(topGroupId)) {
            // On repeated shows with no top group, this keeps the loading screen from being added
            // twice.
            if (!loadingFragment.isAdded()) {  //加载界面未添加
                YTSFragmentTransaction transaction = manager.beginTransaction();
                if (null != currFragment) {
                    transaction.remove(currFragment);
                }
                currFragment = loadingFragment;
                transaction.add(root_focus_view, currFragment);
                transaction.commit();
            }
        } else {
            if (!topGroupId.equals("-1") && !groupsMsgFragment.isAdded() && !XYTIMManager.getInstance().isClickBack()) {
                Intent intent = new Intent();
                intent.putExtra("chatType", V2TIMConversation.V2TIM_GROUP); // 群聊
                intent.putExtra("chatId", topGroupId); // 群聊 id
                intent.putExtra("exitFragment", 1); // 退出会话窗口标识
                // chat() only prepares the chat with the intent; the fragment is not added here.
                // getGroupRecvOpt decides whether it goes into the container or home is shown
                // instead.
                groupsMsgFragment.chat(intent);
                getGroupRecvOpt(topGroupId);
            } else {
                goToTIMHome();
            }
        }
    }

    private void goToTIMHome() {
        // Does nothing when home is already added, so repeated calls are harmless.
        if (!timHomeFragment.isAdded()) {
            YTSFragmentTransaction transaction = manager.beginTransaction();
            if (null != currFragment) {
                transaction.remove(currFragment);
            }
            // Home that the child manager already knows, for example after being hidden, is shown
            // rather than added a second time.
            if (null == manager.getYTSFragment(TIMHomeFragment.class)) { //首次进入直接add，否则show隐藏的对象
                currFragment = timHomeFragment;
                transaction.add(root_focus_view, currFragment);
            } else {
                transaction.show(timHomeFragment);
            }
            transaction.commit();
        }
    }

    public void getGroupRecvOpt(String groupId) {
        List<String> groupIdList = new ArrayList<>();
        groupIdList.add(groupId);
        V2TIMManager.getGroupManager().getGroupsInfo(groupIdList, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> groupResultList) {
                // Only one id was requested, so only the first result is read.
                V2TIMGroupInfoResult result = groupResultList.get(0);
                if (result.getResultCode() == 0) {
                    V2TIMGroupInfo info = result.getGroupInfo();
                    // When the logged-in user owns the group, nothing is committed and the
                    // container keeps whatever child it already holds.
                    if (TextUtils.equals(TUILogin.getLoginUser(), info.getOwner())) {
                        return;
                    }
                    // Members who chose not to receive this group's messages go to home; any other
                    // receive option opens the chat.
                    if (info.getRecvOpt() == GroupMemberInfo.MESSAGE_RECEIVE_OPTION_NOT_RECEIVE) {
                        goToTIMHome();
                    } else {
                        YTSFragmentTransaction transaction = manager.beginTransaction();
                        if (null != currFragment) {
                            transaction.remove(currFragment);
                        }
                        currFragment = groupsMsgFragment;
                        transaction.add(root_focus_view, currFragment, true);
                        transaction.commit();
                    }
                } else {
                    // A group whose info can't be had falls back to home as well.
                    LOG.e(TAG, "toastGroupEvent failed, code=" + result.getResultCode() + ", msg=" + result.getResultMessage());
                    goToTIMHome();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Both failure paths log and fall back to home, so the box is never left on a chat
                // that could not be checked.
                LOG.e(TAG, "toastGroupEvent failed, code=" + code + ", msg=" + desc);
                goToTIMHome();
            }
        });
    }

    @Override
    public View getFirstFocusView() {
        // Delegates to whichever child the child manager reports as focused; the result depends on
        // that child's own first focus view.
        return getChildFragmentManager().getFocusedFragment().getFirstFocusView();
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }
}

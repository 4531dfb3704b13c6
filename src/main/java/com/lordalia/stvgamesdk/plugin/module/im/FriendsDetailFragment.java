/*
 * Shows one contact's profile from a ContactItemBean passed as the "content" extra, with buttons
 * to open a one-to-one chat, delete the friend, or add them to the block list. onCreateView binds
 * the views, hides buttons that do not apply and wires the clicks. It then fills name, ID and
 * avatar from the bean, and asks the IM SDK for the user's custom "server" field to show in the
 * signature line. Delete and block go through FriendProfilePresenter; they close the screen on
 * success or toast the error on failure. Opening a chat swaps this screen for a
 * PersonalMsgFragment in one transaction and forwards the "exitFragment" value it was given.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.core.BaseFragment;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentManager;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentTransaction;
import com.lordalia.stvgamesdk.plugin.im.tencent.common.component.gatherimage.UserIconView;
import com.lordalia.stvgamesdk.plugin.im.tencent.common.component.interfaces.IUIKitCallback;
import com.lordalia.stvgamesdk.plugin.im.tencent.contact.bean.ContactItemBean;
import com.lordalia.stvgamesdk.plugin.im.tencent.contact.presenter.FriendProfilePresenter;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.TUILogin;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.util.ToastUtil;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class FriendsDetailFragment extends BaseFragment {
    private UserIconView mHeadImageView;
    private TextView mNickNameView;
    private TextView mSignatureView;
    private Button addFriendSendBtn, addBlackList, deleteFriendBtn;
    Bundle bundle;
    private FriendProfilePresenter presenter;
    ContactItemBean mContactInfo;
    private TextView friend_id;

    private boolean isShowSendMessage;
    /**
     * Read from the "exitFragment" extra and only passed on to the chat screen. It is -1 when the
     * extra is absent.
     */
    private int backToFragment = -1;

    /**
     * When the extras lack those keys, sendMessage defaults to true and exitFragment to -1.
     */
    public FriendsDetailFragment(Intent intent) {
        bundle = intent.getExtras();
        if (bundle == null) {
            ToastUtil.toastLongMessage("群组数据ID输入异常");
        }
        mContactInfo = (ContactItemBean) bundle.getSerializable("content");
        isShowSendMessage = bundle.getBoolean("sendMessage", true);
        backToFragment = bundle.getInt("exitFragment", -1);
    }

    /**
     * Shorthand that shows the send-message button and passes 1 as the value forwarded to the chat
     * screen.
     */
    public static void toGO(YTSFragmentManager manager, ContactItemBean contactItemBean) {
        FriendsDetailFragment.toGO(manager, contactItemBean, true, 1);
    }

    public static void toGO(YTSFragmentManager manager, ContactItemBean contactItemBean, boolean isShowSendMessage, int backToFragment) {
        Intent intent = new Intent();
        intent.putExtra("content", contactItemBean);
        intent.putExtra("sendMessage", isShowSendMessage);
        intent.putExtra("exitFragment", backToFragment);
        FriendsDetailFragment friendsDetailFragment = new FriendsDetailFragment(intent);
        YTSFragmentTransaction transaction = manager.beginTransaction();
        if (friendsDetailFragment.isAdded()) {
            transaction.show(friendsDetailFragment, true);
        } else {
            transaction.add(manager.getRoot(), friendsDetailFragment, true);
        }
        transaction.commit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_friends_detail, container, false);
        initView(view);
        initListener();
        // Must run after initView, because it writes into the views that initView looks up.
        setViewContentFromItemBean();
        return view;
    }

    private void initView(View view) {
        friend_id = view.findViewById(R.id.friend_id);
        mHeadImageView = view.findViewById(R.id.friend_icon);
        mNickNameView = view.findViewById(R.id.friend_nick_name);
        mSignatureView = view.findViewById(R.id.friend_signature);
        addFriendSendBtn = view.findViewById(R.id.add_friend_send_btn);
        deleteFriendBtn = view.findViewById(R.id.btn_delete);
        addBlackList = view.findViewById(R.id.addBlackList);
        // The presenter is created only here, so deleteFriend, addBlack and addFriend need the
        // view to have been created first.
        presenter = new FriendProfilePresenter();
        // On the logged-in user's own profile, all three action buttons are hidden. The avatar is
        // then made focusable and focused, so the screen still has a view that holds focus.
        if (TUILogin.getUserId().equals(mContactInfo.getId())) {
            addFriendSendBtn.setVisibility(View.GONE);
            deleteFriendBtn.setVisibility(View.GONE);
            addBlackList.setVisibility(View.GONE);
            mHeadImageView.setFocusable(true);
            mHeadImageView.requestFocus();
        } else {
            mHeadImageView.setFocusable(false);
        }

        // Checked after the own-profile test, so the send button can also be hidden when viewing
        // another user.
        if (!isShowSendMessage) {
            addFriendSendBtn.setVisibility(View.GONE);
        }
    }

    private void setViewContentFromItemBean() {
        String id = mContactInfo.getId();
        String title = mContactInfo.getNickName();

        // An empty nickname falls back to the ID. For example, nickname "" with id "u42" shows
        // "u42" as the name. The ID line is written only when the id is non-empty.
        if (!TextUtils.isEmpty(title)) {
            mNickNameView.setText(title);
        } else {
            mNickNameView.setText(id);
        }
        if (!TextUtils.isEmpty(id)) {
            friend_id.setText("ID：" + id);
        }

        setupServerInfo(id);
        mHeadImageView.setIconUrls(mContactInfo.getAvatarUrl());
    }

    private void setupServerInfo(String id) {
        List<String> userList = new ArrayList<>();
        userList.add(id);
        // The query holds a single ID, so the success handler reads only the first entry of the
        // result.
        V2TIMManager.getInstance().getUsersInfo(userList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {

                V2TIMUserFullInfo info = v2TIMUserFullInfos.get(0);
                Map<String, byte[]> customInfo = info.getCustomInfo();
                // The raw bytes become text through the platform default charset. When the key is
                // absent, a fixed placeholder is shown instead.
                byte[] server = customInfo.get("server");
                if (server != null) {
                    mSignatureView.setText(new String(server));
                } else {
                    mSignatureView.setText("暂未公开");
                }
            }

            // On failure, the signature line keeps whatever the layout gave it.
            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    private void initListener() {
        addFriendSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showC2CChat(mContactInfo.getId());
            }

        });
        deleteFriendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteFriend();
            }
        });
        addBlackList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBlack();
            }
        });
    }

    /**
     * Before being added, the chat fragment gets its target through chat(intent): chat type C2C,
     * the user ID, sendMessage false, and this screen's backToFragment as exitFragment.
     */
    private void showC2CChat(String userID) {
        //进入聊天
        PersonalMsgFragment personalMsgFragment = new PersonalMsgFragment();
        Intent intent = new Intent();
        intent.putExtra("chatType", V2TIMConversation.V2TIM_C2C);
        intent.putExtra("chatId", userID);
        intent.putExtra("sendMessage", false);
        intent.putExtra("exitFragment", this.backToFragment);
        personalMsgFragment.chat(intent);

        YTSFragmentTransaction personalMsgTransaction = getFragmentLayoutManager().beginTransaction();
        if (personalMsgFragment.isAdded()) {
            personalMsgTransaction.show(personalMsgFragment, true);
        } else {
            personalMsgTransaction.add(getFragmentLayoutManager().getRoot(), personalMsgFragment, true);
        }
        // This profile screen is removed in the same commit that shows the chat, so the two are
        // swapped in one step.
        personalMsgTransaction.remove(this);
        personalMsgTransaction.commit();
    }

    public void deleteFriend() {
        List<String> idList = new ArrayList<>();
        idList.add(mContactInfo.getId());
        presenter.deleteFriend(idList, new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The screen closes only after the presenter reports success. On failure it stays
                // open and a toast shows the code and message.
                backFragment(FriendsDetailFragment.this);
            }

            @Override
            public void onError(String errMsg, int errCode, String errMessage) {
                ToastUtil.toastShortMessage("deleteFriend Error code = " + errCode + ", desc = " + errMessage);
            }
        });
    }

    private void addBlack() {
        String id = mContactInfo.getId();
        // The ID is split on commas, so "a,b" becomes the list [a, b]. An ID without commas gives
        // a one-element list.
        String[] ids = id.split(",");
        ArrayList<String> idList = new ArrayList<>(Arrays.asList(ids));
        presenter.addToBlackList(idList, new IUIKitCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                backFragment(FriendsDetailFragment.this);
            }

            @Override
            public void onError(String errMsg, int errCode, String errMessage) {
                ToastUtil.toastShortMessage("addToBlackList Error code = " + errCode + ", desc = " + errMessage);
            }
        });

    }

    /**
     * Success toasts the text in the pair's second field. Failure shows the localized add-failed
     * string instead of the returned message.
     */
    public void addFriend(String id, String remark, String groupName, String requestMessage) {
        presenter.addFriend(id, remark, groupName, requestMessage, new IUIKitCallback<Pair<Integer, String>>() {
            @Override
            public void onSuccess(Pair<Integer, String> data) {
                ToastUtil.toastShortMessage(data.second);
            }

            @Override
            public void onError(String errMsg, int errCode, String errMessage) {
                ToastUtil.toastShortMessage(mContext.getString(R.string.contact_add_failed));
            }
        });
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * Returns the root view rather than a button, because which buttons are visible depends on
     * whose profile is shown.
     */
    @Override
    public View getFirstFocusView() {
        return getView();
    }

    /**
     * Returns true whether or not the fragment is added, so the back press is always consumed
     * here.
     */
    @Override
    public boolean onBackPressed() {
        if (isAdded()) {
            backFragment(this);
        }
        return true;
    }
}

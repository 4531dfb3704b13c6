/*
 * Shows a confirmation screen for one group chat whose ID arrives in the "chatId" extra. The
 * static gotoAddGroupFragment wraps the ID in an Intent, builds the fragment and commits it onto
 * the manager's root in one transaction. Once onCreateView has inflated the layout and bound the
 * buttons, agreeing sets the group's receive option to 0 through the IM message manager and then
 * closes the screen. Cancelling or pressing back just closes it.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.R;
import com.lordalia.stvgamesdk.plugin.core.BaseFragment;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentManager;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentTransaction;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.util.ErrorMessageConverter;
import com.lordalia.ysdk.utils.LOG;
import com.lordalia.stvgamesdk.plugin.utils.ToastUtil;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class AddGroupFragment extends BaseFragment {
    private TextView tip;
    private Button agree, cancle;
    Bundle bundle;
    String groupID;

    /**
     * The ID is read once here and kept in groupID, which every later click uses.
     */
    public AddGroupFragment(Intent intent) {
        bundle = intent.getExtras();
        if (bundle == null) {
            ToastUtil.show(mContext, "群组数据ID输入异常");
        }
        groupID = bundle.getString("chatId");

    }

    /**
     * Each call builds a new fragment instance. It carries the given ID under "chatId", the key
     * the constructor reads.
     */
    public static void gotoAddGroupFragment(YTSFragmentManager manager, String groupId) {
        Intent intent = new Intent();
        intent.putExtra("chatId", groupId);
        AddGroupFragment addGroupFragment = new AddGroupFragment(intent);
        YTSFragmentTransaction transaction = manager.beginTransaction();
        if (addGroupFragment.isAdded()) {
            transaction.show(addGroupFragment, true);
        } else {
            transaction.add(manager.getRoot(), addGroupFragment, true);
        }
        transaction.commit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_group, container, false);
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view) {
        tip = view.findViewById(R.id.tip);
        agree = view.findViewById(R.id.agree);
        cancle = view.findViewById(R.id.cancle);
    }

    /**
     * Both buttons end in backFragment, but only agree sends a request to the IM SDK first.
     */
    private void initListener() {
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is asynchronous and the screen closes without waiting for it. An error
                // is told in a toast.
                setGroupReceiveMessageOpt(groupID, true);
                backFragment(AddGroupFragment.this);
            }

        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backFragment(AddGroupFragment.this);
            }
        });
    }


    /**
     * Maps true to 0 and false to 2. An error is also told in a toast; nothing else on screen
     * changes either way.
     */
    public void setGroupReceiveMessageOpt(String groupID, boolean setReceiveMessageDisplay) {
        // 0: receive and notify, 2: receive without notification
        int opt = 0;
        if (!setReceiveMessageDisplay) {
            opt = 2;
        }
        V2TIMManager.getMessageManager().setGroupReceiveMessageOpt(groupID, opt, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                LOG.d(TAG,"setReceiveMessageOpt onError code = " + code + ", desc = " + ErrorMessageConverter.convertIMError(code, desc));
                ToastUtil.show(mContext, ErrorMessageConverter.convertIMError(code, desc));
            }

            @Override
            public void onSuccess() {
                LOG.d(TAG,"setReceiveMessageOpt onSuccess");
            }
        });
    }


    @Override
    public void onShow() {
        super.onShow();
    }

    /**
     * Agree gets focus first, so a confirm key press that does not move focus accepts.
     */
    @Override
    public View getFirstFocusView() {
        return agree;
    }

    /**
     * Returns true even when the fragment is not added, so the back press counts as handled here
     * in every case.
     */
    @Override
    public boolean onBackPressed() {
        if (isAdded()) {
            backFragment(AddGroupFragment.this);
        }
        return true;
    }
}

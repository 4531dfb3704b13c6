/*
 * Shows a two-step screen for leaving a group chat whose ID comes from the "chatId" extra. Two
 * layout panels swap visibility: the exit panel with its single button, and a confirm panel with
 * agree and cancel. uiType picks one panel and moves focus into it, and onShow resets to the exit
 * panel each time. Confirming sets the group's receive option to 2 through the IM message manager.
 * Only when that call succeeds does the callback close this screen and the GroupsMsgFragment and
 * bring up TIMHomeFragment. A failed call is only logged, so the confirm panel stays up.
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
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragment;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentManager;
import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragmentTransaction;
import com.lordalia.stvgamesdk.plugin.im.tencent.core.util.ErrorMessageConverter;
import com.lordalia.ysdk.utils.LOG;
import com.lordalia.stvgamesdk.plugin.utils.ToastUtil;
import com.lordalia.stvgamesdk.plugin.widgets.PercentRelativeLayout;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

public class ExitGroupFragment extends BaseFragment {
    private TextView tip;
    private Button agree, cancle,btn_exit_group;
    private PercentRelativeLayout pr_exit_group,pr_exit_affirm,pr_root;
    Bundle bundle;
    String groupID;

    public ExitGroupFragment(Intent intent) {
        bundle = intent.getExtras();
        if (bundle == null) {
            ToastUtil.show(mContext, "群组数据ID输入异常");
        }
        groupID = bundle.getString("chatId");

    }

    /**
     * The group ID travels in an Intent extra under "chatId", the key the constructor reads, and
     * the new fragment is added to the manager's root.
     */
    public static void gotoExitGroupFragment(YTSFragmentManager manager, String groupId) {
        Intent intent = new Intent();
        intent.putExtra("chatId", groupId);
        ExitGroupFragment exitGroupFragment = new ExitGroupFragment(intent);
        YTSFragmentTransaction transaction = manager.beginTransaction();
        if (exitGroupFragment.isAdded()) {
            transaction.show(exitGroupFragment, true);
        } else {
            transaction.add(manager.getRoot(), exitGroupFragment, true);
        }
        transaction.commit();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exit_group, container, false);
        initView(view);
        initListener();
        return view;
    }

    private void initView(View view) {
        tip = view.findViewById(R.id.tip);
        agree = view.findViewById(R.id.agree);
        cancle = view.findViewById(R.id.cancle);
        btn_exit_group= view.findViewById(R.id.btn_exit_group);
        pr_exit_group = view.findViewById(R.id.pr_exit_group);
        pr_exit_affirm=view.findViewById(R.id.pr_exit_affirm);
        pr_root=view.findViewById(R.id.pr_root);
    }

    private void initListener() {
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false selects option 2. The screen stays open until the success callback
                // removes it.
                setGroupReceiveMessageOpt(groupID, false);

            }

        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Cancel returns to the exit panel rather than closing the screen.
               uiType(UiType.ExitUI);

            }
        });

        btn_exit_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uiType(UiType.Affirm);
            }
        });

        // A click on the root layout acts like the back key and closes the screen.
        pr_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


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
            }

            @Override
            public void onSuccess() {

                LOG.d(TAG,"setReceiveMessageOpt onSuccess");
                // All changes go into one transaction, so on commit the group screens disappear
                // and the home screen appears together.
                YTSFragmentTransaction mainBeginTransaction = ExitGroupFragment.this.getFragmentLayoutManager().beginTransaction();
                mainBeginTransaction.remove(ExitGroupFragment.this);
                mainBeginTransaction.remove(ExitGroupFragment.this.getFragmentLayoutManager().getYTSFragment(GroupsMsgFragment.class));
                YTSFragment timHomeFragment = ExitGroupFragment.this.getFragmentLayoutManager().getYTSFragment(TIMHomeFragment.class);
                if (timHomeFragment != null) {
                    mainBeginTransaction.show(timHomeFragment, true);
                } else {
                    // A new home fragment is given this fragment's next-focus listener, so focus
                    // leaving it is routed as it would be from this screen.
                    timHomeFragment = new TIMHomeFragment();
                    ((TIMHomeFragment) timHomeFragment).setOnNextFocusViewListener(ExitGroupFragment.this.getOnNextFocusViewListener());
                    mainBeginTransaction.add(ExitGroupFragment.this.getFragmentLayoutManager().getRoot(), timHomeFragment, true);
                }
                mainBeginTransaction.commit();
            }
        });
    }


    @Override
    public void onShow() {
        super.onShow();

        // Because the reset happens on every show, the screen always starts on the exit panel with
        // focus on its button, and never on a confirm panel left from an earlier visit.
        uiType(UiType.ExitUI);
    }

    /**
     * Any value other than ExitUI shows the confirm panel. With only two enum values, that means
     * Affirm.
     */
    private void uiType(UiType uiType){
        if (uiType == UiType.ExitUI){
            pr_exit_affirm.setVisibility(View.GONE);
            pr_exit_group.setVisibility(View.VISIBLE);
            btn_exit_group.requestFocus();
        }else {
            pr_exit_affirm.setVisibility(View.VISIBLE);
            pr_exit_group.setVisibility(View.GONE);
            agree.requestFocus();
        }
    }

    /**
     * Matches the focus that uiType(ExitUI) gives, since the exit panel is the starting state.
     */
    @Override
    public View getFirstFocusView() {
        return btn_exit_group;
    }

    /**
     * Returns true whether or not the fragment is added, so the back press is consumed here.
     */
    @Override
    public boolean onBackPressed() {
        if (isAdded()) {
            backFragment(ExitGroupFragment.this);
        }
        return true;
    }

    private enum UiType{
        Affirm,ExitUI;
    }
}

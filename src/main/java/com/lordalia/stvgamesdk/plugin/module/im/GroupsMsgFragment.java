/*
 * Shows a group chat using PersonalMsgFragment's view and message loading. It registers its own
 * GroupChatPresenter with XYTIMManager while the view is attached to a window and clears it on
 * detach, so the manager holds only the presenter of a group chat currently on screen.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lordalia.stvgamesdk.plugin.im.tencent.XYTIMManager;
import com.lordalia.stvgamesdk.plugin.im.tencent.chat.presenter.GroupChatPresenter;

/** A group chat: while it is on screen the game's group texts are sent through its presenter. */
public class GroupsMsgFragment extends PersonalMsgFragment {
    /**
     * One presenter per fragment, built with the fragment and reused on each attach.
     */
    private final GroupChatPresenter presenter = new GroupChatPresenter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                XYTIMManager.getInstance().setGroupChatPresenter(presenter);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                XYTIMManager.getInstance().setGroupChatPresenter(null);
            }
        });
        return view;
    }
}

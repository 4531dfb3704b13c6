/*
 * Fills its view with a single centred TextView showing a loading text, built in code from
 * BaseFragment's mContext rather than from a layout.
 */
package com.lordalia.stvgamesdk.plugin.module.im;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordalia.stvgamesdk.plugin.core.BaseFragment;

/** Shown in the IM box until the player's group is known. */
public class IMLoadingFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(mContext);
        view.setGravity(Gravity.CENTER);
        view.setText("加载中…");
        return view;
    }
}

package com.lordalia.stvgamesdk.plugin.framework.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen that a YTSFragmentManager puts into a view; mContext is that view's, set on add.
 */
public class YTSFragment {
    protected Context mContext;
    View mView;
    ViewGroup mContainer;
    YTSFragmentManager mManager;
    YTSFragmentManager mChildManager;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Called when the fragment is removed, before its view goes. */
    public void onDestroyView() {
    }

    /** Called each time the fragment is added or shown. */
    public void onShow() {
    }

    public View getFirstFocusView() {
        return mView;
    }

    /** Passes the back press to the shown child fragment; true when it was handled. */
    public boolean onBackPressed() {
        YTSFragment top = mChildManager == null ? null : mChildManager.getFocusedFragment();
        return top != null && top.onBackPressed();
    }

    public boolean isAdded() {
        return mManager != null;
    }

    public View getView() {
        return mView;
    }

    /** The manager that holds this fragment. */
    public YTSFragmentManager getFragmentLayoutManager() {
        return mManager;
    }

    /** The manager of the fragments inside this one; its root is this fragment's view. */
    public YTSFragmentManager getChildFragmentManager() {
        if (mChildManager == null) {
            mChildManager = new YTSFragmentManager((ViewGroup) mView);
        }
        return mChildManager;
    }

    /** Removes f and shows, with focus, the fragment below it in its manager's stack. */
    public void backFragment(YTSFragment f) {
        YTSFragmentManager manager = f.mManager;
        if (manager == null) {
            return;
        }
        int i = manager.mStack.indexOf(f);
        YTSFragmentTransaction transaction = manager.beginTransaction().remove(f);
        if (i > 0) {
            transaction.show(manager.mStack.get(i - 1), true);
        }
        transaction.commit();
    }
}

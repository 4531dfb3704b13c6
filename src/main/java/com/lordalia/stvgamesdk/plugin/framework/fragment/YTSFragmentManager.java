package com.lordalia.stvgamesdk.plugin.framework.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fragments added under one root, in the order last shown: the top is the focused one,
 * the one below it is where backFragment returns.
 */
public class YTSFragmentManager {
    private final ViewGroup mRoot;
    final List<YTSFragment> mStack = new ArrayList<>();

    public YTSFragmentManager(ViewGroup root) {
        mRoot = root;
    }

    public ViewGroup getRoot() {
        return mRoot;
    }

    public YTSFragmentTransaction beginTransaction() {
        return new YTSFragmentTransaction(this);
    }

    /** The top-most added fragment of that class, or null. */
    public <T extends YTSFragment> T getYTSFragment(Class<T> cls) {
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (cls.isInstance(mStack.get(i))) {
                return cls.cast(mStack.get(i));
            }
        }
        return null;
    }

    /** The last shown fragment, or null when none is added. */
    public YTSFragment getFocusedFragment() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    void add(ViewGroup root, YTSFragment f, boolean focus) {
        f.mManager = this;
        f.mContainer = root;
        f.mContext = root.getContext();
        f.mView = f.onCreateView(LayoutInflater.from(f.mContext), root, null);
        if (f.mView != null) {
            root.addView(f.mView);
        }
        mStack.add(f);
        show(f, focus);
    }

    /** Hides the other fragments in f's root, puts f on top and, with focus, focuses its first view. */
    void show(YTSFragment f, boolean focus) {
        if (!mStack.remove(f)) {
            return;
        }
        for (YTSFragment other : mStack) {
            if (other.mContainer == f.mContainer && other.mView != null) {
                other.mView.setVisibility(View.GONE);
            }
        }
        mStack.add(f);
        if (f.mView != null) {
            f.mView.setVisibility(View.VISIBLE);
        }
        f.onShow();
        View first = focus ? f.getFirstFocusView() : null;
        if (first != null) {
            first.requestFocus();
        }
    }

    void remove(YTSFragment f) {
        if (!mStack.remove(f)) {
            return;
        }
        f.onDestroyView();
        if (f.mView != null) {
            f.mContainer.removeView(f.mView);
        }
        f.mManager = null;
        f.mView = null;
        f.mChildManager = null;
    }
}

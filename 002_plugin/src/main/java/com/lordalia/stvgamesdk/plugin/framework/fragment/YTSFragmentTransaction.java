package com.lordalia.stvgamesdk.plugin.framework.fragment;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Steps on one manager, run in order by commit. The boolean hands focus to the fragment's first
 * focus view.
 */
public class YTSFragmentTransaction {
    private final YTSFragmentManager mManager;
    private final List<Runnable> mOps = new ArrayList<>();

    YTSFragmentTransaction(YTSFragmentManager manager) {
        mManager = manager;
    }

    public YTSFragmentTransaction add(ViewGroup root, YTSFragment f) {
        return add(root, f, false);
    }

    public YTSFragmentTransaction add(ViewGroup root, YTSFragment f, boolean focus) {
        mOps.add(() -> mManager.add(root, f, focus));
        return this;
    }

    public YTSFragmentTransaction show(YTSFragment f) {
        return show(f, false);
    }

    public YTSFragmentTransaction show(YTSFragment f, boolean focus) {
        mOps.add(() -> mManager.show(f, focus));
        return this;
    }

    public YTSFragmentTransaction remove(YTSFragment f) {
        mOps.add(() -> mManager.remove(f));
        return this;
    }

    public void commit() {
        for (Runnable op : mOps) {
            op.run();
        }
        mOps.clear();
    }
}

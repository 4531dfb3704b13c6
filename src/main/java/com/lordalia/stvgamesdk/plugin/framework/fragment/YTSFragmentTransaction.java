/*
 * Collects add, show and remove steps for one YTSFragmentManager as deferred Runnables and runs
 * them in the order they were added when commit is called. The manager is not changed until
 * commit. Every builder method returns this same transaction for chaining.
 */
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

    /**
     * The arguments are captured now, but the manager's add, which creates the view and pushes f
     * onto the stack, runs only at commit.
     */
    public YTSFragmentTransaction add(final ViewGroup root, final YTSFragment f, final boolean focus) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.add(root, f, focus);
            }
        });
        return this;
    }

    public YTSFragmentTransaction show(YTSFragment f) {
        return show(f, false);
    }

    public YTSFragmentTransaction show(final YTSFragment f, final boolean focus) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.show(f, focus);
            }
        });
        return this;
    }

    public YTSFragmentTransaction remove(final YTSFragment f) {
        mOps.add(new Runnable() {
            @Override
            public void run() {
                mManager.remove(f);
            }
        });
        return this;
    }

    /**
     * Clearing after the run means a second commit with no new steps does nothing, instead of
     * repeating the earlier steps.
     */
    public void commit() {
        for (Runnable op : mOps) {
            op.run();
        }
        mOps.clear();
    }
}

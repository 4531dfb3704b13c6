package com.lordalia.stvgamesdk.plugin.core;

import android.view.View;

import com.lordalia.stvgamesdk.plugin.framework.fragment.YTSFragment;

/**
 * The plugin's screens' base: a log tag and the listener that leads focus out of the fragment.
 */
public class BaseFragment extends YTSFragment {
    protected final String TAG = getClass().getSimpleName();
    private OnNextFocusViewListener mOnNextFocusViewListener;

    public OnNextFocusViewListener getOnNextFocusViewListener() {
        return mOnNextFocusViewListener;
    }

    public void setOnNextFocusViewListener(OnNextFocusViewListener listener) {
        mOnNextFocusViewListener = listener;
    }

    /** Gives the view outside the fragment that focus moves to from focused in that direction. */
    public interface OnNextFocusViewListener {
        View onNextFocusView(View focused, int direction);
    }
}

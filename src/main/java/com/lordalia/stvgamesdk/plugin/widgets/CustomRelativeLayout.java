package com.lordalia.stvgamesdk.plugin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.lordalia.stvgamesdk.plugin.widgets.base.OnFocusSearchListener;

/**
 * A RelativeLayout whose focus search asks its listener first.
 */
public class CustomRelativeLayout extends RelativeLayout {
    private OnFocusSearchListener mOnFocusSearchListener;

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFocusSearchListener(OnFocusSearchListener listener) {
        mOnFocusSearchListener = listener;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View next = mOnFocusSearchListener == null ? null : mOnFocusSearchListener.focusSearch(focused, direction);
        return next != null ? next : super.focusSearch(focused, direction);
    }
}

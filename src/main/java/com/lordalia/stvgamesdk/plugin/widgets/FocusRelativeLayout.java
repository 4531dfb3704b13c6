package com.lordalia.stvgamesdk.plugin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FocusRelativeLayout extends RelativeLayout {
    public FocusRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

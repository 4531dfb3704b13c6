/*
 * A LinearLayout subclass with only the code constructor; without a (Context, AttributeSet)
 * constructor it cannot be inflated from XML.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.common.component;

import android.content.Context;
import android.widget.LinearLayout;

/** A screen's title bar. */
public class TitleBarLayout extends LinearLayout {
    public TitleBarLayout(Context context) {
        super(context);
    }
}

package com.lordalia.stvgamesdk.plugin.widgets.base;

import android.view.View;

/** Picks the next focus view; null leaves the search to the layout. */
public interface OnFocusSearchListener {
    View focusSearch(View focused, int direction);
}

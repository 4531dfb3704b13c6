package com.lordalia.stvgamesdk.plugin.framework.ui.itemDecoration;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

/**
 * A gap of the given height under each list item, made of the list's transparent divider.
 */
public class SpacesItemBottomDecoration {
    private final int mSpace;

    public SpacesItemBottomDecoration(int space) {
        mSpace = space;
    }

    public void applyTo(ListView list) {
        list.setDivider(new ColorDrawable(Color.TRANSPARENT));
        list.setDividerHeight(mSpace);
    }
}

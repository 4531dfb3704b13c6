package com.lordalia.stvgamesdk.plugin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty-state placeholder: a picture above a text.
 */
public class EmptyView extends LinearLayout {
    private final ImageView mImage;
    private final TextView mText;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mImage = new ImageView(context);
        mText = new TextView(context);
        addView(mImage);
        addView(mText);
    }

    public void setData(int drawableRes, String text) {
        mImage.setImageResource(drawableRes);
        mText.setText(text);
    }
}

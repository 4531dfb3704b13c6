package com.lordalia.stvgamesdk.plugin.im.tencent.common.component.gatherimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordalia.stvgamesdk.plugin.R;

/** An avatar: keeps its url and shows a plain placeholder (no image is downloaded). */
public class UserIconView extends ImageView {
    private String url;

    public UserIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.empty_no_massage);
    }

    public void setIconUrls(String url) {
        this.url = url;
    }
}

package com.lordalia.ysdk.window;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lordalia.ysdk.utils.ResourceUtil;

/**
 * A tips dialog: a message and up to two buttons; only its buttons close it.
 */
public class YTSTipsDialog extends Dialog {
    private final TextView tvTitle;
    private final Button btnLeft;
    private final Button btnRight;

    public YTSTipsDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "yts_tips_dialog"));
        setCancelable(false);
        tvTitle = findViewById(ResourceUtil.getId(context, "tv_title"));
        btnLeft = findViewById(ResourceUtil.getId(context, "btn_left"));
        btnRight = findViewById(ResourceUtil.getId(context, "btn_right"));
    }

    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setLeftBtn(String text, View.OnClickListener listener) {
        setButton(btnLeft, text, listener);
    }

    public void setRightBtn(String text, View.OnClickListener listener) {
        setButton(btnRight, text, listener);
    }

    private void setButton(Button button, String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}

package com.lordalia.stvgamesdk.plugin.windows;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.lordalia.ysdk.utils.ChannelUtils;

/**
 * The privacy policy, from the pack's privacy url.
 */
public class UserPrivacyDialog extends Dialog {
    public UserPrivacyDialog(Activity activity) {
        this(activity, ChannelUtils.getPrivacyWithAsset(activity));
    }

    UserPrivacyDialog(Activity activity, String url) {
        super(activity);
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        setContentView(webView);
    }
}

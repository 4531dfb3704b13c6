package com.lordalia.ysdk.window.privacy;

import android.content.Context;
import android.view.View;

import com.lordalia.ysdk.utils.ChannelUtils;
import com.lordalia.ysdk.utils.PreferenceUitl;
import com.lordalia.ysdk.window.YTSTipsDialog;

/**
 * The privacy terms (the pack's privacy url) to agree to before the game; the agreement is kept.
 */
public class UserInformationDialog extends YTSTipsDialog {
    public UserInformationDialog(Context context) {
        super(context);
        setTitle("请阅读并同意隐私政策：" + ChannelUtils.getPrivacyWithAsset(context));
    }

    public void setPositiveButton(View.OnClickListener listener) {
        setLeftBtn("同意", listener);
    }

    public static boolean informationAgree(Context context) {
        return PreferenceUitl.getInstance(context).getBoolean("privacy_agree", false);
    }

    public static void saveUserInformation(Context context, boolean agree) {
        PreferenceUitl.getInstance(context).saveBoolean("privacy_agree", agree);
    }
}

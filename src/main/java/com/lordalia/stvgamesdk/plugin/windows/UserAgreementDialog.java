package com.lordalia.stvgamesdk.plugin.windows;

import android.app.Activity;

import com.lordalia.ysdk.utils.ChannelUtils;

/**
 * The user agreement, from the pack's "agreementUrl" setting.
 */
public class UserAgreementDialog extends UserPrivacyDialog {
    public UserAgreementDialog(Activity activity) {
        super(activity, ChannelUtils.getConfig().getProperty("agreementUrl", ""));
    }
}

/*
 * Shows IM screen messages as Android toasts through the application context that TIMAppService
 * holds, so callers need no Context of their own. The two methods differ only in display length.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.core.util;

import android.widget.Toast;

import com.lordalia.stvgamesdk.plugin.im.tencent.TIMAppService;

/** The IM screens' toasts, over the app context TIMAppService keeps. */
public class ToastUtil {
    public static void toastLongMessage(String message) {
        Toast.makeText(TIMAppService.getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void toastShortMessage(String message) {
        Toast.makeText(TIMAppService.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}

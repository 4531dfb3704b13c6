/*
 * Login outcome: success, or the IM's error code and text.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.core.interfaces;

public interface TUICallback {
    void onSuccess();

    void onError(int code, String desc);
}

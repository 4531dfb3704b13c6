/*
 * Generic result callback: onSuccess with the data, or onError with the module, code and message.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.common.component.interfaces;

public interface IUIKitCallback<T> {
    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}

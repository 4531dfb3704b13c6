package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): a call's result value, on the main thread. */
public interface V2TIMValueCallback<T> {
    void onSuccess(T value);

    void onError(int code, String desc);
}

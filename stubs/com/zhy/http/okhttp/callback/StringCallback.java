package com.zhy.http.okhttp.callback;

import okhttp3.Call;

/**
 * Stand-in (okhttp-utils, not served): the answer as text, or the error; called on the main thread.
 */
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}

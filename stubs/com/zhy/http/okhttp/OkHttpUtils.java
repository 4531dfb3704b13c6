package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the okhttp-utils library (com.zhy.http.okhttp, not served): form posts over the
 * served okhttp3, with the callbacks on the main thread. Only the members the app calls.
 */
public class OkHttpUtils {
    private static OkHttpClient client = new OkHttpClient();

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder(client);
    }
}

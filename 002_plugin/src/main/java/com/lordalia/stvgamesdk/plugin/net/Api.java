package com.lordalia.stvgamesdk.plugin.net;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.YTSRuntime;
import com.lordalia.stvgamesdk.plugin.bean.UserSig;
import com.lordalia.ysdk.constant.ApiConstant;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form posts to the platform server, whose answers are {"code":0,"data":...}.
 */
public class Api {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Gson gson = new Gson();

    public static <T> void post(Map<String, String> params, String url, final JsonCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JsonObject body = gson.fromJson(response.body().string(), JsonObject.class);
                    if (!response.isSuccessful() || body.get("code").getAsInt() != 0) {
                        throw new IOException(response.code() + " " + body.get("msg"));
                    }
                    final T data = gson.fromJson(body.get("data"), callback.getType());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(data);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, e);
                }
            }
        });
    }

    private static void deliverError(final JsonCallback<?> callback, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(e);
            }
        });
    }

    public static void getUserSig(JsonCallback<UserSig> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("xyAccount", YTSRuntime.getInstance().getCurrentLoginAccount().getXyAccount());
        params.put("appId", String.valueOf(Launcher.mAppId));
        post(params, ApiConstant.GET_USER_SIG, callback);
    }

    /**
     * Logs the device's machine type with the platform; type "1" is the game's entry to its main scene.
     */
    public static void mathineTypeLog(Activity activity, String type) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", String.valueOf(Launcher.mAppId));
        params.put("channel", Launcher.mChannel);
        params.put("machineType", Build.MODEL);
        params.put("type", type);
        post(params, ApiConstant.MACHINE_TYPE_LOG, new JsonCallback<Object>() {
            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onResponse(Object response) {
            }
        });
    }
}

/*
 * Posts form parameters to platform endpoints and unwraps the JSON answer. A code of 0 yields
 * "data" converted with Gson to the callback's type argument, and anything else reaches onError.
 * getUserSig and mathineTypeLog only fill parameters and call post, and the machine-type log
 * ignores its answer.
 */
package com.lordalia.stvgamesdk.plugin.net;

import android.app.Activity;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordalia.stvgamesdk.plugin.Launcher;
import com.lordalia.stvgamesdk.plugin.YTSRuntime;
import com.lordalia.stvgamesdk.plugin.bean.UserSig;
import com.lordalia.ysdk.constant.ApiConstant;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Form posts to the platform server, whose answers are {"code":0,"data":...}.
 */
public class Api {
    private static final Gson gson = new Gson();

    public static <T> void post(Map<String, String> params, String url, final JsonCallback<T> callback) {
        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError(e);
            }

            @Override
            public void onResponse(String response, int id) {
                T data;
                try {
                    JsonObject body = gson.fromJson(response, JsonObject.class);
                    // A non-zero code becomes an IOException carrying the msg element's JSON text.
                    // An answer that is not a JSON object, or that lacks code, also throws here,
                    // and the catch sends all of these to onError.
                    if (body.get("code").getAsInt() != 0) {
                        throw new IOException(String.valueOf(body.get("msg")));
                    }
                    // getType reads T from the callback's anonymous subclass, so callbacks must be
                    // subclasses that name a concrete type, as JsonCallback<Object> does below.
                    data = gson.fromJson(body.get("data"), callback.getType());
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                // Called outside the try, so an exception from the caller's own handler is not
                // reported as a request error.
                callback.onResponse(data);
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

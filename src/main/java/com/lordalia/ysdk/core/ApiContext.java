package com.lordalia.ysdk.core;

import android.content.Context;

import com.lordalia.ysdk.constant.ApiConstant;
import com.lordalia.ysdk.utils.ChannelUtils;
import com.lordalia.ysdk.utils.DeviceState;
import com.lordalia.ysdk.utils.Global;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers that name the app, channel, device and version on each platform request.
 */
public class ApiContext {
    public static Map<String, String> getHeaders(Context context) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("appId", String.valueOf(ApiConstant.getAppid(context)));
        headers.put("channel", ChannelUtils.getXiaoYSDKChannel(context));
        headers.put("uuid", Global.getUUID(context));
        headers.put("versionCode", String.valueOf(DeviceState.getVersionCode(context)));
        return headers;
    }
}

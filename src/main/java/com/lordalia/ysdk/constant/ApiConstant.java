package com.lordalia.ysdk.constant;

import android.content.Context;

import com.lordalia.ysdk.utils.ChannelUtils;

/**
 * The platform server's addresses; its host and port are the "server" setting of xyconfig.properties.
 */
public class ApiConstant {
    public static final String HOST = "http://" + ChannelUtils.getConfig().getProperty("server", "127.0.0.1:18651");
    public static final String GET_START_TYPE = HOST + "/api/start/type";
    public static final String GET_USER_SIG = HOST + "/api/im/userSig";
    public static final String GET_GROUP_MEMBER = HOST + "/api/im/groupMember";
    public static final String MACHINE_TYPE_LOG = HOST + "/api/log/machineType";

    public static int getAppid(Context context) {
        return Integer.parseInt(ChannelUtils.getConfig().getProperty("appId", "0"));
    }
}

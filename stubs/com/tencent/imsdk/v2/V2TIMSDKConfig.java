package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): its settings. This one writes no log. */
public class V2TIMSDKConfig {
    public void setLogLevel(int logLevel) {
    }

    public void setLogListener(V2TIMLogListener logListener) {
    }
}

package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): log lines at or above logLevel (info is 3) go to the listener. */
public class V2TIMSDKConfig {
    int logLevel;
    V2TIMLogListener logListener;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogListener(V2TIMLogListener logListener) {
        this.logListener = logListener;
    }
}

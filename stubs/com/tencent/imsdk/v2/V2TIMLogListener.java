package com.tencent.imsdk.v2;

/** Stand-in for the IM SDK (see V2TIMManager): receives its log lines. */
public interface V2TIMLogListener {
    void onLog(int logLevel, String logContent);
}

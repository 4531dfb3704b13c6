package com.haima.hmcp.enums;

/**
 * Stand-in for Haima's cloud-game SDK: the kinds of stream a session can switch to.
 */
public enum StreamType {
    RTMP, WEBRTC
}

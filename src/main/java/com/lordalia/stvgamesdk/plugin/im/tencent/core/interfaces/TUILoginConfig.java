package com.lordalia.stvgamesdk.plugin.im.tencent.core.interfaces;

/**
 * Login options; the defaults serve (the IM SDK is set up by XYTIMManager.init).
 */
public class TUILoginConfig {
}

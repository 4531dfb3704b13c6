package com.lordalia.stvgamesdk.plugin.cloud.dialog;

import com.light.play.sdk.APIFactory;

/**
 * The light-play (YunTian) cloud player.
 */
public class YunTianPlayerWindow {
    /**
     * The light-play stream's session, null while none runs.
     */
    public static String getFlowSessionId() {
        return APIFactory.createILightPlay().getFlowSessionId();
    }
}

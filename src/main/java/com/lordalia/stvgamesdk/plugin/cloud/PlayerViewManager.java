package com.lordalia.stvgamesdk.plugin.cloud;

public class PlayerViewManager {
    /**
     * Whether the light-play (YunTian) cloud SDK is on the class path.
     */
    public static boolean hasYunTianCloudSdk() {
        try {
            return Class.forName("com.light.play.sdk.APIFactory") != null;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

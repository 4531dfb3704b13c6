package com.light.play.sdk;

/**
 * Stand-in for the light-play cloud-game SDK (its servers run the game on other machines): a stream
 * session and its SDK version, none until a session is set.
 */
public class APIFactory {
    private static final ILightPlay lightPlay = new ILightPlay();

    public static ILightPlay createILightPlay() {
        return lightPlay;
    }

    public static class ILightPlay {
        private String flowSessionId;
        private String version;

        public String getFlowSessionId() {
            return flowSessionId;
        }

        public String getVersion() {
            return version;
        }

        public void setSession(String flowSessionId, String version) {
            this.flowSessionId = flowSessionId;
            this.version = version;
        }
    }
}

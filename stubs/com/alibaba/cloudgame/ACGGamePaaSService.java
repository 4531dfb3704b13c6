package com.alibaba.cloudgame;

/**
 * Stand-in for Alibaba's cloud-game SDK (its servers run the game on other machines): a game
 * session, none until one is set, and the SDK's version.
 */
public class ACGGamePaaSService {
    private static final InteractManager interactManager = new InteractManager();
    private static final UtilManager utilManager = new UtilManager();

    public static InteractManager getInteractManager() {
        return interactManager;
    }

    public static UtilManager getUtilManager() {
        return utilManager;
    }

    public static class InteractManager {
        private String gameSession;

        public String getGameSession() {
            return gameSession;
        }

        public void setGameSession(String gameSession) {
            this.gameSession = gameSession;
        }
    }

    public static class UtilManager {
        public String getVersion() {
            return "stand-in-1.0";
        }
    }
}

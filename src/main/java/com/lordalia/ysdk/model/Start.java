package com.lordalia.ysdk.model;

/**
 * The server's start type: 1 streams the game from the cloud; forced 1 makes it binding.
 */
public class Start {
    private String startSessionId;
    private int startType;
    private int forced;

    public String getStartSessionId() {
        return startSessionId;
    }

    public int getStartType() {
        return startType;
    }

    public int getForced() {
        return forced;
    }
}

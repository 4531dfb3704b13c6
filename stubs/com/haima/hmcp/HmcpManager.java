package com.haima.hmcp;

/**
 * Stand-in for Haima's cloud-game SDK (its servers run the game on other machines): it holds the
 * cloud device's id of a running session, none until one is set.
 */
public class HmcpManager {
    private static final HmcpManager instance = new HmcpManager();
    private String cloudId;

    public static HmcpManager getInstance() {
        return instance;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }
}

/*
 * Read-only holder of one server name string, null unless filled from outside.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class IMUserServer {
    private String serverName;

    public String getServerName() {
        return serverName;
    }
}

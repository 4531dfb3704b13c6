/*
 * Read-only pair of message text and role name; both stay null unless filled from outside.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class IMGameGroupMessage {
    private String msgText;
    private String roleName;

    public String getMsgText() {
        return msgText;
    }

    public String getRoleName() {
        return roleName;
    }
}

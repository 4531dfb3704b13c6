/*
 * Read-only holder of one userSig string, null unless filled from outside.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class UserSig {
    private String userSig;

    public String getUserSig() {
        return userSig;
    }
}

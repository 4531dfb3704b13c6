/*
 * Carries the account string that Launcher.onLogin stores in YTSRuntime as the current account.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class LoginResult {
    private String xyAccount;

    public String getXyAccount() {
        return xyAccount;
    }

    public void setXyAccount(String xyAccount) {
        this.xyAccount = xyAccount;
    }
}

package com.lordalia.stvgamesdk.plugin;

import com.lordalia.stvgamesdk.plugin.bean.LoginResult;

/**
 * The plugin's run-time state; the platform's sign-in sets the current account.
 */
public class YTSRuntime {
    private static final YTSRuntime instance = new YTSRuntime();
    private LoginResult currentLoginAccount;

    public static YTSRuntime getInstance() {
        return instance;
    }

    public LoginResult getCurrentLoginAccount() {
        return currentLoginAccount;
    }

    public void setCurrentLoginAccount(LoginResult loginResult) {
        currentLoginAccount = loginResult;
    }
}

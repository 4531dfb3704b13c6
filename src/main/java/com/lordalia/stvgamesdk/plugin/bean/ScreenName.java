/*
 * Read-only holder of one scene name string, null unless filled from outside.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class ScreenName {
    private String sceneName;

    public String getSceneName() {
        return sceneName;
    }
}

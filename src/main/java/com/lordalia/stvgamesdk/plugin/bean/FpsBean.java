/*
 * Read-only holder of one float frame rate; nothing here sets it, so it defaults to 0.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class FpsBean {
    private float currentFPS;

    public float getCurrentFPS() {
        return currentFPS;
    }
}

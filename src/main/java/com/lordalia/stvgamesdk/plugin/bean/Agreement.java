/*
 * Read-only holder of one int flag; nothing here sets it, so it defaults to 0.
 */
package com.lordalia.stvgamesdk.plugin.bean;

public class Agreement {
    private int showAgreement;

    public int getShowAgreement() {
        return showAgreement;
    }
}

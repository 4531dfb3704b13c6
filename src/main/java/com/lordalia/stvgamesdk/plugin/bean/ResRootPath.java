package com.lordalia.stvgamesdk.plugin.bean;

/**
 * The game's split resources: {"apkSplitEvent":"<root path of the resources>"}.
 */
public class ResRootPath {
    private String apkSplitEvent;

    @Override
    public String toString() {
        return apkSplitEvent;
    }
}

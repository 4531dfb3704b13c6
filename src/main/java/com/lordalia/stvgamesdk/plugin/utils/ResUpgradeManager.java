/*
 * Holds, in one shared instance, the root path of the game's split resources as the game reports
 * it, logging each value set. A later call replaces the earlier path.
 */
package com.lordalia.stvgamesdk.plugin.utils;

import com.lordalia.stvgamesdk.plugin.bean.ResRootPath;
import com.lordalia.ysdk.utils.LOG;

/**
 * The game's split resources; the game tells where their root is.
 */
public class ResUpgradeManager {
    private static final ResUpgradeManager instance = new ResUpgradeManager();
    private ResRootPath resRootPath;

    public static ResUpgradeManager getInstance() {
        return instance;
    }

    public void setResRootPath(ResRootPath resRootPath) {
        this.resRootPath = resRootPath;
        LOG.i("ResUpgradeManager", "resRootPath = " + resRootPath);
    }
}

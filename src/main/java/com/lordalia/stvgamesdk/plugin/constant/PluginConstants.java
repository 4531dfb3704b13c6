/*
 * Version name and numeric code of the plugin SDK, held as mutable statics.
 */
package com.lordalia.stvgamesdk.plugin.constant;

/**
 * @Description: 插件常量
 */

public class PluginConstants {

    public static String SDK_VERSION_NAME = "1.0.4.2";
    public static int SDK_VERSION_CODE = 1042;
}

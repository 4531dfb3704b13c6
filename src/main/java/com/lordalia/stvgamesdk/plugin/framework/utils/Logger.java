/*
 * Writes an info message through LOG under the fixed tag "Logger".
 */
package com.lordalia.stvgamesdk.plugin.framework.utils;

import com.lordalia.ysdk.utils.LOG;

public class Logger {
    public static void i(String msg) {
        LOG.i("Logger", msg);
    }
}

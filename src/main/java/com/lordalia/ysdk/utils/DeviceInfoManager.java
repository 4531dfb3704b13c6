package com.lordalia.ysdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The device's memory (bytes), CPU, GPU and system, as the platform asks for them.
 */
public class DeviceInfoManager {
    public static long getFreeMemoryLong(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * From the system's /proc/meminfo ("MemTotal: n kB"), 0 when unknown.
     */
    public static long getTotalMemoryByConfig() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            return Long.parseLong(reader.readLine().replaceAll("\\D", "")) * 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getCpuString() {
        return Build.HARDWARE;
    }

    public static String getMaxOpenGlVersion(Context context) {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo().getGlEsVersion();
    }

    public static String getPhoneRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneSDK() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }
}

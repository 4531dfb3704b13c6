package com.lordalia.ysdk.business;

import android.app.Application;

import com.lordalia.ysdk.utils.Global;
import com.lordalia.ysdk.utils.LOG;

/**
 * The SDK's start, once the user has agreed to the privacy terms: the device gets its id.
 */
public class SdkHelper {
    public static void init(Application application) {
        LOG.i("SdkHelper", "init, device " + Global.getUUID(application));
    }
}

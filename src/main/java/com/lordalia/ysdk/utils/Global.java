package com.lordalia.ysdk.utils;

import android.content.Context;

import java.util.UUID;

public class Global {
    /**
     * This device's id: made once, then kept in the shared store.
     */
    public static synchronized String getUUID(Context context) {
        PreferenceUitl store = PreferenceUitl.getInstance(context);
        String uuid = store.getString("machine_uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            store.saveString("machine_uuid", uuid);
        }
        return uuid;
    }
}

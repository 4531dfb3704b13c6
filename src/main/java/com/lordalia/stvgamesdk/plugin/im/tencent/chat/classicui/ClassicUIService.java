package com.lordalia.stvgamesdk.plugin.im.tencent.chat.classicui;

import android.content.Context;

/**
 * The classic chat UI's start: keeps the context for its screens.
 */
public class ClassicUIService {
    private static final ClassicUIService instance = new ClassicUIService();
    private Context context;

    public static ClassicUIService getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}

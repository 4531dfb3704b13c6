package com.lordalia.stvgamesdk.plugin.im.tencent.chat;

import android.content.Context;

/**
 * The chat's start: keeps the context for the chat screens.
 */
public class TUIChatService {
    private static final TUIChatService instance = new TUIChatService();
    private Context context;

    public static TUIChatService getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }
}

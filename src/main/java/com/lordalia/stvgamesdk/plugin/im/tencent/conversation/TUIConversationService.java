package com.lordalia.stvgamesdk.plugin.im.tencent.conversation;

/** The conversations' start: the list loads from the IM when shown. */
public class TUIConversationService {
    private static final TUIConversationService instance = new TUIConversationService();

    public static TUIConversationService getInstance() {
        return instance;
    }

    public void init() {
    }
}

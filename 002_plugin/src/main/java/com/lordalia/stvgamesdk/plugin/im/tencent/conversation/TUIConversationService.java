package com.lordalia.stvgamesdk.plugin.im.tencent.conversation;

/**
 * The conversations' start. The conversation list loads from the IM when shown, so there is
 * nothing to register.
 */
public class TUIConversationService {
    private static final TUIConversationService instance = new TUIConversationService();

    public static TUIConversationService getInstance() {
        return instance;
    }

    public void init() {
    }
}

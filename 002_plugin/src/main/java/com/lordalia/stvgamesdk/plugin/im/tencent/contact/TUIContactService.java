package com.lordalia.stvgamesdk.plugin.im.tencent.contact;

/**
 * The contacts' start. The contact screens read the IM directly, so there is nothing to register.
 */
public class TUIContactService {
    private static final TUIContactService instance = new TUIContactService();

    public static TUIContactService getInstance() {
        return instance;
    }

    public void init() {
    }
}

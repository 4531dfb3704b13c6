package com.lordalia.stvgamesdk.plugin.im.tencent.contact;

/** The contacts' start: the contact screens read the IM directly. */
public class TUIContactService {
    private static final TUIContactService instance = new TUIContactService();

    public static TUIContactService getInstance() {
        return instance;
    }

    public void init() {
    }
}

/*
 * Immutable contact whose id, nickname and avatar url are all fixed in the constructor. Because it
 * is Serializable, it can be put in a Bundle or an Intent extra.
 */
package com.lordalia.stvgamesdk.plugin.im.tencent.contact.bean;

import java.io.Serializable;

/** A contact as the profile screen gets it. */
public class ContactItemBean implements Serializable {
    /**
     * There are no null checks, so any of the three can be null as passed in.
     */
    private final String id, nickName, avatarUrl;

    public ContactItemBean(String id, String nickName, String avatarUrl) {
        this.id = id;
        this.nickName = nickName;
        this.avatarUrl = avatarUrl;
    }

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }
}

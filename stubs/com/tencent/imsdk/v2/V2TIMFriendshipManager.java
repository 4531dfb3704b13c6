package com.tencent.imsdk.v2;

import java.util.List;

/**
 * Stand-in for the IM SDK (see V2TIMManager): the signed-in user's friends and blacklist.
 * Friendship is mutual and needs no approval here.
 */
public class V2TIMFriendshipManager {
    /** Fails for an unknown user, oneself, a friend already, or when either side blacklisted the other. */
    public void addFriend(String userID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMManager.User self = im.self(), other = im.users.get(userID);
        int code = self == null ? V2TIMManager.ERR_NOT_LOGIN : other == null ? V2TIMManager.ERR_NO_USER
                : other == self || self.friends.contains(userID) || self.blackList.contains(userID)
                || other.blackList.contains(im.getLoginUser()) ? V2TIMManager.ERR_FRIENDSHIP : 0;
        if (code == 0) {
            self.friends.add(userID);
            other.friends.add(im.getLoginUser());
        }
        im.result(callback, code);
    }

    /** Fails, removing none, when one of them is not a friend. */
    public void deleteFromFriendList(List<String> userIDList, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMManager.User self = im.self();
        int code = self == null ? V2TIMManager.ERR_NOT_LOGIN : self.friends.containsAll(userIDList) ? 0 : V2TIMManager.ERR_FRIENDSHIP;
        for (int i = 0; code == 0 && i < userIDList.size(); i++) {
            unfriend(im, userIDList.get(i));
        }
        im.result(callback, code);
    }

    /** Blacklisted users stop being friends and can no longer send to the signed-in user. */
    public void addToBlackList(List<String> userIDList, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        V2TIMManager.User self = im.self();
        int code = self == null ? V2TIMManager.ERR_NOT_LOGIN : im.users.keySet().containsAll(userIDList) ? 0 : V2TIMManager.ERR_NO_USER;
        for (int i = 0; code == 0 && i < userIDList.size(); i++) {
            self.blackList.add(userIDList.get(i));
            unfriend(im, userIDList.get(i));
        }
        im.result(callback, code);
    }

    private static void unfriend(V2TIMManager im, String userID) {
        im.self().friends.remove(userID);
        im.users.get(userID).friends.remove(im.getLoginUser());
    }
}

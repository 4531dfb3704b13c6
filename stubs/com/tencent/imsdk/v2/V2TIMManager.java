package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.group.GroupMemberInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the IM SDK and its cloud (native, with its own servers): one in-memory IM service,
 * which is also its own conversation, group, message and friendship manager. It holds users
 * (profile, friends, blacklist, conversations "c2c_" + user / "group_" + group with messages),
 * groups (owner, members, their receive options) and the signed-in user. Results reach callbacks
 * on the main thread. addUser, addGroup, receiveMessage put in what others would.
 */
public class V2TIMManager {
    public static final int ERR_NOT_INIT = 7000, ERR_NOT_LOGIN = 7001, ERR_INVALID = 7002, ERR_NO_USER = 7003,
            ERR_NO_GROUP = 7004, ERR_NO_CONVERSATION = 7005, ERR_FRIENDSHIP = 7006;
    private static final String[] DESC = {"sdk not initialized", "not logged in", "invalid parameter", "no such user",
            "no such group or not a member", "no such conversation", "not allowed by the friendship"};
    private static final V2TIMManager instance = new V2TIMManager();
    final Map<String, User> users = new HashMap<>();
    final Map<String, Group> groups = new HashMap<>();
    private final Set<V2TIMSDKListener> sdkListeners = new LinkedHashSet<>();
    private final Set<V2TIMSimpleMsgListener> msgListeners = new LinkedHashSet<>();
    private boolean initialized;
    private String loginUser;
    private long seq;

    static class User {
        final V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        final Set<String> friends = new HashSet<>(), blackList = new HashSet<>();
        final Map<String, V2TIMConversation> conversations = new HashMap<>();

        User(String userID) {
            info.userID = userID;
            info.customInfo = new HashMap<>();
        }
    }

    static class Group {
        String name, owner;
        final Set<String> members = new LinkedHashSet<>();
        final Map<String, Integer> recvOpts = new HashMap<>();
    }

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMManager getConversationManager() {
        return instance;
    }

    public static V2TIMManager getGroupManager() {
        return instance;
    }

    public static V2TIMManager getMessageManager() {
        return instance;
    }

    public static V2TIMManager getFriendshipManager() {
        return instance;
    }

    /**
     * The context, app id and config are ignored and it always returns true, where the SDK uses
     * the app id to reach that app's IM servers and can fail; connect events reach only listeners
     * added before this call.
     */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        initialized = true;
        for (V2TIMSDKListener l : new ArrayList<>(sdkListeners)) {
            post(() -> {
                l.onConnecting();
                l.onConnectSuccess();
            });
        }
        return true;
    }

    public void unInitSDK() {
        initialized = false;
        loginUser = null;
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.add(listener);
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        msgListeners.add(listener);
    }

    /** Makes the account on first use; any sig will do. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = !initialized ? ERR_NOT_INIT : isEmpty(userID) || isEmpty(userSig) ? ERR_INVALID : 0;
        if (code == 0) {
            addUser(userID);
            loginUser = userID;
        }
        result(callback, code, null);
    }

    public void logout(V2TIMCallback callback) {
        result(callback, self() == null ? ERR_NOT_LOGIN : 0, null);
        loginUser = null;
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** Fields left null stay as they are. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        User self = self();
        if (self != null) {
            if (info.nickName != null) self.info.nickName = info.nickName;
            if (info.faceUrl != null) self.info.faceUrl = info.faceUrl;
            if (info.customInfo != null) self.info.customInfo = new HashMap<>(info.customInfo);
            V2TIMUserFullInfo updated = self.info.copy();
            for (V2TIMSDKListener l : new ArrayList<>(sdkListeners)) {
                post(() -> l.onSelfInfoUpdated(updated));
            }
        }
        result(callback, self == null ? ERR_NOT_LOGIN : 0, null);
    }

    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        List<V2TIMUserFullInfo> infos = new ArrayList<>();
        int code = self() == null ? ERR_NOT_LOGIN : users.keySet().containsAll(userIDList) ? 0 : ERR_NO_USER;
        for (int i = 0; code == 0 && i < userIDList.size(); i++) {
            infos.add(users.get(userIDList.get(i)).info.copy());
        }
        result(callback, code, infos);
    }

    public void sendC2CTextMessage(String userID, String text, V2TIMValueCallback<V2TIMMessage> callback) {
        sendMessage(new V2TIMMessage(text), userID, null, callback);
    }

    public void sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        // The priority is ignored and every message is delivered, where the SDK uses it to choose
        // which group messages to drop under heavy traffic.
        sendMessage(new V2TIMMessage(text), null, groupID, callback);
    }

    public V2TIMMessage createTextMessage(String text) {
        return new V2TIMMessage(text);
    }

    /** To a user or a group: it lands in the conversations of both sides. */
    public void sendMessage(V2TIMMessage message, String userID, String groupID, V2TIMValueCallback<V2TIMMessage> callback) {
        // Only a receiver and a group are taken, where the SDK's call also takes a priority, push
        // options and a send callback with progress; here the message is stored at once, with no
        // later delivery step that can fail.
        result(callback, self() == null ? ERR_NOT_LOGIN : send(loginUser, message, userID, groupID), message);
    }

    /** Oldest first; empty for a conversation not started. */
    public void getHistoryMessageList(String conversationID, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        // Every message of the conversation comes back in one list, where the SDK's history call
        // takes an option with a count and a start message and pages through them.
        V2TIMConversation c = conversation(conversationID, false);
        result(callback, self() == null ? ERR_NOT_LOGIN : 0, c == null ? new ArrayList<>() : new ArrayList<>(c.messages));
    }

    /** 0 receive and notify, 1 receive nothing, 2 receive without notification. */
    public void setGroupReceiveMessageOpt(String groupID, int opt, V2TIMCallback callback) {
        int code = self() == null ? ERR_NOT_LOGIN : !isMember(groupID, loginUser) ? ERR_NO_GROUP : opt < 0 || opt > 2 ? ERR_INVALID : 0;
        if (code == 0) groups.get(groupID).recvOpts.put(loginUser, opt);
        result(callback, code, null);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            Group g = groups.get(id);
            results.add(g == null ? new V2TIMGroupInfoResult(ERR_NO_GROUP, DESC[ERR_NO_GROUP - ERR_NOT_INIT], null)
                    : new V2TIMGroupInfoResult(0, "", new V2TIMGroupInfo(g.owner, g.recvOpts.getOrDefault(loginUser, 0))));
        }
        result(callback, self() == null ? ERR_NOT_LOGIN : 0, results);
    }

    /** Those not hidden: pinned first, then the latest message first. */
    public void getConversationList(V2TIMValueCallback<List<V2TIMConversation>> callback) {
        List<V2TIMConversation> list = new ArrayList<>();
        for (V2TIMConversation c : self() == null ? new ArrayList<V2TIMConversation>() : self().conversations.values()) {
            if (!c.hidden) list.add(c);
        }
        list.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.lastSeq(), a.lastSeq()));
        result(callback, self() == null ? ERR_NOT_LOGIN : 0, list);
    }

    /** Pinning starts the conversation with a known user or a group one is in. */
    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        change(conversationID, true, callback, c -> c.pinned = isPinned);
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        change(conversationID, false, callback, c -> self().conversations.remove(conversationID));
    }

    /** Empties its messages; the conversation stays. */
    public void clearHistoryMessage(String conversationID, V2TIMCallback callback) {
        change(conversationID, false, callback, c -> c.messages.clear());
    }

    /** A hidden conversation is left out of the list until its next message. */
    public void markConversationHidden(String conversationID, boolean hidden, V2TIMCallback callback) {
        change(conversationID, false, callback, c -> c.hidden = hidden);
    }

    /** Marks it unread, or read. */
    public void markConversationUnread(String conversationID, boolean unread, V2TIMCallback callback) {
        change(conversationID, false, callback, c -> c.markUnread = unread);
    }

    /** Mutual, with no approval. */
    public void addFriend(String userID, V2TIMCallback callback) {
        User self = self(), other = users.get(userID);
        int code = self == null ? ERR_NOT_LOGIN : other == null ? ERR_NO_USER : other == self || self.friends.contains(userID)
                || self.blackList.contains(userID) || other.blackList.contains(loginUser) ? ERR_FRIENDSHIP : 0;
        if (code == 0) {
            self.friends.add(userID);
            other.friends.add(loginUser);
        }
        result(callback, code, null);
    }

    /** Fails, removing none, when one of them is not a friend. */
    public void deleteFromFriendList(List<String> userIDList, V2TIMCallback callback) {
        // All or nothing, where the SDK removes those it can and reports a result for each user.
        int code = self() == null ? ERR_NOT_LOGIN : self().friends.containsAll(userIDList) ? 0 : ERR_FRIENDSHIP;
        for (int i = 0; code == 0 && i < userIDList.size(); i++) {
            unfriend(userIDList.get(i));
        }
        result(callback, code, null);
    }

    /** Blacklisted users stop being friends and cannot send to one. */
    public void addToBlackList(List<String> userIDList, V2TIMCallback callback) {
        // Likewise all or nothing, with no result for each user as the SDK gives.
        int code = self() == null ? ERR_NOT_LOGIN : users.keySet().containsAll(userIDList) ? 0 : ERR_NO_USER;
        for (int i = 0; code == 0 && i < userIDList.size(); i++) {
            self().blackList.add(userIDList.get(i));
            unfriend(userIDList.get(i));
        }
        result(callback, code, null);
    }

    /** A user of the IM (as another device would make one); returns its profile to fill in. */
    public V2TIMUserFullInfo addUser(String userID) {
        return users.computeIfAbsent(userID, User::new).info;
    }

    /** A group the platform made (making its users too); the owner is a member. */
    public void addGroup(String groupID, String name, String owner, String... members) {
        Group group = new Group();
        group.name = name;
        group.owner = owner;
        group.members.add(owner);
        group.members.addAll(Arrays.asList(members));
        group.members.forEach(this::addUser);
        groups.put(groupID, group);
    }

    /** A text from another user to the signed-in user (groupID null) or to a group; 0 or an error code. */
    public int receiveMessage(String senderID, String groupID, String text) {
        return !users.containsKey(senderID) ? ERR_NO_USER
                : send(senderID, new V2TIMMessage(text), groupID == null ? loginUser : null, groupID);
    }

    private int send(String sender, V2TIMMessage msg, String userID, String groupID) {
        User to = userID == null ? null : users.get(userID);
        if (groupID != null ? !isMember(groupID, sender) : to == null) return groupID != null ? ERR_NO_GROUP : ERR_NO_USER;
        if (to != null && to.blackList.contains(sender)) return ERR_FRIENDSHIP;
        msg.seq = ++seq;
        msg.msgID = sender + "-" + seq;
        msg.sender = sender;
        msg.groupID = groupID;
        if (groupID != null) {
            Group group = groups.get(groupID);
            for (String member : group.members) {
                if (!Objects.equals(group.recvOpts.get(member), GroupMemberInfo.MESSAGE_RECEIVE_OPTION_NOT_RECEIVE)) {
                    store(member, "group_" + groupID, msg, !member.equals(sender));
                }
            }
        } else {
            store(sender, "c2c_" + userID, msg, false);
            if (!userID.equals(sender)) store(userID, "c2c_" + sender, msg, true);
        }
        return 0;
    }

    private void store(String userID, String conversationID, V2TIMMessage msg, boolean incoming) {
        V2TIMConversation c = users.get(userID).conversations.computeIfAbsent(conversationID, V2TIMConversation::new);
        c.messages.add(msg);
        c.hidden = false;
        if (!incoming || !userID.equals(loginUser)) return;
        V2TIMUserInfo from = users.get(msg.sender).info;
        for (V2TIMSimpleMsgListener l : new ArrayList<>(msgListeners)) {
            post(() -> {
                if (msg.groupID == null) l.onRecvC2CTextMessage(msg.msgID, from.copyTo(new V2TIMUserInfo()), msg.text);
                else l.onRecvGroupTextMessage(msg.msgID, msg.groupID, from.copyTo(new V2TIMGroupMemberInfo()), msg.text);
            });
        }
    }

    private void unfriend(String userID) {
        self().friends.remove(userID);
        users.get(userID).friends.remove(loginUser);
    }

    private User self() {
        return loginUser == null ? null : users.get(loginUser);
    }

    private boolean isMember(String groupID, String userID) {
        Group group = groupID == null ? null : groups.get(groupID);
        return group != null && group.members.contains(userID);
    }

    /** The signed-in user's; with create, new with a known user or a group one is in. */
    private V2TIMConversation conversation(String id, boolean create) {
        User self = self();
        V2TIMConversation c = self == null || id == null ? null : self.conversations.get(id);
        if (c == null && self != null && create && (id.startsWith("c2c_") ? users.containsKey(id.substring(4))
                : id.startsWith("group_") && isMember(id.substring(6), loginUser))) {
            self.conversations.put(id, c = new V2TIMConversation(id));
        }
        return c;
    }

    private void change(String id, boolean create, V2TIMCallback callback, Consumer<V2TIMConversation> change) {
        V2TIMConversation c = conversation(id, create);
        if (c != null) change.accept(c);
        result(callback, c != null ? 0 : self() == null ? ERR_NOT_LOGIN : ERR_NO_CONVERSATION, null);
    }

    @SuppressWarnings("unchecked")
    private void result(Object callback, int code, Object value) {
        post(() -> {
            if (callback == null) return;
            if (code != 0 && callback instanceof V2TIMCallback) ((V2TIMCallback) callback).onError(code, DESC[code - ERR_NOT_INIT]);
            else if (code != 0) ((V2TIMValueCallback<Object>) callback).onError(code, DESC[code - ERR_NOT_INIT]);
            else if (callback instanceof V2TIMCallback) ((V2TIMCallback) callback).onSuccess();
            else ((V2TIMValueCallback<Object>) callback).onSuccess(value);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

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

/**
 * Stand-in for the IM SDK and its cloud (a native library with its own servers, not to be had
 * here): one in-memory IM service. It holds the users (profile, friends, blacklist, conversations
 * with their messages), the groups (owner, members, each member's receive option) and the
 * signed-in user. Results reach the callbacks on the main thread. addUser, addGroup and
 * receiveMessage put in what other users and the platform would.
 */
public class V2TIMManager {
    public static final int ERR_NOT_INIT = 7000, ERR_NOT_LOGIN = 7001, ERR_INVALID = 7002, ERR_NO_USER = 7003,
            ERR_NO_GROUP = 7004, ERR_NO_CONVERSATION = 7005, ERR_FRIENDSHIP = 7006;
    private static final String[] DESC = {"sdk not initialized", "not logged in", "invalid parameter", "no such user",
            "no such group or not a member", "no such conversation", "not allowed by the friendship"};
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMConversationManager conversationManager = new V2TIMConversationManager();
    private static final V2TIMGroupManager groupManager = new V2TIMGroupManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private static final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager();
    final Map<String, User> users = new HashMap<>();
    final Map<String, Group> groups = new HashMap<>();
    private final Set<V2TIMSDKListener> sdkListeners = new LinkedHashSet<>();
    private final Set<V2TIMSimpleMsgListener> msgListeners = new LinkedHashSet<>();
    private V2TIMSDKConfig config;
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

    public static V2TIMConversationManager getConversationManager() {
        return conversationManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return groupManager;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return friendshipManager;
    }

    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
        this.config = config;
        initialized = true;
        log("initSDK " + sdkAppID);
        for (V2TIMSDKListener l : new ArrayList<>(sdkListeners)) {
            post(() -> {
                l.onConnecting();
                l.onConnectSuccess();
            });
        }
        return true;
    }

    public void unInitSDK() {
        log("unInitSDK");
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

    /**
     * Signs the user in, making the account on first use. The cloud checks the sig against its
     * app; this one takes any non-empty sig.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        int code = !initialized ? ERR_NOT_INIT : isEmpty(userID) || isEmpty(userSig) ? ERR_INVALID : 0;
        if (code == 0) {
            users.computeIfAbsent(userID, User::new);
            loginUser = userID;
            log("login " + userID);
        }
        result(callback, code);
    }

    public void logout(V2TIMCallback callback) {
        int code = loginUser == null ? ERR_NOT_LOGIN : 0;
        log("logout " + loginUser);
        loginUser = null;
        result(callback, code);
    }

    public String getLoginUser() {
        return loginUser;
    }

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
        result(callback, self == null ? ERR_NOT_LOGIN : 0);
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
        messageManager.sendMessage(new V2TIMMessage(text), userID, null, callback);
    }

    /** The priority does not matter here: nothing is queued. */
    public void sendGroupTextMessage(String text, String groupID, int priority, V2TIMValueCallback<V2TIMMessage> callback) {
        messageManager.sendMessage(new V2TIMMessage(text), null, groupID, callback);
    }

    /** A user of the IM (as another device would make one); returns its profile to fill in. */
    public V2TIMUserFullInfo addUser(String userID) {
        return users.computeIfAbsent(userID, User::new).info;
    }

    /** A group the platform made (its users are made too); the owner is a member. */
    public void addGroup(String groupID, String name, String owner, String... members) {
        Group group = new Group();
        group.name = name;
        group.owner = owner;
        group.members.add(owner);
        group.members.addAll(Arrays.asList(members));
        for (String member : group.members) {
            addUser(member);
        }
        groups.put(groupID, group);
    }

    /** A text from another user to the signed-in user (groupID null) or to a group; 0 or an error code. */
    public int receiveMessage(String senderID, String groupID, String text) {
        if (!users.containsKey(senderID)) return ERR_NO_USER;
        return send(senderID, new V2TIMMessage(text), groupID == null ? loginUser : null, groupID);
    }

    int send(String sender, V2TIMMessage msg, String userID, String groupID) {
        User from = users.get(sender), to = userID == null ? null : users.get(userID);
        if (groupID != null ? !isMember(groupID, sender) : to == null) return groupID != null ? ERR_NO_GROUP : ERR_NO_USER;
        if (to != null && to.blackList.contains(sender)) return ERR_FRIENDSHIP;
        msg.seq = ++seq;
        msg.msgID = sender + "-" + seq;
        msg.sender = sender;
        msg.nickName = from.info.nickName;
        msg.userID = userID;
        msg.groupID = groupID;
        msg.timestamp = System.currentTimeMillis() / 1000;
        if (groupID != null) {
            Group group = groups.get(groupID);
            for (String member : group.members) {
                if (!Objects.equals(group.recvOpts.get(member), GroupMemberInfo.MESSAGE_RECEIVE_OPTION_NOT_RECEIVE)) {
                    store(member, "group_" + groupID, msg, !member.equals(sender));
                }
            }
        } else {
            store(sender, "c2c_" + userID, msg, false);
            if (to != from) store(userID, "c2c_" + sender, msg, true);
        }
        return 0;
    }

    private void store(String userID, String conversationID, V2TIMMessage msg, boolean incoming) {
        V2TIMConversation c = users.get(userID).conversations.computeIfAbsent(conversationID, V2TIMConversation::new);
        c.messages.add(msg);
        c.hidden = false;
        if (!incoming) return;
        c.unreadCount++;
        if (!userID.equals(loginUser)) return;
        V2TIMUserInfo from = users.get(msg.sender).info;
        for (V2TIMSimpleMsgListener l : new ArrayList<>(msgListeners)) {
            post(() -> {
                if (msg.groupID == null) l.onRecvC2CTextMessage(msg.msgID, from.copyTo(new V2TIMUserInfo()), msg.text);
                else l.onRecvGroupTextMessage(msg.msgID, msg.groupID, from.copyTo(new V2TIMGroupMemberInfo()), msg.text);
            });
        }
    }

    User self() {
        return loginUser == null ? null : users.get(loginUser);
    }

    boolean isMember(String groupID, String userID) {
        Group group = groupID == null ? null : groups.get(groupID);
        return group != null && group.members.contains(userID);
    }

    /** The signed-in user's conversation; with create, a new one with a known user or a group they are in. */
    V2TIMConversation conversation(String id, boolean create) {
        User self = self();
        if (self == null || id == null) return null;
        V2TIMConversation c = self.conversations.get(id);
        if (c == null && create && (id.startsWith("c2c_") ? users.containsKey(id.substring(4))
                : id.startsWith("group_") && isMember(id.substring(6), loginUser))) {
            c = new V2TIMConversation(id);
            self.conversations.put(id, c);
        }
        return c;
    }

    static String desc(int code) {
        return DESC[code - ERR_NOT_INIT];
    }

    void result(V2TIMCallback callback, int code) {
        post(() -> {
            if (code == 0) callback.onSuccess();
            else callback.onError(code, desc(code));
        });
    }

    <T> void result(V2TIMValueCallback<T> callback, int code, T value) {
        post(() -> {
            if (code == 0) callback.onSuccess(value);
            else callback.onError(code, desc(code));
        });
    }

    private void log(String line) {
        if (config != null && config.logListener != null && config.logLevel <= 3) {
            config.logListener.onLog(3, line);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

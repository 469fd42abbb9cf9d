/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The "IM cloud" of this stand-in, held in memory in this process. Not part of the SDK's API.
 *
 * <p>Each {@link V2TIMManager} is one client (device). The app uses {@link V2TIMManager#getInstance()};
 * a test can open more clients with {@link #newDevice()}, log them in as other users and act as
 * them through the same calls (send messages, friend requests, ...), so nothing reaches the app
 * unless a test sends it. State is changed at once, under one lock; every callback and listener
 * call is posted to the main looper, as the SDK delivers them on the main thread.
 *
 * <p>Rules kept by the server: a user exists once seen (log in, or named by another call) with an
 * empty profile whose friend rule is "needs my consent"; logging in as a user already online
 * elsewhere kicks the other client offline; a one-to-one message to someone who has blacklisted
 * the sender is refused; only members send to a group; owner/admins change group info and kick;
 * the owner of a Work ("Private") group may quit (the earliest remaining member becomes owner) but
 * not dismiss it, owners of other groups may dismiss but not quit.
 *
 * <p>Tests call {@link #reset()} first: the state lives in static fields for the whole JVM.
 */
public final class InMemoryIMServer {
    // Codes shared with the SDK, as the app and TUIKit read them.
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_USER_SIG_EXPIRED = 70001;
    public static final int ERR_GROUP_PERMISSION_DENIED = 10007;
    public static final int ERR_GROUP_OWNER_CANNOT_QUIT = 10009;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_GROUP_ALREADY_MEMBER = 10013;
    public static final int ERR_GROUP_ID_IN_USE = 10025;
    public static final int ERR_IN_PEER_BLACKLIST = 20007;
    public static final int FRIEND_ADD_EXIST = 30001;
    public static final int FRIEND_ADD_IN_SELF_BLACKLIST = 30515;
    public static final int FRIEND_ADD_DENY_ANY = 30516;
    public static final int FRIEND_ADD_IN_PEER_BLACKLIST = 30525;
    public static final int FRIEND_ADD_PENDING = 30539;
    // This stand-in's own codes.
    public static final int ERR_NETWORK_DISCONNECTED = 39001;
    public static final int ERR_NOT_FRIEND = 39002;
    public static final int ERR_APPLICATION_NOT_FOUND = 39003;
    public static final int ERR_FRIEND_GROUP_EXISTS = 39004;
    public static final int ERR_FRIEND_GROUP_NOT_FOUND = 39005;
    public static final int ERR_CONVERSATION_NOT_FOUND = 39006;
    public static final int ERR_MESSAGE_NOT_FOUND = 39007;
    public static final int ERR_FILE_NOT_FOUND = 39008;

    static final Object LOCK = new Object();
    static final HashMap<String, User> users = new HashMap<>();
    static final LinkedHashMap<String, Group> groups = new LinkedHashMap<>();
    static final ArrayList<V2TIMManager> devices = new ArrayList<>();
    static boolean connected = true;
    static long counter;

    private InMemoryIMServer() {
    }

    // ------------------------------------------------------------------ for tests

    /** Forgets every user, message and group; the app's client is logged out and loses its listeners. */
    public static void reset() {
        V2TIMManager main = V2TIMManager.getInstance();
        synchronized (LOCK) {
            users.clear();
            groups.clear();
            connected = true;
            counter = 0;
            devices.clear();
            devices.add(main);
            main.resetClient();
        }
    }

    /** Another client in this process (initialised, not logged in), to act as a second user. */
    public static Device newDevice() {
        V2TIMManager m = new V2TIMManager();
        m.initialized = true;
        synchronized (LOCK) {
            devices.add(m);
        }
        return new Device(m);
    }

    /** The app's own client. */
    public static Device defaultDevice() {
        return new Device(V2TIMManager.getInstance());
    }

    /** Every client logged in as the user is kicked offline, as when the user logs in elsewhere. */
    public static void kickOffline(String userID) {
        synchronized (LOCK) {
            for (V2TIMManager d : online(userID)) {
                d.dropLogin();
                sdkEvent(d, V2TIMSDKListener::onKickedOffline);
            }
        }
    }

    /**
     * Every signature the user has logged in with stops being valid: clients online with one are
     * logged out and told, and logging in with one fails with {@link #ERR_USER_SIG_EXPIRED}.
     */
    public static void expireUserSig(String userID) {
        synchronized (LOCK) {
            User u = user(userID);
            u.expiredSigs.addAll(u.usedSigs);
            for (V2TIMManager d : online(userID)) {
                d.dropLogin();
                sdkEvent(d, V2TIMSDKListener::onUserSigExpired);
            }
        }
    }

    /** Drops or restores the connection of every client; while down, calls fail. */
    public static void setNetworkConnected(final boolean up) {
        synchronized (LOCK) {
            if (connected == up) {
                return;
            }
            connected = up;
            for (V2TIMManager d : devices) {
                if (!d.initialized) {
                    continue;
                }
                if (up) {
                    sdkEvent(d, l -> {
                        l.onConnecting();
                        l.onConnectSuccess();
                    });
                } else {
                    sdkEvent(d, l -> l.onConnectFailed(ERR_NETWORK_DISCONNECTED, "network disconnected"));
                }
            }
        }
    }

    public static boolean isNetworkConnected() {
        synchronized (LOCK) {
            return connected;
        }
    }

    /** One client and its managers; its calls act as the user it is logged in as. */
    public static final class Device {
        private final V2TIMManager manager;

        Device(V2TIMManager manager) {
            this.manager = manager;
        }

        public V2TIMManager getManager() {
            return manager;
        }

        public V2TIMMessageManager getMessageManager() {
            return manager.messageManager;
        }

        public V2TIMConversationManager getConversationManager() {
            return manager.conversationManager;
        }

        public V2TIMFriendshipManager getFriendshipManager() {
            return manager.friendshipManager;
        }

        public V2TIMGroupManager getGroupManager() {
            return manager.groupManager;
        }
    }

    // ------------------------------------------------------------------ records

    static final class User {
        final String id;
        final V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        final LinkedHashMap<String, Friend> friends = new LinkedHashMap<>();
        final LinkedHashMap<String, LinkedHashSet<String>> labels = new LinkedHashMap<>();
        final LinkedHashSet<String> blacklist = new LinkedHashSet<>();
        final ArrayList<V2TIMFriendApplication> applications = new ArrayList<>();
        final LinkedHashMap<String, Conv> convs = new LinkedHashMap<>();
        final HashSet<String> usedSigs = new HashSet<>();
        final HashSet<String> expiredSigs = new HashSet<>();

        User(String id) {
            this.id = id;
            profile.userID = id;
            profile.nickName = "";
            profile.faceUrl = "";
            profile.selfSignature = "";
        }

        V2TIMFriendApplication application(String other, int type) {
            for (V2TIMFriendApplication a : applications) {
                if (a.userID.equals(other) && a.type == type) {
                    return a;
                }
            }
            return null;
        }
    }

    static final class Friend {
        String remark = "";
    }

    static final class Conv {
        final String id;
        final int type;
        final String peer;
        final ArrayList<V2TIMMessage> messages = new ArrayList<>();
        int unread;
        boolean pinned;
        long order;

        Conv(String id, int type, String peer) {
            this.id = id;
            this.type = type;
            this.peer = peer;
        }
    }

    static final class Group {
        String id;
        String type;
        String name = "";
        String notification = "";
        String introduction = "";
        String faceUrl = "";
        int addOpt;
        String owner;
        long createTime;
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
        final ArrayList<V2TIMGroupApplication> applications = new ArrayList<>();

        boolean isWork() {
            return "Work".equals(type) || "Private".equals(type);
        }

        boolean canManage(String userID) {
            Member m = members.get(userID);
            return m != null && m.role >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
        }
    }

    static final class Member {
        int role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
        String nameCard = "";
        long joinTime;
    }

    // ------------------------------------------------------------------ helpers (call under LOCK)

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static long next() {
        return ++counter;
    }

    static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    static User user(String id) {
        User u = users.get(id);
        if (u == null) {
            u = new User(id);
            users.put(id, u);
        }
        return u;
    }

    static List<V2TIMManager> online(String userID) {
        ArrayList<V2TIMManager> list = new ArrayList<>();
        for (V2TIMManager d : devices) {
            if (d.loginStatus == V2TIMManager.V2TIM_STATUS_LOGINED && d.loginUser.equals(userID)) {
                list.add(d);
            }
        }
        return list;
    }

    static String c2cID(String userID) {
        return "c2c_" + userID;
    }

    static String groupConvID(String groupID) {
        return "group_" + groupID;
    }

    static int relation(User me, String other) {
        boolean mine = me.friends.containsKey(other);
        User o = users.get(other);
        boolean theirs = o != null && o.friends.containsKey(me.id);
        if (mine && theirs) {
            return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_BOTH_WAY;
        }
        if (mine) {
            return V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST;
        }
        return theirs ? V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_OTHER_FRIEND_LIST
                : V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE;
    }

    static V2TIMFriendInfo friendInfo(User me, String other) {
        V2TIMFriendInfo info = new V2TIMFriendInfo();
        info.userID = other;
        Friend f = me.friends.get(other);
        info.friendRemark = f == null ? "" : f.remark;
        for (Map.Entry<String, LinkedHashSet<String>> e : me.labels.entrySet()) {
            if (e.getValue().contains(other)) {
                info.friendGroups.add(e.getKey());
            }
        }
        info.userProfile = user(other).profile.copy();
        return info;
    }

    static V2TIMConversation conversation(User owner, Conv c) {
        V2TIMConversation v = new V2TIMConversation();
        v.conversationID = c.id;
        v.type = c.type;
        v.unreadCount = c.unread;
        v.pinned = c.pinned;
        v.lastMessage = c.messages.isEmpty() ? null : c.messages.get(c.messages.size() - 1);
        if (c.type == V2TIMConversation.V2TIM_C2C) {
            v.userID = c.peer;
            User peer = user(c.peer);
            Friend f = owner.friends.get(c.peer);
            v.showName = f != null && !empty(f.remark) ? f.remark
                    : !empty(peer.profile.nickName) ? peer.profile.nickName : c.peer;
            v.faceUrl = peer.profile.faceUrl;
        } else {
            v.groupID = c.peer;
            Group g = groups.get(c.peer);
            v.showName = g != null && !empty(g.name) ? g.name : c.peer;
            v.faceUrl = g != null ? g.faceUrl : "";
            v.groupType = g != null ? g.type : "";
        }
        return v;
    }

    static V2TIMGroupInfo groupInfo(Group g, String viewer) {
        V2TIMGroupInfo i = new V2TIMGroupInfo();
        i.groupID = g.id;
        i.groupType = g.type;
        i.groupName = g.name;
        i.notification = g.notification;
        i.introduction = g.introduction;
        i.faceUrl = g.faceUrl;
        i.groupAddOpt = g.addOpt;
        i.owner = g.owner;
        i.createTime = g.createTime;
        i.memberCount = g.members.size();
        Member m = g.members.get(viewer);
        i.role = m == null ? 0 : m.role;
        i.modified = 0;
        return i;
    }

    static V2TIMGroupMemberFullInfo member(Group g, String userID, String viewer) {
        V2TIMGroupMemberFullInfo i = new V2TIMGroupMemberFullInfo();
        User u = user(userID);
        i.userID = userID;
        i.nickName = u.profile.nickName;
        i.faceUrl = u.profile.faceUrl;
        Friend f = user(viewer).friends.get(userID);
        i.friendRemark = f == null ? "" : f.remark;
        Member m = g == null ? null : g.members.get(userID);
        i.nameCard = m == null ? "" : m.nameCard;
        i.role = m == null ? 0 : m.role;
        i.joinTime = m == null ? 0 : m.joinTime;
        i.nameCardSet = false;
        return i;
    }

    /** Adds the message to the owner's conversation and tells the owner's clients about it. */
    static void store(User owner, String convID, int type, String peer, V2TIMMessage m) {
        Conv c = owner.convs.get(convID);
        boolean created = c == null;
        if (created) {
            c = new Conv(convID, type, peer);
            owner.convs.put(convID, c);
        }
        c.messages.add(m);
        if (!m.self) {
            c.unread++;
        }
        c.order = m.seq;
        conversationChanged(owner, c, created);
    }

    static void conversationChanged(User owner, Conv c, final boolean created) {
        final V2TIMConversation snap = conversation(owner, c);
        for (V2TIMManager d : online(owner.id)) {
            convEvent(d, l -> {
                List<V2TIMConversation> one = new ArrayList<>(Collections.singletonList(snap));
                if (created) {
                    l.onNewConversation(one);
                } else {
                    l.onConversationChanged(one);
                }
            });
        }
    }

    // ------------------------------------------------------------------ delivery (main looper)

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void ok(final V2TIMCallback cb) {
        if (cb != null) {
            post(cb::onSuccess);
        }
    }

    static <T> void ok(final V2TIMValueCallback<T> cb, final T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    static void fail(final V2TIMCallback cb, final int code, final String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static void fail(final V2TIMValueCallback<?> cb, final int code, final String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }

    static String describe(int code) {
        switch (code) {
            case ERR_SDK_NOT_INITIALIZED:
                return "sdk not initialized";
            case ERR_SDK_NOT_LOGGED_IN:
                return "not logged in";
            case ERR_NETWORK_DISCONNECTED:
                return "network disconnected";
            case ERR_USER_SIG_EXPIRED:
                return "userSig expired";
            case ERR_GROUP_NOT_FOUND:
                return "group not found";
            case ERR_GROUP_PERMISSION_DENIED:
                return "permission denied";
            default:
                return "invalid parameters";
        }
    }

    static void sdkEvent(final V2TIMManager d, final Consumer<V2TIMSDKListener> e) {
        post(() -> {
            for (V2TIMSDKListener l : d.sdkListeners) {
                e.accept(l);
            }
        });
    }

    static void msgEvent(final V2TIMManager d, final Consumer<V2TIMAdvancedMsgListener> e) {
        post(() -> {
            for (V2TIMAdvancedMsgListener l : d.messageManager.listeners) {
                e.accept(l);
            }
        });
    }

    static void simpleEvent(final V2TIMManager d, final Consumer<V2TIMSimpleMsgListener> e) {
        post(() -> {
            for (V2TIMSimpleMsgListener l : d.simpleMsgListeners) {
                e.accept(l);
            }
        });
    }

    static void convEvent(final V2TIMManager d, final Consumer<V2TIMConversationListener> e) {
        post(() -> {
            V2TIMConversationListener l = d.conversationManager.listener;
            if (l != null) {
                e.accept(l);
            }
        });
    }

    static void friendEvent(String userID, final Consumer<V2TIMFriendshipListener> e) {
        for (final V2TIMManager d : online(userID)) {
            post(() -> {
                V2TIMFriendshipListener l = d.friendshipManager.listener;
                if (l != null) {
                    e.accept(l);
                }
            });
        }
    }

    static void groupEvent(String userID, final Consumer<V2TIMGroupListener> e) {
        for (final V2TIMManager d : online(userID)) {
            post(() -> {
                V2TIMGroupListener l = d.groupListener;
                if (l != null) {
                    e.accept(l);
                }
            });
        }
    }

    /** Tells a client about a message it received (or that its user sent from another client). */
    static void deliver(V2TIMManager d, final V2TIMMessage m) {
        msgEvent(d, l -> l.onRecvNewMessage(m));
        if (m.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_TEXT && m.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            return;
        }
        final boolean text = m.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT;
        if (m.groupID == null) {
            final V2TIMUserInfo sender = user(m.sender).profile.copy();
            simpleEvent(d, l -> {
                if (text) {
                    l.onRecvC2CTextMessage(m.msgID, sender, m.textElem.text);
                } else {
                    l.onRecvC2CCustomMessage(m.msgID, sender, m.customElem.data);
                }
            });
        } else {
            final V2TIMGroupMemberInfo sender = member(groups.get(m.groupID), m.sender, d.loginUser);
            simpleEvent(d, l -> {
                if (text) {
                    l.onRecvGroupTextMessage(m.msgID, m.groupID, sender, m.textElem.text);
                } else {
                    l.onRecvGroupCustomMessage(m.msgID, m.groupID, sender, m.customElem.data);
                }
            });
        }
    }

    /** "Downloads" a picture or voice clip: copies the sender's file to the path asked for. */
    static void copyFile(String from, String to, final V2TIMDownloadCallback cb) {
        File src = from == null ? null : new File(from);
        if (src == null || !src.isFile() || empty(to)) {
            if (cb != null) {
                post(() -> cb.onError(ERR_FILE_NOT_FOUND, "file not found"));
            }
            return;
        }
        File dst = new File(to);
        try {
            if (!src.getCanonicalPath().equals(dst.getCanonicalPath())) {
                File parent = dst.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                }
            }
        } catch (final IOException e) {
            if (cb != null) {
                post(() -> cb.onError(ERR_FILE_NOT_FOUND, String.valueOf(e.getMessage())));
            }
            return;
        }
        if (cb != null) {
            final long size = src.length();
            post(() -> {
                cb.onProgress(new V2TIMElem.V2ProgressInfo(size, size));
                cb.onSuccess();
            });
        }
    }
}

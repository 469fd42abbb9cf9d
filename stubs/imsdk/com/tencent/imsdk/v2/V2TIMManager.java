/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.tencent.imsdk.v2.InMemoryIMServer.*;

/**
 * One IM client: login state, profiles, group membership and the listeners of this client.
 * {@link #getInstance()} is the app's client; InMemoryIMServer.newDevice() makes others for tests.
 */
public class V2TIMManager {
    public static final int V2TIM_STATUS_LOGINED = 1;
    public static final int V2TIM_STATUS_LOGINING = 2;
    public static final int V2TIM_STATUS_LOGOUT = 3;

    public static final String GROUP_TYPE_WORK = "Work";
    public static final String GROUP_TYPE_PUBLIC = "Public";
    public static final String GROUP_TYPE_MEETING = "Meeting";
    public static final String GROUP_TYPE_AVCHATROOM = "AVChatRoom";

    private static V2TIMManager instance;

    boolean initialized;
    int sdkAppID;
    String loginUser = "";
    String userSig;
    int loginStatus = V2TIM_STATUS_LOGOUT;
    private V2TIMSDKListener initListener;
    final CopyOnWriteArrayList<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final CopyOnWriteArrayList<V2TIMSimpleMsgListener> simpleMsgListeners = new CopyOnWriteArrayList<>();
    volatile V2TIMGroupListener groupListener;
    final V2TIMMessageManager messageManager = new V2TIMMessageManager(this);
    final V2TIMConversationManager conversationManager = new V2TIMConversationManager(this);
    final V2TIMFriendshipManager friendshipManager = new V2TIMFriendshipManager(this);
    final V2TIMGroupManager groupManager = new V2TIMGroupManager(this);

    V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new V2TIMManager();
                devices.add(instance);
            }
            return instance;
        }
    }

    public static V2TIMMessageManager getMessageManager() {
        return getInstance().messageManager;
    }

    public static V2TIMConversationManager getConversationManager() {
        return getInstance().conversationManager;
    }

    public static V2TIMFriendshipManager getFriendshipManager() {
        return getInstance().friendshipManager;
    }

    public static V2TIMGroupManager getGroupManager() {
        return getInstance().groupManager;
    }

    // ------------------------------------------------------------------ state (call under LOCK)

    /** 0 when this client may talk to the server, else the error code. */
    int ready() {
        if (!initialized) {
            return ERR_SDK_NOT_INITIALIZED;
        }
        if (!connected) {
            return ERR_NETWORK_DISCONNECTED;
        }
        return loginStatus == V2TIM_STATUS_LOGINED ? 0 : ERR_SDK_NOT_LOGGED_IN;
    }

    void dropLogin() {
        loginStatus = V2TIM_STATUS_LOGOUT;
        loginUser = "";
        userSig = null;
    }

    void resetClient() {
        dropLogin();
        initialized = false;
        initListener = null;
        sdkListeners.clear();
        simpleMsgListeners.clear();
        groupListener = null;
        messageManager.listeners.clear();
        conversationManager.listener = null;
        friendshipManager.listener = null;
    }

    User me() {
        return user(loginUser);
    }

    // ------------------------------------------------------------------ SDK and login

    /** Starts the client; the listener hears about the connection, kicks and signature expiry. */
    public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        synchronized (LOCK) {
            // The context and config arguments are ignored here, while the real SDK needs the
            // context to start and applies the config's settings, such as the log level.
            this.sdkAppID = sdkAppID;
            initialized = true;
            if (initListener != null) {
                sdkListeners.remove(initListener);
            }
            initListener = listener;
            if (listener != null) {
                sdkListeners.add(0, listener);
            }
            if (connected) {
                sdkEvent(this, l -> {
                    l.onConnecting();
                    l.onConnectSuccess();
                });
            }
            return true;
        }
    }

    public void addIMSDKListener(V2TIMSDKListener listener) {
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
    }

    public void removeIMSDKListener(V2TIMSDKListener listener) {
        sdkListeners.remove(listener);
    }

    /**
     * Logs in with the user id and its signature (any non-empty signature the server has not
     * expired). Another client online as the same user is kicked offline.
     */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (!initialized) {
                fail(callback, ERR_SDK_NOT_INITIALIZED, describe(ERR_SDK_NOT_INITIALIZED));
                return;
            }
            if (empty(userID) || empty(userSig)) {
                fail(callback, ERR_INVALID_PARAMETERS, "userID and userSig are required");
                return;
            }
            if (!connected) {
                fail(callback, ERR_NETWORK_DISCONNECTED, describe(ERR_NETWORK_DISCONNECTED));
                return;
            }
            // Any non-empty signature is accepted unless this stub has marked it expired; the real
            // service checks the signature against the app's secret key and its expiry time.
            User u = user(userID);
            if (u.expiredSigs.contains(userSig)) {
                fail(callback, ERR_USER_SIG_EXPIRED, describe(ERR_USER_SIG_EXPIRED));
                return;
            }
            // Every other client logged in as this user is kicked here, whatever its platform; the
            // real service applies the app's multi-device login policy instead.
            for (V2TIMManager d : online(userID)) {
                if (d != this) {
                    d.dropLogin();
                    sdkEvent(d, V2TIMSDKListener::onKickedOffline);
                }
            }
            u.usedSigs.add(userSig);
            loginUser = userID;
            this.userSig = userSig;
            loginStatus = V2TIM_STATUS_LOGINED;
            ok(callback);
        }
    }

    public void logout(V2TIMCallback callback) {
        synchronized (LOCK) {
            dropLogin();
            ok(callback);
        }
    }

    /** The logged-in user id; empty when logged out. */
    public String getLoginUser() {
        synchronized (LOCK) {
            return loginUser;
        }
    }

    public int getLoginStatus() {
        synchronized (LOCK) {
            return loginStatus;
        }
    }

    public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        if (listener != null && !simpleMsgListeners.contains(listener)) {
            simpleMsgListeners.add(listener);
        }
    }

    public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        simpleMsgListeners.remove(listener);
    }

    public void setGroupListener(V2TIMGroupListener listener) {
        groupListener = listener;
    }

    // ------------------------------------------------------------------ profiles

    /** Profiles in the order asked; a user never seen comes back with an empty profile. */
    public void getUsersInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMUserFullInfo>> callback) {
        synchronized (LOCK) {
            int err = ready();
            if (err == 0 && (userIDList == null || userIDList.isEmpty())) {
                err = ERR_INVALID_PARAMETERS;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            ArrayList<V2TIMUserFullInfo> list = new ArrayList<>();
            for (String id : userIDList) {
                if (!empty(id)) {
                    list.add(user(id).profile.copy());
                }
            }
            ok(callback, list);
        }
    }

    /** Changes the fields set on info; this user's clients hear onSelfInfoUpdated. */
    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            int err = ready();
            if (err == 0 && info == null) {
                err = ERR_INVALID_PARAMETERS;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            V2TIMUserFullInfo p = me().profile;
            if ((info.modified & V2TIMUserFullInfo.MOD_NICK) != 0) {
                p.nickName = orEmpty(info.nickName);
            }
            if ((info.modified & V2TIMUserFullInfo.MOD_FACE) != 0) {
                p.faceUrl = orEmpty(info.faceUrl);
            }
            if ((info.modified & V2TIMUserFullInfo.MOD_SIGNATURE) != 0) {
                p.selfSignature = orEmpty(info.selfSignature);
            }
            if ((info.modified & V2TIMUserFullInfo.MOD_GENDER) != 0) {
                p.gender = info.gender;
            }
            if ((info.modified & V2TIMUserFullInfo.MOD_ALLOW) != 0) {
                p.allowType = info.allowType;
            }
            final V2TIMUserFullInfo snap = p.copy();
            for (V2TIMManager d : online(loginUser)) {
                sdkEvent(d, l -> l.onSelfInfoUpdated(snap));
            }
            ok(callback);
        }
    }

    // ------------------------------------------------------------------ groups

    /** Creates a group owned by me; a null group id gets a new one. Answers the group id. */
    public void createGroup(String groupType, String groupID, String groupName, V2TIMValueCallback<String> callback) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupType(groupType);
        info.setGroupID(groupID);
        info.setGroupName(groupName);
        groupManager.createGroup(info, null, callback);
    }

    /**
     * Joins a group. Work groups take members only by invitation; a Public group that needs
     * approval files a request for its owner and admins (answered as done), one that forbids
     * joining refuses.
     */
    public void joinGroup(String groupID, String message, V2TIMCallback callback) {
        synchronized (LOCK) {
            int err = ready();
            Group g = groups.get(groupID);
            if (err == 0 && g == null) {
                err = ERR_GROUP_NOT_FOUND;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            if (g.members.containsKey(loginUser)) {
                fail(callback, ERR_GROUP_ALREADY_MEMBER, "already a member");
                return;
            }
            boolean isPublic = GROUP_TYPE_PUBLIC.equals(g.type);
            if (g.isWork() || (isPublic && g.addOpt == V2TIMGroupInfo.V2TIM_GROUP_ADD_FORBID)) {
                fail(callback, ERR_GROUP_PERMISSION_DENIED, "joining this group is not allowed");
                return;
            }
            if (isPublic && g.addOpt != V2TIMGroupInfo.V2TIM_GROUP_ADD_ANY) {
                for (Iterator<V2TIMGroupApplication> it = g.applications.iterator(); it.hasNext(); ) {
                    if (it.next().fromUser.equals(loginUser)) {
                        it.remove();
                    }
                }
                V2TIMGroupApplication a = new V2TIMGroupApplication();
                a.groupID = groupID;
                a.fromUser = loginUser;
                a.fromUserNickName = me().profile.nickName;
                a.fromUserFaceUrl = me().profile.faceUrl;
                a.addTime = now();
                a.requestMsg = orEmpty(message);
                g.applications.add(a);
                final V2TIMGroupMemberInfo applicant = member(null, loginUser, loginUser);
                final String reason = a.requestMsg;
                final String id = groupID;
                for (String m : g.members.keySet()) {
                    if (g.canManage(m)) {
                        groupEvent(m, l -> l.onReceiveJoinApplication(id, applicant, reason));
                    }
                }
                ok(callback);
                return;
            }
            groupManager.addMember(g, loginUser);
            ok(callback);
        }
    }

    /** Leaves a group; only the owner of a Work group may leave it (see InMemoryIMServer). */
    public void quitGroup(String groupID, V2TIMCallback callback) {
        synchronized (LOCK) {
            int err = ready();
            Group g = groups.get(groupID);
            if (err == 0 && g == null) {
                err = ERR_GROUP_NOT_FOUND;
            }
            if (err == 0 && !g.members.containsKey(loginUser)) {
                err = ERR_GROUP_PERMISSION_DENIED;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            boolean owner = loginUser.equals(g.owner);
            if (owner && !g.isWork()) {
                fail(callback, ERR_GROUP_OWNER_CANNOT_QUIT, "the owner cannot quit this group");
                return;
            }
            final V2TIMGroupMemberInfo leaving = member(g, loginUser, loginUser);
            g.members.remove(loginUser);
            final String id = groupID;
            if (g.members.isEmpty()) {
                groups.remove(groupID);
            } else {
                if (owner) {
                    String heir = g.members.keySet().iterator().next();
                    g.owner = heir;
                    g.members.get(heir).role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;
                    final List<V2TIMGroupChangeInfo> change = Collections.singletonList(
                            new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_OWNER, heir));
                    for (String m : g.members.keySet()) {
                        groupEvent(m, l -> l.onGroupInfoChanged(id, change));
                    }
                }
                for (String m : g.members.keySet()) {
                    groupEvent(m, l -> l.onMemberLeave(id, leaving));
                }
            }
            groupEvent(loginUser, l -> l.onQuitFromGroup(id));
            ok(callback);
        }
    }

    /** Ends a group; only its owner may, and Work groups cannot be dismissed. */
    public void dismissGroup(String groupID, V2TIMCallback callback) {
        synchronized (LOCK) {
            int err = ready();
            Group g = groups.get(groupID);
            if (err == 0 && g == null) {
                err = ERR_GROUP_NOT_FOUND;
            }
            if (err == 0 && (!loginUser.equals(g.owner) || g.isWork())) {
                err = ERR_GROUP_PERMISSION_DENIED;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            groups.remove(groupID);
            final V2TIMGroupMemberInfo op = member(g, loginUser, loginUser);
            final String id = groupID;
            for (String m : g.members.keySet()) {
                groupEvent(m, l -> l.onGroupDismissed(id, op));
            }
            ok(callback);
        }
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import static com.tencent.imsdk.v2.InMemoryIMServer.*;

/**
 * Friends of one client's user. Each user has their own friend list (A may hold B without B
 * holding A), their own labels (friend groups) over it, a blacklist, and friend requests.
 */
public class V2TIMFriendshipManager {
    private final V2TIMManager client;
    volatile V2TIMFriendshipListener listener;

    V2TIMFriendshipManager(V2TIMManager client) {
        this.client = client;
    }

    public void setFriendListener(V2TIMFriendshipListener listener) {
        this.listener = listener;
    }

    /** Error code when the call cannot go ahead (reported to the callback), else 0. */
    private int check(Object callback, boolean argsOk) {
        int err = client.ready();
        if (err == 0 && !argsOk) {
            err = ERR_INVALID_PARAMETERS;
        }
        if (err != 0) {
            if (callback instanceof V2TIMCallback) {
                fail((V2TIMCallback) callback, err, describe(err));
            } else {
                fail((V2TIMValueCallback<?>) callback, err, describe(err));
            }
        }
        return err;
    }

    // ------------------------------------------------------------------ friend list

    public void getFriendList(V2TIMValueCallback<List<V2TIMFriendInfo>> callback) {
        synchronized (LOCK) {
            if (check(callback, true) != 0) {
                return;
            }
            User me = client.me();
            ArrayList<V2TIMFriendInfo> list = new ArrayList<>();
            for (String id : me.friends.keySet()) {
                list.add(friendInfo(me, id));
            }
            ok(callback, list);
        }
    }

    /** For friends and strangers alike: the relation, my remark and labels, and the profile. */
    public void getFriendsInfo(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendInfoResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, userIDList != null && !userIDList.isEmpty()) != 0) {
                return;
            }
            User me = client.me();
            ArrayList<V2TIMFriendInfoResult> list = new ArrayList<>();
            for (String id : userIDList) {
                if (empty(id)) {
                    continue;
                }
                V2TIMFriendInfoResult r = new V2TIMFriendInfoResult();
                r.relation = relation(me, id);
                r.friendInfo = friendInfo(me, id);
                list.add(r);
            }
            ok(callback, list);
        }
    }

    /** Changes my remark for a friend (only when one was set on info). */
    public void setFriendInfo(V2TIMFriendInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (check(callback, info != null && !empty(info.userID)) != 0) {
                return;
            }
            User me = client.me();
            Friend f = me.friends.get(info.userID);
            if (f == null) {
                fail(callback, ERR_NOT_FRIEND, "not a friend");
                return;
            }
            if (info.friendRemark != null) {
                f.remark = info.friendRemark;
                final List<V2TIMFriendInfo> changed = one(friendInfo(me, info.userID));
                friendEvent(me.id, l -> l.onFriendInfoChanged(changed));
            }
            ok(callback);
        }
    }

    /**
     * Asks to add a user. Answered through onSuccess with a result code: 0 added (the user lets
     * anyone add them, or had already asked to add me), 30539 waiting for their consent (a request
     * now sits in both lists), 30001 already friends, 30515/30525 blacklisted by me/them, 30516
     * they let nobody add them.
     */
    public void addFriend(V2TIMFriendAddApplication application, V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (LOCK) {
            String target = application == null ? null : application.getUserID();
            if (check(callback, !empty(target) && !target.equals(client.loginUser)) != 0) {
                return;
            }
            User me = client.me();
            User other = user(target);
            boolean both = application.getAddType() != V2TIMFriendAddApplication.V2TIM_FRIEND_TYPE_SINGLE;
            int code;
            String info;
            if (me.blacklist.contains(target)) {
                code = FRIEND_ADD_IN_SELF_BLACKLIST;
                info = "Err_SNS_FriendAdd_Friend_In_Self_BlackList";
            } else if (other.blacklist.contains(me.id)) {
                code = FRIEND_ADD_IN_PEER_BLACKLIST;
                info = "Err_SNS_FriendAdd_Friend_In_Peer_BlackList";
            } else if (me.friends.containsKey(target) && (!both || other.friends.containsKey(me.id))) {
                code = FRIEND_ADD_EXIST;
                info = "Err_SNS_FriendAdd_Friend_Exist";
            } else if (me.application(target, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) != null
                    || other.profile.allowType == V2TIMUserFullInfo.V2TIM_FRIEND_ALLOW_ANY) {
                V2TIMFriendApplication theirs = me.application(target, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN);
                makeFriend(me, target, application.getFriendRemark(), application.getFriendGroup());
                if (theirs != null) {
                    makeFriend(other, me.id, theirs.remark, theirs.friendGroup);
                    dropApplication(me, target, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN);
                    dropApplication(other, me.id, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT);
                } else if (both) {
                    makeFriend(other, me.id, null, null);
                }
                code = 0;
                info = "";
            } else if (other.profile.allowType == V2TIMUserFullInfo.V2TIM_FRIEND_DENY_ANY) {
                code = FRIEND_ADD_DENY_ANY;
                info = "Err_SNS_FriendAdd_Peer_Deny_Any";
            } else {
                dropApplication(other, me.id, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN);
                dropApplication(me, target, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT);
                V2TIMFriendApplication in = new V2TIMFriendApplication();
                in.userID = me.id;
                in.nickname = me.profile.nickName;
                in.faceUrl = me.profile.faceUrl;
                in.addTime = now();
                in.addSource = application.getAddSource();
                in.addWording = application.getAddWording();
                in.type = V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN;
                in.remark = application.getFriendRemark();
                in.friendGroup = application.getFriendGroup();
                other.applications.add(in);
                V2TIMFriendApplication out = in.copy();
                out.userID = target;
                out.nickname = other.profile.nickName;
                out.faceUrl = other.profile.faceUrl;
                out.type = V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT;
                me.applications.add(out);
                final List<V2TIMFriendApplication> added = one(in.copy());
                friendEvent(target, l -> l.onFriendApplicationListAdded(added));
                code = FRIEND_ADD_PENDING;
                info = "Err_SNS_FriendAdd_Need_Confirm";
            }
            ok(callback, new V2TIMFriendOperationResult(target, code, info));
        }
    }

    /** deleteType 1 removes them from my list only, 2 removes each of us from the other's list. */
    public void deleteFromFriendList(List<String> userIDList, int deleteType,
                                     V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, userIDList != null && !userIDList.isEmpty()) != 0) {
                return;
            }
            User me = client.me();
            ArrayList<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIDList) {
                if (empty(id) || !me.friends.containsKey(id)) {
                    results.add(new V2TIMFriendOperationResult(id, ERR_NOT_FRIEND, "not a friend"));
                    continue;
                }
                unfriend(me, id);
                User other = users.get(id);
                if (deleteType == V2TIMFriendAddApplication.V2TIM_FRIEND_TYPE_BOTH && other != null
                        && other.friends.containsKey(me.id)) {
                    unfriend(other, me.id);
                }
                results.add(new V2TIMFriendOperationResult(id, 0, ""));
            }
            ok(callback, results);
        }
    }

    /**
     * checkType 1 looks at my list only (0 or 1); 2 looks both ways: 0 none, 1 only in my list,
     * 2 only in theirs, 3 both.
     */
    public void checkFriend(String userID, int checkType, V2TIMValueCallback<V2TIMFriendCheckResult> callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(userID)) != 0) {
                return;
            }
            User me = client.me();
            V2TIMFriendCheckResult r = new V2TIMFriendCheckResult();
            r.userID = userID;
            if (checkType == V2TIMFriendAddApplication.V2TIM_FRIEND_TYPE_SINGLE) {
                r.resultType = me.friends.containsKey(userID)
                        ? V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_IN_MY_FRIEND_LIST
                        : V2TIMFriendCheckResult.V2TIM_FRIEND_RELATION_TYPE_NONE;
            } else {
                r.resultType = relation(me, userID);
            }
            ok(callback, r);
        }
    }

    // ------------------------------------------------------------------ friend requests

    /** Requests sent to me and sent by me, newest first. */
    public void getFriendApplicationList(V2TIMValueCallback<V2TIMFriendApplicationResult> callback) {
        synchronized (LOCK) {
            if (check(callback, true) != 0) {
                return;
            }
            V2TIMFriendApplicationResult result = new V2TIMFriendApplicationResult();
            List<V2TIMFriendApplication> apps = client.me().applications;
            for (int i = apps.size() - 1; i >= 0; i--) {
                V2TIMFriendApplication a = apps.get(i);
                result.friendApplicationList.add(a.copy());
                // Every incoming request is counted as unread here. The real SDK counts only
                // requests not yet marked read with setFriendApplicationRead.
                if (a.type == V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN) {
                    result.unreadCount++;
                }
            }
            ok(callback, result);
        }
    }

    /**
     * Accepts a request sent to me: the applicant gets me in their list; with responseType 1
     * (agree and add) I get them in mine too. The request leaves both lists.
     */
    public void acceptFriendApplication(V2TIMFriendApplication application, int responseType,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (LOCK) {
            if (check(callback, application != null && !empty(application.userID)) != 0) {
                return;
            }
            User me = client.me();
            V2TIMFriendApplication a = me.application(application.userID, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN);
            if (a == null) {
                fail(callback, ERR_APPLICATION_NOT_FOUND, "no such friend request");
                return;
            }
            User applicant = user(a.userID);
            makeFriend(applicant, me.id, a.remark, a.friendGroup);
            if (responseType == V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD) {
                makeFriend(me, a.userID, null, null);
            }
            dropApplication(me, a.userID, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN);
            dropApplication(applicant, me.id, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT);
            ok(callback, new V2TIMFriendOperationResult(a.userID, 0, ""));
        }
    }

    /** Refuses a request sent to me; it leaves both lists. */
    public void refuseFriendApplication(V2TIMFriendApplication application,
                                        V2TIMValueCallback<V2TIMFriendOperationResult> callback) {
        synchronized (LOCK) {
            if (check(callback, application != null && !empty(application.userID)) != 0) {
                return;
            }
            User me = client.me();
            if (!dropApplication(me, application.userID, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN)) {
                fail(callback, ERR_APPLICATION_NOT_FOUND, "no such friend request");
                return;
            }
            dropApplication(user(application.userID), me.id, V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT);
            ok(callback, new V2TIMFriendOperationResult(application.userID, 0, ""));
        }
    }

    /** Removes the request from my list only. */
    public void deleteFriendApplication(V2TIMFriendApplication application, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (check(callback, application != null && !empty(application.userID)) != 0) {
                return;
            }
            if (!dropApplication(client.me(), application.userID, application.type)) {
                fail(callback, ERR_APPLICATION_NOT_FOUND, "no such friend request");
                return;
            }
            ok(callback);
        }
    }

    // ------------------------------------------------------------------ blacklist

    /** Blacklisted users can neither message me nor add me; friendship is kept. */
    public void addToBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, userIDList != null && !userIDList.isEmpty()) != 0) {
                return;
            }
            User me = client.me();
            ArrayList<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIDList) {
                if (empty(id) || id.equals(me.id)) {
                    results.add(new V2TIMFriendOperationResult(id, ERR_INVALID_PARAMETERS, "invalid user"));
                } else {
                    // No listener event is sent for a blacklist change in this stub. The real SDK
                    // reports blacklist additions and removals to the friendship listener.
                    me.blacklist.add(id);
                    results.add(new V2TIMFriendOperationResult(id, 0, ""));
                }
            }
            ok(callback, results);
        }
    }

    public void deleteFromBlackList(List<String> userIDList, V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, userIDList != null && !userIDList.isEmpty()) != 0) {
                return;
            }
            User me = client.me();
            ArrayList<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIDList) {
                // Removing a user from the blacklist also sends no listener event here, unlike the
                // real SDK.
                boolean removed = id != null && me.blacklist.remove(id);
                results.add(new V2TIMFriendOperationResult(id, removed ? 0 : ERR_INVALID_PARAMETERS, removed ? "" : "not blacklisted"));
            }
            ok(callback, results);
        }
    }

    // ------------------------------------------------------------------ labels (friend groups)

    /** A new label holding those of the users who are my friends (one result per user). */
    public void createFriendGroup(String groupName, List<String> userIDList,
                                  V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(groupName)) != 0) {
                return;
            }
            User me = client.me();
            if (me.labels.containsKey(groupName)) {
                fail(callback, ERR_FRIEND_GROUP_EXISTS, "friend group exists");
                return;
            }
            LinkedHashSet<String> ids = new LinkedHashSet<>();
            me.labels.put(groupName, ids);
            ok(callback, addToLabel(me, ids, userIDList));
        }
    }

    /** The labels named (all of them for null), each with its friends. */
    public void getFriendGroups(List<String> groupNameList, V2TIMValueCallback<List<V2TIMFriendGroup>> callback) {
        synchronized (LOCK) {
            if (check(callback, true) != 0) {
                return;
            }
            User me = client.me();
            ArrayList<V2TIMFriendGroup> list = new ArrayList<>();
            for (String name : groupNameList == null ? new ArrayList<>(me.labels.keySet()) : groupNameList) {
                LinkedHashSet<String> ids = me.labels.get(name);
                if (ids != null) {
                    V2TIMFriendGroup g = new V2TIMFriendGroup();
                    g.name = name;
                    g.friendIDList.addAll(ids);
                    list.add(g);
                }
            }
            ok(callback, list);
        }
    }

    public void deleteFriendGroup(List<String> groupNameList, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (check(callback, groupNameList != null && !groupNameList.isEmpty()) != 0) {
                return;
            }
            User me = client.me();
            for (String name : groupNameList) {
                me.labels.remove(name);
            }
            ok(callback);
        }
    }

    public void renameFriendGroup(String oldName, String newName, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(oldName) && !empty(newName)) != 0) {
                return;
            }
            User me = client.me();
            if (!me.labels.containsKey(oldName)) {
                fail(callback, ERR_FRIEND_GROUP_NOT_FOUND, "friend group not found");
                return;
            }
            if (oldName.equals(newName)) {
                ok(callback);
                return;
            }
            if (me.labels.containsKey(newName)) {
                fail(callback, ERR_FRIEND_GROUP_EXISTS, "friend group exists");
                return;
            }
            LinkedHashSet<String> ids = me.labels.remove(oldName);
            me.labels.put(newName, ids);
            ok(callback);
        }
    }

    public void addFriendsToFriendGroup(String groupName, List<String> userIDList,
                                        V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(groupName) && userIDList != null) != 0) {
                return;
            }
            User me = client.me();
            LinkedHashSet<String> ids = me.labels.get(groupName);
            if (ids == null) {
                fail(callback, ERR_FRIEND_GROUP_NOT_FOUND, "friend group not found");
                return;
            }
            ok(callback, addToLabel(me, ids, userIDList));
        }
    }

    public void deleteFriendsFromFriendGroup(String groupName, List<String> userIDList,
                                             V2TIMValueCallback<List<V2TIMFriendOperationResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(groupName) && userIDList != null) != 0) {
                return;
            }
            LinkedHashSet<String> ids = client.me().labels.get(groupName);
            if (ids == null) {
                fail(callback, ERR_FRIEND_GROUP_NOT_FOUND, "friend group not found");
                return;
            }
            ArrayList<V2TIMFriendOperationResult> results = new ArrayList<>();
            for (String id : userIDList) {
                boolean removed = id != null && ids.remove(id);
                results.add(new V2TIMFriendOperationResult(id, removed ? 0 : ERR_NOT_FRIEND, removed ? "" : "not in the friend group"));
            }
            ok(callback, results);
        }
    }

    // ------------------------------------------------------------------ helpers (under LOCK)

    private static <T> List<T> one(T item) {
        return new ArrayList<>(Collections.singletonList(item));
    }

    private static ArrayList<V2TIMFriendOperationResult> addToLabel(User me, LinkedHashSet<String> ids, List<String> userIDList) {
        ArrayList<V2TIMFriendOperationResult> results = new ArrayList<>();
        if (userIDList != null) {
            for (String id : userIDList) {
                if (id != null && me.friends.containsKey(id)) {
                    ids.add(id);
                    results.add(new V2TIMFriendOperationResult(id, 0, ""));
                } else {
                    results.add(new V2TIMFriendOperationResult(id, ERR_NOT_FRIEND, "not a friend"));
                }
            }
        }
        return results;
    }

    /** owner now has friend in their list. */
    private static void makeFriend(User owner, String friend, String remark, String label) {
        if (owner.friends.containsKey(friend)) {
            return;
        }
        Friend f = new Friend();
        f.remark = orEmpty(remark);
        owner.friends.put(friend, f);
        if (!empty(label)) {
            LinkedHashSet<String> ids = owner.labels.get(label);
            if (ids == null) {
                ids = new LinkedHashSet<>();
                owner.labels.put(label, ids);
            }
            ids.add(friend);
        }
        final List<V2TIMFriendInfo> added = one(friendInfo(owner, friend));
        friendEvent(owner.id, l -> l.onFriendListAdded(added));
    }

    private static void unfriend(User owner, String friend) {
        owner.friends.remove(friend);
        for (LinkedHashSet<String> ids : owner.labels.values()) {
            ids.remove(friend);
        }
        final List<String> gone = one(friend);
        friendEvent(owner.id, l -> l.onFriendListDeleted(gone));
    }

    private static boolean dropApplication(User owner, String other, int type) {
        boolean removed = false;
        for (Iterator<V2TIMFriendApplication> it = owner.applications.iterator(); it.hasNext(); ) {
            V2TIMFriendApplication a = it.next();
            if (a.userID.equals(other) && a.type == type) {
                it.remove();
                removed = true;
            }
        }
        if (removed) {
            final List<String> gone = one(other);
            friendEvent(owner.id, l -> l.onFriendApplicationListDeleted(gone));
        }
        return removed;
    }
}

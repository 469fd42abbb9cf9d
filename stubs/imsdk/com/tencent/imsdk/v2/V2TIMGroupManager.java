/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static com.tencent.imsdk.v2.InMemoryIMServer.*;

/** Groups and their members, as one client's user sees and manages them. */
public class V2TIMGroupManager {
    private final V2TIMManager client;

    V2TIMGroupManager(V2TIMManager client) {
        this.client = client;
    }

    /** Error code when the call cannot go ahead (reported to the callback), else 0. */
    private int check(Object callback, boolean argsOk, String groupID) {
        int err = client.ready();
        if (err == 0 && !argsOk) {
            err = ERR_INVALID_PARAMETERS;
        }
        if (err == 0 && groupID != null && !groups.containsKey(groupID)) {
            err = ERR_GROUP_NOT_FOUND;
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

    /**
     * Creates a group owned by me with the members listed (in their roles); a group id not given
     * is made up. The members' clients hear onMemberInvited. Answers the group id.
     */
    public void createGroup(V2TIMGroupInfo info, List<V2TIMCreateGroupMemberInfo> memberList,
                            V2TIMValueCallback<String> callback) {
        synchronized (LOCK) {
            if (check(callback, info != null && !empty(info.groupType), null) != 0) {
                return;
            }
            String id = info.groupID;
            if (empty(id)) {
                do {
                    id = "@TGS#" + next();
                } while (groups.containsKey(id));
            } else if (groups.containsKey(id)) {
                fail(callback, ERR_GROUP_ID_IN_USE, "group id in use");
                return;
            }
            Group g = new Group();
            g.id = id;
            g.type = info.groupType;
            g.name = orEmpty(info.groupName);
            g.notification = orEmpty(info.notification);
            g.introduction = orEmpty(info.introduction);
            g.faceUrl = orEmpty(info.faceUrl);
            g.addOpt = (info.modified & V2TIMGroupInfo.MOD_ADD_OPT) != 0 ? info.groupAddOpt
                    : V2TIMManager.GROUP_TYPE_PUBLIC.equals(g.type) ? V2TIMGroupInfo.V2TIM_GROUP_ADD_AUTH
                    : V2TIMGroupInfo.V2TIM_GROUP_ADD_ANY;
            g.owner = client.loginUser;
            g.createTime = now();
            Member owner = new Member();
            owner.role = V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER;
            owner.joinTime = g.createTime;
            g.members.put(g.owner, owner);
            groups.put(id, g);
            ArrayList<String> invited = new ArrayList<>();
            if (memberList != null) {
                for (V2TIMCreateGroupMemberInfo c : memberList) {
                    if (c == null || empty(c.getUserID()) || g.members.containsKey(c.getUserID())) {
                        continue;
                    }
                    Member m = new Member();
                    m.role = c.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                            ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                            : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                    m.joinTime = g.createTime;
                    g.members.put(c.getUserID(), m);
                    user(c.getUserID());
                    invited.add(c.getUserID());
                }
            }
            final String groupID = id;
            groupEvent(g.owner, l -> l.onGroupCreated(groupID));
            if (!invited.isEmpty()) {
                membersInvited(g, invited);
            }
            ok(callback, groupID);
        }
    }

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        synchronized (LOCK) {
            if (check(callback, true, null) != 0) {
                return;
            }
            ArrayList<V2TIMGroupInfo> list = new ArrayList<>();
            for (Group g : groups.values()) {
                if (g.members.containsKey(client.loginUser)) {
                    list.add(groupInfo(g, client.loginUser));
                }
            }
            ok(callback, list);
        }
    }

    /** One result per id asked: code 0 with the profile, or 10010 for a group that does not exist. */
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, groupIDList != null && !groupIDList.isEmpty(), null) != 0) {
                return;
            }
            ArrayList<V2TIMGroupInfoResult> list = new ArrayList<>();
            for (String id : groupIDList) {
                V2TIMGroupInfoResult r = new V2TIMGroupInfoResult();
                Group g = id == null ? null : groups.get(id);
                if (g == null) {
                    r.resultCode = ERR_GROUP_NOT_FOUND;
                    r.resultMessage = describe(ERR_GROUP_NOT_FOUND);
                    r.groupInfo = new V2TIMGroupInfo();
                    r.groupInfo.groupID = id;
                } else {
                    r.groupInfo = groupInfo(g, client.loginUser);
                }
                list.add(r);
            }
            ok(callback, list);
        }
    }

    /** The owner or an admin changes the fields set on info; members hear onGroupInfoChanged. */
    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (check(callback, info != null && !empty(info.groupID), info == null ? null : info.groupID) != 0) {
                return;
            }
            Group g = groups.get(info.groupID);
            if (!g.canManage(client.loginUser)) {
                fail(callback, ERR_GROUP_PERMISSION_DENIED, describe(ERR_GROUP_PERMISSION_DENIED));
                return;
            }
            final ArrayList<V2TIMGroupChangeInfo> changes = new ArrayList<>();
            if ((info.modified & V2TIMGroupInfo.MOD_NAME) != 0) {
                g.name = orEmpty(info.groupName);
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME, g.name));
            }
            if ((info.modified & V2TIMGroupInfo.MOD_NOTIFICATION) != 0) {
                g.notification = orEmpty(info.notification);
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NOTIFICATION, g.notification));
            }
            if ((info.modified & V2TIMGroupInfo.MOD_INTRODUCTION) != 0) {
                g.introduction = orEmpty(info.introduction);
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_INTRODUCTION, g.introduction));
            }
            if ((info.modified & V2TIMGroupInfo.MOD_FACE) != 0) {
                g.faceUrl = orEmpty(info.faceUrl);
                changes.add(new V2TIMGroupChangeInfo(V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_FACE_URL, g.faceUrl));
            }
            if ((info.modified & V2TIMGroupInfo.MOD_ADD_OPT) != 0) {
                g.addOpt = info.groupAddOpt;
            }
            if (!changes.isEmpty()) {
                final String id = g.id;
                for (String m : g.members.keySet()) {
                    groupEvent(m, l -> l.onGroupInfoChanged(id, changes));
                }
            }
            ok(callback);
        }
    }

    /**
     * A page of members, owner first then in joining order. filter: 0 all, 1 owner, 2 admins,
     * 4 plain members. nextSeq 0 asks for the first page; the result's nextSeq is 0 after the last.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(groupID) && nextSeq >= 0, groupID) != 0) {
                return;
            }
            Group g = groups.get(groupID);
            ArrayList<String> ids = new ArrayList<>();
            for (Map.Entry<String, Member> e : g.members.entrySet()) {
                int role = e.getValue().role;
                boolean take = filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ALL
                        || (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER && role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER)
                        || (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN && role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN)
                        || (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON && role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                if (take) {
                    if (e.getKey().equals(g.owner)) {
                        ids.add(0, e.getKey());
                    } else {
                        ids.add(e.getKey());
                    }
                }
            }
            final int page = 100;
            V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
            int end = (int) Math.min(ids.size(), nextSeq + page);
            for (int i = (int) nextSeq; i < end; i++) {
                result.memberInfoList.add(member(g, ids.get(i), client.loginUser));
            }
            result.nextSeq = end >= ids.size() ? 0 : end;
            ok(callback, result);
        }
    }

    /** The members among the ids asked (others are left out). */
    public void getGroupMembersInfo(String groupID, List<String> memberList,
                                    V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(groupID) && memberList != null, groupID) != 0) {
                return;
            }
            Group g = groups.get(groupID);
            ArrayList<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
            for (String id : memberList) {
                if (id != null && g.members.containsKey(id)) {
                    list.add(member(g, id, client.loginUser));
                }
            }
            ok(callback, list);
        }
    }

    /** A member sets their own name card; the owner or an admin may set anyone's. */
    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(groupID) && info != null && !empty(info.userID), groupID) != 0) {
                return;
            }
            Group g = groups.get(groupID);
            Member m = g.members.get(info.userID);
            boolean allowed = m != null && (info.userID.equals(client.loginUser) || g.canManage(client.loginUser));
            if (!allowed) {
                fail(callback, ERR_GROUP_PERMISSION_DENIED, describe(ERR_GROUP_PERMISSION_DENIED));
                return;
            }
            if (info.nameCardSet) {
                m.nameCard = orEmpty(info.nameCard);
            }
            ok(callback);
        }
    }

    /**
     * A member brings users into a Work or Meeting group (Public and AVChatRoom groups are joined,
     * not invited to). One result per user: 1 added, 2 already a member.
     */
    public void inviteUserToGroup(String groupID, List<String> userList,
                                  V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(groupID) && userList != null && !userList.isEmpty(), groupID) != 0) {
                return;
            }
            Group g = groups.get(groupID);
            if (!g.members.containsKey(client.loginUser) || V2TIMManager.GROUP_TYPE_PUBLIC.equals(g.type)
                    || V2TIMManager.GROUP_TYPE_AVCHATROOM.equals(g.type)) {
                fail(callback, ERR_GROUP_PERMISSION_DENIED, describe(ERR_GROUP_PERMISSION_DENIED));
                return;
            }
            ArrayList<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
            ArrayList<String> invited = new ArrayList<>();
            for (String id : userList) {
                if (empty(id) || g.members.containsKey(id)) {
                    results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID));
                    continue;
                }
                Member m = new Member();
                m.joinTime = now();
                g.members.put(id, m);
                user(id);
                invited.add(id);
                results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
            }
            if (!invited.isEmpty()) {
                membersInvited(g, invited);
            }
            ok(callback, results);
        }
    }

    /**
     * The owner removes members (an admin only plain members). One result per user: 1 removed,
     * 0 not allowed, 2 not a member. Everyone, the removed included, hears onMemberKicked.
     */
    public void kickGroupMember(String groupID, List<String> memberList, String reason,
                                V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        synchronized (LOCK) {
            if (check(callback, !empty(groupID) && memberList != null && !memberList.isEmpty(), groupID) != 0) {
                return;
            }
            Group g = groups.get(groupID);
            if (!g.canManage(client.loginUser)) {
                fail(callback, ERR_GROUP_PERMISSION_DENIED, describe(ERR_GROUP_PERMISSION_DENIED));
                return;
            }
            int myRole = g.members.get(client.loginUser).role;
            ArrayList<V2TIMGroupMemberOperationResult> results = new ArrayList<>();
            final ArrayList<V2TIMGroupMemberInfo> kicked = new ArrayList<>();
            ArrayList<String> told = new ArrayList<>(g.members.keySet());
            for (String id : memberList) {
                Member m = id == null ? null : g.members.get(id);
                if (m == null) {
                    results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID));
                } else if (m.role >= myRole) {
                    results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL));
                } else {
                    kicked.add(member(g, id, client.loginUser));
                    g.members.remove(id);
                    results.add(new V2TIMGroupMemberOperationResult(id, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
                }
            }
            if (!kicked.isEmpty()) {
                final String gid = g.id;
                final V2TIMGroupMemberInfo op = member(g, client.loginUser, client.loginUser);
                for (String m : told) {
                    groupEvent(m, l -> l.onMemberKicked(gid, op, kicked));
                }
            }
            ok(callback, results);
        }
    }

    // ------------------------------------------------------------------ join requests

    /** Requests to join the groups I own or administer. */
    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        synchronized (LOCK) {
            if (check(callback, true, null) != 0) {
                return;
            }
            V2TIMGroupApplicationResult result = new V2TIMGroupApplicationResult();
            for (Group g : groups.values()) {
                if (g.canManage(client.loginUser)) {
                    for (V2TIMGroupApplication a : g.applications) {
                        result.groupApplicationList.add(a.copy());
                        result.unreadCount++;
                    }
                }
            }
            ok(callback, result);
        }
    }

    /**
     * Every pending request counts toward unreadCount here, because this stub keeps no read state;
     * the real SDK counts only requests not yet marked read with setGroupApplicationRead.
     */
    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, reason, true, callback);
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        handle(application, reason, false, callback);
    }

    private void handle(V2TIMGroupApplication application, String reason, final boolean agree, V2TIMCallback callback) {
        synchronized (LOCK) {
            String groupID = application == null ? null : application.groupID;
            if (check(callback, !empty(groupID) && !empty(application.fromUser), groupID) != 0) {
                return;
            }
            Group g = groups.get(groupID);
            if (!g.canManage(client.loginUser)) {
                fail(callback, ERR_GROUP_PERMISSION_DENIED, describe(ERR_GROUP_PERMISSION_DENIED));
                return;
            }
            boolean found = false;
            for (Iterator<V2TIMGroupApplication> it = g.applications.iterator(); it.hasNext(); ) {
                if (it.next().fromUser.equals(application.fromUser)) {
                    it.remove();
                    found = true;
                }
            }
            if (!found) {
                fail(callback, ERR_APPLICATION_NOT_FOUND, "no such request");
                return;
            }
            application.handleStatus = V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_HANDLED_BY_SELF;
            application.handleResult = agree ? V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_AGREE
                    : V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_RESULT_REFUSE;
            application.handledMsg = orEmpty(reason);
            if (agree && !g.members.containsKey(application.fromUser)) {
                addMember(g, application.fromUser);
            }
            final V2TIMGroupMemberInfo op = member(g, client.loginUser, application.fromUser);
            final String gid = g.id;
            final String why = orEmpty(reason);
            groupEvent(application.fromUser, l -> l.onApplicationProcessed(gid, op, agree, why));
            ok(callback);
        }
    }

    // ------------------------------------------------------------------ helpers (under LOCK)

    /** A user joins; every member (the new one included) hears onMemberEnter. */
    void addMember(Group g, String userID) {
        Member m = new Member();
        m.joinTime = now();
        g.members.put(userID, m);
        final String gid = g.id;
        for (String id : g.members.keySet()) {
            final List<V2TIMGroupMemberInfo> entered = new ArrayList<>(
                    Collections.singletonList(member(g, userID, id)));
            groupEvent(id, l -> l.onMemberEnter(gid, entered));
        }
    }

    private void membersInvited(Group g, List<String> invited) {
        final String gid = g.id;
        for (String id : g.members.keySet()) {
            final V2TIMGroupMemberInfo op = member(g, client.loginUser, id);
            final ArrayList<V2TIMGroupMemberInfo> list = new ArrayList<>();
            for (String u : invited) {
                list.add(member(g, u, id));
            }
            groupEvent(id, l -> l.onMemberInvited(gid, op, list));
        }
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

import java.io.Serializable;

/** A friend request, as seen by one side: sent to me (come in) or sent by me (send out). */
public class V2TIMFriendApplication implements Serializable {
    public static final int V2TIM_FRIEND_APPLICATION_COME_IN = 1;
    public static final int V2TIM_FRIEND_APPLICATION_SEND_OUT = 2;
    public static final int V2TIM_FRIEND_APPLICATION_BOTH = 3;

    public static final int V2TIM_FRIEND_ACCEPT_AGREE = 0;
    public static final int V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD = 1;

    String userID;
    String nickname;
    String faceUrl;
    long addTime;
    String addSource;
    String addWording;
    int type;
    // what the applicant asked for, used when the request is accepted
    String remark;
    String friendGroup;

    /** The other side of the request. */
    public String getUserID() {
        return userID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getAddTime() {
        return addTime;
    }

    public String getAddSource() {
        return addSource;
    }

    public String getAddWording() {
        return addWording;
    }

    public int getType() {
        return type;
    }

    V2TIMFriendApplication copy() {
        V2TIMFriendApplication c = new V2TIMFriendApplication();
        c.userID = userID;
        c.nickname = nickname;
        c.faceUrl = faceUrl;
        c.addTime = addTime;
        c.addSource = addSource;
        c.addWording = addWording;
        c.type = type;
        c.remark = remark;
        c.friendGroup = friendGroup;
        return c;
    }
}

/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

public class V2TIMFriendAddApplication {
    public static final int V2TIM_FRIEND_TYPE_SINGLE = 1;
    public static final int V2TIM_FRIEND_TYPE_BOTH = 2;

    private String userID;
    private String friendRemark;
    private String friendGroup;
    private String addWording;
    private String addSource;
    private int addType = V2TIM_FRIEND_TYPE_BOTH;

    public V2TIMFriendAddApplication(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public String getFriendGroup() {
        return friendGroup;
    }

    public void setFriendGroup(String friendGroup) {
        this.friendGroup = friendGroup;
    }

    public String getAddWording() {
        return addWording;
    }

    public void setAddWording(String addWording) {
        this.addWording = addWording;
    }

    public String getAddSource() {
        return addSource;
    }

    public void setAddSource(String addSource) {
        this.addSource = addSource;
    }

    /** 1 one-way (only I add them), 2 both ways (the default). */
    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }
}

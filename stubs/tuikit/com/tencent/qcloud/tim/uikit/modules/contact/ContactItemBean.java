/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.io.Serializable;

/** One row of a contact list: a friend, a group or a group member, and whether it is picked. */
public class ContactItemBean implements Serializable {
    /**
     * Unlike TUIKit, where ContactItemBean extends BaseIndexPinyinBean so contact lists can sort
     * and index rows by the display name's pinyin, this stub carries only the plain fields below.
     */
    private String id;
    private String remark;
    private String nickname;
    private String avatarurl;
    private boolean isSelected;
    private boolean isGroup;
    private boolean isFriend = true;
    private boolean enable = true;

    public ContactItemBean() {
    }

    public ContactItemBean(String id) {
        this.id = id;
    }

    public ContactItemBean covertTIMFriend(V2TIMFriendInfo friend) {
        id = friend.getUserID();
        remark = friend.getFriendRemark();
        V2TIMUserFullInfo p = friend.getUserProfile();
        if (p != null) {
            nickname = p.getNickName();
            avatarurl = p.getFaceUrl();
        }
        isFriend = true;
        return this;
    }

    public ContactItemBean covertTIMGroupBaseInfo(V2TIMGroupInfo group) {
        id = group.getGroupID();
        remark = group.getGroupName();
        avatarurl = group.getFaceUrl();
        isGroup = true;
        return this;
    }

    public ContactItemBean covertTIMGroupMemberFullInfo(V2TIMGroupMemberFullInfo member) {
        id = member.getUserID();
        remark = member.getNameCard();
        nickname = member.getNickName();
        avatarurl = member.getFaceUrl();
        return this;
    }

    /** remark, else nickname, else id. */
    public String getDisplayName() {
        return !TextUtils.isEmpty(remark) ? remark : !TextUtils.isEmpty(nickname) ? nickname : id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarurl() {
        return avatarurl;
    }

    public void setAvatarurl(String avatarurl) {
        this.avatarurl = avatarurl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public void setFriend(boolean friend) {
        isFriend = friend;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}

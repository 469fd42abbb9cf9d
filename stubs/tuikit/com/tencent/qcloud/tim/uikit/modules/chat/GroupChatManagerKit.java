/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoProvider;

import java.util.List;

/** The group chat; tells its handler when I leave the group, its name changes or someone asks to join. */
public class GroupChatManagerKit extends ChatManagerKit {
    private static final GroupChatManagerKit INSTANCE = new GroupChatManagerKit();

    public interface GroupNotifyHandler {
        void onGroupForceExit();

        void onApplied(int size);

        void onGroupNameChanged(String newName);
    }

    private final GroupInfoProvider provider = new GroupInfoProvider();
    private GroupNotifyHandler groupHandler;

    private final V2TIMGroupListener groupListener = new V2TIMGroupListener() {
        @Override
        public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
            if (isCurrent(groupID)) {
                forceExit();
            }
        }

        @Override
        public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
            if (!isCurrent(groupID)) {
                return;
            }
            String me = V2TIMManager.getInstance().getLoginUser();
            for (V2TIMGroupMemberInfo m : memberList) {
                if (TextUtils.equals(m.getUserID(), me)) {
                    forceExit();
                    return;
                }
            }
        }

        @Override
        public void onQuitFromGroup(String groupID) {
            if (isCurrent(groupID)) {
                forceExit();
            }
        }

        @Override
        public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfos) {
            if (!isCurrent(groupID) || groupHandler == null) {
                return;
            }
            for (V2TIMGroupChangeInfo c : changeInfos) {
                if (c.getType() == V2TIMGroupChangeInfo.V2TIM_GROUP_INFO_CHANGE_TYPE_NAME) {
                    String name = c.getValue() == null ? "" : c.getValue();
                    mCurrentChatInfo.setChatName(name);
                    groupHandler.onGroupNameChanged(name);
                }
            }
        }

        @Override
        public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
            if (isCurrent(groupID)) {
                notifyApplies();
            }
        }

        @Override
        public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
            if (isCurrent(groupID)) {
                notifyApplies();
            }
        }
    };

    private GroupChatManagerKit() {
    }

    public static GroupChatManagerKit getInstance() {
        return INSTANCE;
    }

    @Override
    protected boolean isGroup() {
        return true;
    }

    private boolean isCurrent(String groupID) {
        return mCurrentChatInfo != null && TextUtils.equals(mCurrentChatInfo.getId(), groupID);
    }

    private void forceExit() {
        if (groupHandler != null) {
            groupHandler.onGroupForceExit();
        }
    }

    private void notifyApplies() {
        provider.loadGroupApplies(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (groupHandler != null) {
                    groupHandler.onApplied(((List<?>) data).size());
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    public void setGroupHandler(GroupNotifyHandler handler) {
        groupHandler = handler;
    }

    public void setCurrentChatInfo(GroupInfo info) {
        setCurrentChatInfo((ChatInfo) info);
    }

    @Override
    public void setCurrentChatInfo(ChatInfo info) {
        super.setCurrentChatInfo(info);
        GroupInfo group;
        if (info instanceof GroupInfo) {
            group = (GroupInfo) info;
        } else {
            group = new GroupInfo();
            group.setId(info.getId());
            group.setChatName(info.getChatName());
        }
        provider.loadGroupInfo(group);
        V2TIMManager.getInstance().setGroupListener(groupListener);
    }

    /** Reads and answers the open group's join requests. */
    public GroupInfoProvider getProvider() {
        return provider;
    }

    @Override
    public void destroyChat() {
        super.destroyChat();
        groupHandler = null;
    }
}

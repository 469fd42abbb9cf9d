/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupApplication;
import com.tencent.imsdk.v2.V2TIMGroupApplicationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.group.apply.GroupApplyInfo;

import java.util.ArrayList;
import java.util.List;

/** Reads and answers the join requests of one group. */
public class GroupInfoProvider {
    private static final String MODULE = "GroupInfoProvider";
    private GroupInfo groupInfo;

    public void loadGroupInfo(GroupInfo info) {
        groupInfo = info;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /** The group's unanswered join requests: onSuccess gets a List of GroupApplyInfo. */
    public void loadGroupApplies(final IUIKitCallBack callBack) {
        final String groupId = groupInfo == null ? null : groupInfo.getId();
        V2TIMManager.getGroupManager().getGroupApplicationList(new V2TIMValueCallback<V2TIMGroupApplicationResult>() {
            @Override
            public void onSuccess(V2TIMGroupApplicationResult result) {
                List<GroupApplyInfo> list = new ArrayList<>();
                for (V2TIMGroupApplication a : result.getGroupApplicationList()) {
                    if (a.getGroupID().equals(groupId)
                            && a.getHandleStatus() == V2TIMGroupApplication.V2TIM_GROUP_APPLICATION_HANDLE_STATUS_UNHANDLED) {
                        list.add(new GroupApplyInfo(a));
                    }
                }
                callBack.onSuccess(list);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc == null ? "" : desc);
            }
        });
    }

    public void acceptApply(final GroupApplyInfo item, final IUIKitCallBack callBack) {
        V2TIMManager.getGroupManager().acceptGroupApplication(item.getGroupApplication(), "", answer(item, GroupApplyInfo.APPLIED, callBack));
    }

    public void refuseApply(final GroupApplyInfo item, final IUIKitCallBack callBack) {
        V2TIMManager.getGroupManager().refuseGroupApplication(item.getGroupApplication(), "", answer(item, GroupApplyInfo.REFUSED, callBack));
    }

    private static V2TIMCallback answer(final GroupApplyInfo item, final int status, final IUIKitCallBack callBack) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                item.setStatus(status);
                callBack.onSuccess(item);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(MODULE, code, desc == null ? "" : desc);
            }
        };
    }
}

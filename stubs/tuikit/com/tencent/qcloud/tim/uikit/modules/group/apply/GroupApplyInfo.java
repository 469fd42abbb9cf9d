/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.group.apply;

import com.tencent.imsdk.v2.V2TIMGroupApplication;

import java.io.Serializable;

/** A request to join a group, and what became of it here. */
public class GroupApplyInfo implements Serializable {
    public static final int UNHANDLED = 0;
    public static final int APPLIED = 1;
    public static final int REFUSED = -1;

    private final V2TIMGroupApplication application;
    private int status = UNHANDLED;

    public GroupApplyInfo(V2TIMGroupApplication application) {
        this.application = application;
    }

    public V2TIMGroupApplication getGroupApplication() {
        return application;
    }

    public String getFromUser() {
        return application.getFromUser();
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.component.action;

public interface PopActionClickListener {
    /** position: the row the menu was opened for; data: that row's item. */
    void onActionClick(int position, Object data);
}

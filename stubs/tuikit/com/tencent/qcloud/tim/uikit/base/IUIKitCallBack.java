/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.base;

/** Result of a TUIKit call: onSuccess with the call's data, or onError with the module, code and message. */
public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}

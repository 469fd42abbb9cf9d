/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.base;

/** Account events of the IM session, registered with TUIKit.addIMEventListener. */
public abstract class IMEventListener {
    /** The same account logged in elsewhere and this session was closed. */
    public void onForceOffline() {
    }

    /** The login signature is no longer valid. */
    public void onUserSigExpired() {
    }

    public void onConnected() {
    }

    public void onDisconnected(int code, String desc) {
    }
}

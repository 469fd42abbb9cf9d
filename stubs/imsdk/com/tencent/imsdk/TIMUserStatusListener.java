/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk), written for this build: a thin
 * layer over the in-memory V2TIM stand-in (com.tencent.imsdk.v2), so both APIs see one login and
 * one message store. Only the members the app calls are here.
 */
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    /** The same user logged in on another device. */
    void onForceOffline();

    void onUserSigExpired();
}

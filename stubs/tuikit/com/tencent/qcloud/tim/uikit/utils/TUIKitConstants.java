/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.utils;

public class TUIKitConstants {
    /** Version written into the app's custom message JSON ("version"). */
    public static int version = 4;
}

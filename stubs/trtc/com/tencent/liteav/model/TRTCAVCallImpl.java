/*
 * Stand-in for the call model class (com.tencent.liteav.model), written for this build: only the
 * process-wide call flags the app reads and writes.
 */
package com.tencent.liteav.model;

public class TRTCAVCallImpl {
    /** A video call is ringing or in progress. */
    public static boolean isFirstOnClling = false;
    /** An audio call is ringing or in progress. */
    public static boolean isFirstOnCllingAudio = false;
    /** A consultation chat is open. */
    public static boolean isReceptionConversation = false;
    /** The id of the open consultation chat. */
    public static String conversationDocId = "";
}

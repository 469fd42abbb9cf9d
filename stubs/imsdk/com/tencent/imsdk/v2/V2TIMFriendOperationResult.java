/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

public class V2TIMFriendOperationResult {
    String userID;
    int resultCode;
    String resultInfo = "";

    V2TIMFriendOperationResult(String userID, int resultCode, String resultInfo) {
        this.userID = userID;
        this.resultCode = resultCode;
        this.resultInfo = resultInfo;
    }

    public String getUserID() {
        return userID;
    }

    /** 0 done; otherwise why not (see InMemoryIMServer for the codes used). */
    public int getResultCode() {
        return resultCode;
    }

    public String getResultInfo() {
        return resultInfo;
    }
}

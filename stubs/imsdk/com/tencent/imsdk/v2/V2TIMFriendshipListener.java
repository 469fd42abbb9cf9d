/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

import java.util.List;

public abstract class V2TIMFriendshipListener {
    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
    }

    public void onFriendApplicationListDeleted(List<String> userIDList) {
    }

    public void onFriendListAdded(List<V2TIMFriendInfo> users) {
    }

    public void onFriendListDeleted(List<String> userList) {
    }

    public void onFriendInfoChanged(List<V2TIMFriendInfo> infoList) {
    }
}

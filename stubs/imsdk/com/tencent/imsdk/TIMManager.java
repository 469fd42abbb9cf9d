/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk), written for this build: a thin
 * layer over the in-memory V2TIM stand-in (com.tencent.imsdk.v2), so both APIs see one login and
 * one message store. Only the members the app calls are here.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The older API's entry point, over the app's V2TIM client: the user-status and connection
 * listeners of the user config and the message listeners hear the same events as the V2TIM ones.
 */
public class TIMManager {
    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGINING = 2;
    public static final int TIM_STATUS_LOGOUT = 3;

    private static final TIMManager INSTANCE = new TIMManager();

    private volatile TIMUserConfig userConfig;
    private final CopyOnWriteArrayList<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();

    private final V2TIMSDKListener sdkBridge = new V2TIMSDKListener() {
        @Override
        public void onConnectSuccess() {
            TIMUserConfig c = userConfig;
            if (c != null && c.connectionListener != null) {
                c.connectionListener.onConnected();
            }
        }

        @Override
        public void onConnectFailed(int code, String error) {
            TIMUserConfig c = userConfig;
            if (c != null && c.connectionListener != null) {
                c.connectionListener.onDisconnected(code, error);
            }
        }

        @Override
        public void onKickedOffline() {
            TIMUserConfig c = userConfig;
            if (c != null && c.userStatusListener != null) {
                c.userStatusListener.onForceOffline();
            }
        }

        @Override
        public void onUserSigExpired() {
            TIMUserConfig c = userConfig;
            if (c != null && c.userStatusListener != null) {
                c.userStatusListener.onUserSigExpired();
            }
        }
    };

    private final V2TIMAdvancedMsgListener messageBridge = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            TIMMessage m = new TIMMessage();
            m.sender = msg.getSender();
            m.timestamp = msg.getTimestamp();
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                TIMCustomElem e = new TIMCustomElem();
                e.setData(msg.getCustomElem().getData());
                m.addElement(e);
            } else {
                m.addElement(new TIMElem());
            }
            List<TIMMessage> batch = new ArrayList<>();
            batch.add(m);
            for (TIMMessageListener l : messageListeners) {
                if (l.onNewMessages(batch)) {
                    break;
                }
            }
        }
    };

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** The user config's listeners take effect at once (replacing an earlier config's). */
    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
        attach();
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
        attach();
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** Listeners are (re)attached to the app's client, which a stand-in reset clears. */
    private void attach() {
        V2TIMManager.getInstance().addIMSDKListener(sdkBridge);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageBridge);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(type, peer);
    }

    public void logout(final TIMCallBack callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(code, desc);
                }
            }
        });
    }

    /** TIM_STATUS_LOGINED (1), TIM_STATUS_LOGINING (2) or TIM_STATUS_LOGOUT (3). */
    public int getLoginStatus() {
        return V2TIMManager.getInstance().getLoginStatus();
    }

    public TIMNetworkStatus getNetworkStatus() {
        return InMemoryIMServer.isNetworkConnected() ? TIMNetworkStatus.TIM_NETWORK_STATUS_CONNECTED
                : TIMNetworkStatus.TIM_NETWORK_STATUS_DISCONNECTED;
    }
}

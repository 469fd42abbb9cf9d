/*
 * Stand-in for the Tencent IM SDK's older API (com.tencent.imsdk), written for this build: a thin
 * layer over the in-memory V2TIM stand-in (com.tencent.imsdk.v2), so both APIs see one login and
 * one message store. Only the members the app calls are here.
 */
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;

/** A one-to-one or group conversation to send through. */
public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * Sends the message as the one element the newer API carries: its first custom element (other
     * elements are not modelled here).
     */
    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callback) {
        byte[] data = null;
        for (TIMElem e : msg.elements) {
            if (e instanceof TIMCustomElem) {
                data = ((TIMCustomElem) e).getData();
                break;
            }
        }
        if (data == null) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onError(6017, "only custom elements can be sent"));
            }
            return;
        }
        V2TIMMessage v2 = V2TIMManager.getMessageManager().createCustomMessage(data);
        boolean group = type == TIMConversationType.Group;
        V2TIMManager.getMessageManager().sendMessage(v2, group ? null : peer, group ? peer : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        msg.sender = sent.getSender();
                        msg.timestamp = sent.getTimestamp();
                        if (callback != null) {
                            callback.onSuccess(msg);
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
}

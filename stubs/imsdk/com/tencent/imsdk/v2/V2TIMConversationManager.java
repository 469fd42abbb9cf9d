/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;

import static com.tencent.imsdk.v2.InMemoryIMServer.*;

/**
 * The conversations of one client's user. A conversation appears with its first message, sent or
 * received; the list puts pinned ones first, then the most recently active.
 */
public class V2TIMConversationManager {
    private final V2TIMManager client;
    volatile V2TIMConversationListener listener;

    V2TIMConversationManager(V2TIMManager client) {
        this.client = client;
    }

    public void setConversationListener(V2TIMConversationListener listener) {
        this.listener = listener;
    }

    /** A page of count conversations starting at nextSeq (0 for the first page). */
    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        synchronized (LOCK) {
            int err = client.ready();
            if (err == 0 && (nextSeq < 0 || count <= 0)) {
                err = ERR_INVALID_PARAMETERS;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            User me = client.me();
            ArrayList<Conv> all = new ArrayList<>(me.convs.values());
            Collections.sort(all, (a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.order, a.order));
            V2TIMConversationResult result = new V2TIMConversationResult();
            int end = (int) Math.min(all.size(), nextSeq + count);
            for (int i = (int) nextSeq; i < end; i++) {
                result.conversationList.add(conversation(me, all.get(i)));
            }
            result.finished = end >= all.size();
            result.nextSeq = result.finished ? 0 : end;
            ok(callback, result);
        }
    }

    public void getConversation(String conversationID, V2TIMValueCallback<V2TIMConversation> callback) {
        synchronized (LOCK) {
            int err = client.ready();
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            User me = client.me();
            Conv c = conversationID == null ? null : me.convs.get(conversationID);
            if (c == null) {
                fail(callback, ERR_CONVERSATION_NOT_FOUND, "conversation not found");
                return;
            }
            ok(callback, conversation(me, c));
        }
    }

    /** Removes the conversation and my copies of its messages. */
    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        synchronized (LOCK) {
            int err = client.ready();
            if (err == 0 && empty(conversationID)) {
                err = ERR_INVALID_PARAMETERS;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            client.me().convs.remove(conversationID);
            ok(callback);
        }
    }

    public void pinConversation(String conversationID, boolean isPinned, V2TIMCallback callback) {
        synchronized (LOCK) {
            int err = client.ready();
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            User me = client.me();
            Conv c = conversationID == null ? null : me.convs.get(conversationID);
            if (c == null) {
                fail(callback, ERR_CONVERSATION_NOT_FOUND, "conversation not found");
                return;
            }
            if (c.pinned != isPinned) {
                c.pinned = isPinned;
                conversationChanged(me, c, false);
            }
            ok(callback);
        }
    }
}

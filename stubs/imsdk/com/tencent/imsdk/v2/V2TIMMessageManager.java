/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2), written for this build: the real SDK needs
 * a native library and the vendor's IM cloud. Everything is held in memory in this process by
 * InMemoryIMServer; only the members the app (and the TUIKit stand-in) use are here.
 */
package com.tencent.imsdk.v2;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.tencent.imsdk.v2.InMemoryIMServer.*;

/** Making, sending and reading messages of one client. */
public class V2TIMMessageManager {
    private final V2TIMManager client;
    final CopyOnWriteArrayList<V2TIMAdvancedMsgListener> listeners = new CopyOnWriteArrayList<>();

    V2TIMMessageManager(V2TIMManager client) {
        this.client = client;
    }

    public void addAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAdvancedMsgListener(V2TIMAdvancedMsgListener listener) {
        listeners.remove(listener);
    }

    // ------------------------------------------------------------------ making messages

    private static V2TIMMessage create(int elemType) {
        V2TIMMessage m = new V2TIMMessage();
        synchronized (LOCK) {
            m.msgID = "msg-" + next();
        }
        m.elemType = elemType;
        m.self = true;
        m.read = true;
        return m;
    }

    public V2TIMMessage createTextMessage(String text) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_TEXT);
        m.textElem = new V2TIMTextElem();
        m.textElem.text = text;
        return m;
    }

    public V2TIMMessage createCustomMessage(byte[] data) {
        return createCustomMessage(data, null, null);
    }

    public V2TIMMessage createCustomMessage(byte[] data, String description, byte[] extension) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM);
        m.customElem = new V2TIMCustomElem();
        m.customElem.data = data;
        m.customElem.description = description;
        m.customElem.extension = extension;
        return m;
    }

    /** A picture message for the file at imagePath (its size read from the file when it exists). */
    public V2TIMMessage createImageMessage(String imagePath) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE);
        V2TIMImageElem e = new V2TIMImageElem();
        e.path = imagePath;
        File f = imagePath == null ? null : new File(imagePath);
        int size = f != null && f.isFile() ? (int) f.length() : 0;
        int width = 0;
        int height = 0;
        if (size > 0) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, o);
            width = Math.max(o.outWidth, 0);
            height = Math.max(o.outHeight, 0);
        }
        String uuid = m.msgID + "-image";
        e.imageList.add(e.new V2TIMImage(uuid + "-origin", V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN, size, width, height));
        e.imageList.add(e.new V2TIMImage(uuid + "-thumb", V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB, size, width, height));
        e.imageList.add(e.new V2TIMImage(uuid + "-large", V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE, size, width, height));
        m.imageElem = e;
        return m;
    }

    /** A voice message for the file at soundPath, lasting duration seconds. */
    public V2TIMMessage createSoundMessage(String soundPath, int duration) {
        V2TIMMessage m = create(V2TIMMessage.V2TIM_ELEM_TYPE_SOUND);
        V2TIMSoundElem e = new V2TIMSoundElem();
        e.path = soundPath;
        e.uuid = m.msgID + "-sound";
        e.duration = duration;
        File f = soundPath == null ? null : new File(soundPath);
        e.dataSize = f != null && f.isFile() ? (int) f.length() : 0;
        m.soundElem = e;
        return m;
    }

    // ------------------------------------------------------------------ sending

    /**
     * Sends to one user (receiver) or to a group (groupID). The message is stored in the
     * conversation of the sender and of every receiver, each with their own copy, and handed to
     * the receivers' clients (and the sender's other clients). With onlineUserOnly it is only
     * handed over, not stored. Answers the message id.
     */
    public String sendMessage(final V2TIMMessage message, String receiver, String groupID, int priority,
                              boolean onlineUserOnly, V2TIMOfflinePushInfo offlinePushInfo,
                              final V2TIMSendCallback<V2TIMMessage> callback) {
        // Storing the message and handing it to each other client held in this process happen
        // inside this call, under LOCK, and only the callback is posted for later; the real SDK
        // sends through its server and learns the result asynchronously.
        synchronized (LOCK) {
            int err = client.ready();
            boolean toGroup = !empty(groupID);
            if (err == 0 && (message == null || (!toGroup && empty(receiver)))) {
                err = ERR_INVALID_PARAMETERS;
            }
            Group g = toGroup ? groups.get(groupID) : null;
            if (err == 0 && toGroup && g == null) {
                err = ERR_GROUP_NOT_FOUND;
            }
            if (err == 0 && toGroup && !g.members.containsKey(client.loginUser)) {
                err = ERR_GROUP_PERMISSION_DENIED;
            }
            User me = err == 0 ? client.me() : null;
            if (err == 0 && !toGroup && user(receiver).blacklist.contains(me.id)) {
                err = ERR_IN_PEER_BLACKLIST;
            }
            if (err != 0) {
                if (message != null) {
                    message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL;
                }
                fail(callback, err, err == ERR_IN_PEER_BLACKLIST ? "the receiver has blacklisted the sender" : describe(err));
                return message == null ? null : message.msgID;
            }
            message.seq = next();
            message.timestamp = now();
            message.sender = me.id;
            message.nickName = me.profile.nickName;
            message.faceUrl = me.profile.faceUrl;
            message.self = true;
            message.read = true;
            message.priority = priority;
            message.offlinePushInfo = offlinePushInfo;
            message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
            if (toGroup) {
                message.groupID = groupID;
                message.userID = null;
                message.nameCard = g.members.get(me.id).nameCard;
                String convID = groupConvID(groupID);
                for (String uid : g.members.keySet()) {
                    V2TIMMessage copy = uid.equals(me.id) ? message : message.copyFor(false);
                    if (!onlineUserOnly) {
                        store(user(uid), convID, V2TIMConversation.V2TIM_GROUP, groupID, copy);
                    }
                    handOver(uid, copy);
                }
            } else {
                message.userID = receiver;
                message.groupID = null;
                if (!onlineUserOnly) {
                    store(me, c2cID(receiver), V2TIMConversation.V2TIM_C2C, receiver, message);
                }
                handOver(me.id, message);
                if (!receiver.equals(me.id)) {
                    User peer = user(receiver);
                    V2TIMMessage copy = message.copyFor(false);
                    copy.userID = me.id;
                    Friend f = peer.friends.get(me.id);
                    copy.friendRemark = f == null ? "" : f.remark;
                    if (!onlineUserOnly) {
                        store(peer, c2cID(me.id), V2TIMConversation.V2TIM_C2C, me.id, copy);
                    }
                    handOver(receiver, copy);
                }
            }
            if (callback != null) {
                final boolean media = message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE
                        || message.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND;
                post(() -> {
                    if (media) {
                        // An image or sound message gets a single onProgress(100) right before
                        // onSuccess because nothing is uploaded here, whereas the real SDK calls
                        // onProgress repeatedly while the file uploads.
                        callback.onProgress(100);
                    }
                    callback.onSuccess(message);
                });
            }
            return message.msgID;
        }
    }

    /** To every client of the user but the sending one. */
    private void handOver(String userID, V2TIMMessage m) {
        for (V2TIMManager d : online(userID)) {
            if (d != client) {
                deliver(d, m);
            }
        }
    }

    // ------------------------------------------------------------------ reading

    /** Up to count messages older than lastMsg (or the newest when null), newest first. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
                                         V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(empty(userID) ? null : c2cID(userID), count, lastMsg, callback);
    }

    public void getGroupHistoryMessageList(String groupID, int count, V2TIMMessage lastMsg,
                                           V2TIMValueCallback<List<V2TIMMessage>> callback) {
        history(empty(groupID) ? null : groupConvID(groupID), count, lastMsg, callback);
    }

    private void history(String convID, int count, V2TIMMessage lastMsg, V2TIMValueCallback<List<V2TIMMessage>> callback) {
        synchronized (LOCK) {
            int err = client.ready();
            if (err == 0 && (convID == null || count <= 0)) {
                err = ERR_INVALID_PARAMETERS;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            ArrayList<V2TIMMessage> list = new ArrayList<>();
            Conv c = client.me().convs.get(convID);
            if (c != null) {
                for (int i = c.messages.size() - 1; i >= 0 && list.size() < count; i--) {
                    V2TIMMessage m = c.messages.get(i);
                    if (lastMsg == null || m.seq < lastMsg.seq) {
                        list.add(m);
                    }
                }
            }
            ok(callback, list);
        }
    }

    /** Clears the unread count; the peer's clients get a read receipt for my side. */
    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        synchronized (LOCK) {
            int err = client.ready();
            if (err == 0 && empty(userID)) {
                err = ERR_INVALID_PARAMETERS;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            User me = client.me();
            markRead(me, me.convs.get(c2cID(userID)));
            User peer = users.get(userID);
            Conv theirs = peer == null ? null : peer.convs.get(c2cID(me.id));
            if (theirs != null) {
                for (V2TIMMessage m : theirs.messages) {
                    if (m.self) {
                        m.peerRead = true;
                    }
                }
                final V2TIMMessageReceipt receipt = new V2TIMMessageReceipt();
                receipt.userID = me.id;
                receipt.timestamp = now();
                for (V2TIMManager d : online(userID)) {
                    msgEvent(d, l -> l.onRecvC2CReadReceipt(new ArrayList<>(Collections.singletonList(receipt))));
                }
            }
            ok(callback);
        }
    }

    public void markGroupMessageAsRead(String groupID, V2TIMCallback callback) {
        synchronized (LOCK) {
            int err = client.ready();
            if (err == 0 && empty(groupID)) {
                err = ERR_INVALID_PARAMETERS;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            User me = client.me();
            markRead(me, me.convs.get(groupConvID(groupID)));
            ok(callback);
        }
    }

    private static void markRead(User me, Conv c) {
        if (c == null) {
            return;
        }
        for (V2TIMMessage m : c.messages) {
            m.read = true;
        }
        if (c.unread != 0) {
            c.unread = 0;
            conversationChanged(me, c, false);
        }
    }

    /** Removes my copy of the message; the other side keeps theirs. */
    public void deleteMessageFromLocalStorage(V2TIMMessage msg, V2TIMCallback callback) {
        synchronized (LOCK) {
            int err = client.ready();
            if (err == 0 && (msg == null || msg.msgID == null)) {
                err = ERR_INVALID_PARAMETERS;
            }
            if (err != 0) {
                fail(callback, err, describe(err));
                return;
            }
            User me = client.me();
            String convID = msg.groupID != null ? groupConvID(msg.groupID) : msg.userID == null ? null : c2cID(msg.userID);
            Conv c = convID == null ? null : me.convs.get(convID);
            if (c != null) {
                for (int i = 0; i < c.messages.size(); i++) {
                    V2TIMMessage m = c.messages.get(i);
                    if (m.msgID.equals(msg.msgID)) {
                        c.messages.remove(i);
                        if (!m.read && c.unread > 0) {
                            c.unread--;
                        }
                        m.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
                        msg.status = V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED;
                        conversationChanged(me, c, false);
                        ok(callback);
                        return;
                    }
                }
            }
            fail(callback, ERR_MESSAGE_NOT_FOUND, "message not found");
        }
    }
}

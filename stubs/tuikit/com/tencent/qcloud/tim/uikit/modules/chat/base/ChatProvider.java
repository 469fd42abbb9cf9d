/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The messages of the open chat, oldest first, and who shows them. */
public class ChatProvider {
    public interface DataChangeListener {
        /** appended: messages were added at the end (the list should scroll there). */
        void onDataChanged(boolean appended);
    }

    private final List<MessageInfo> data = new ArrayList<>();
    private DataChangeListener listener;

    public List<MessageInfo> getDataSource() {
        return Collections.unmodifiableList(data);
    }

    public void setDataChangeListener(DataChangeListener listener) {
        this.listener = listener;
    }

    List<MessageInfo> data() {
        return data;
    }

    void clear() {
        data.clear();
        changed(false);
    }

    void addFront(List<MessageInfo> older) {
        data.addAll(0, older);
        changed(false);
    }

    void add(MessageInfo info) {
        for (MessageInfo m : data) {
            if (m.getId().equals(info.getId())) {
                return;
            }
        }
        data.add(info);
        changed(true);
    }

    boolean remove(MessageInfo info) {
        boolean removed = data.remove(info);
        if (removed) {
            changed(false);
        }
        return removed;
    }

    void changed(boolean appended) {
        if (listener != null) {
            listener.onDataChanged(appended);
        }
    }
}

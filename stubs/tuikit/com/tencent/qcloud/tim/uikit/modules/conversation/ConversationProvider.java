/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;

import java.util.ArrayList;
import java.util.List;

/** The loaded conversations, pinned first, then the most recent; tells its adapter of changes. */
public class ConversationProvider implements IConversationProvider {
    private final List<ConversationInfo> data = new ArrayList<>();
    private IConversationAdapter adapter;

    @Override
    public List<ConversationInfo> getDataSource() {
        return data;
    }

    void attachAdapter(IConversationAdapter adapter) {
        this.adapter = adapter;
    }

    void setData(List<ConversationInfo> list) {
        data.clear();
        data.addAll(list);
        changed();
    }

    void remove(ConversationInfo info) {
        if (data.remove(info)) {
            changed();
        }
    }

    void changed() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

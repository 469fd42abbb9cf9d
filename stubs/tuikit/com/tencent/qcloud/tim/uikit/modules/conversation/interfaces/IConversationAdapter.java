/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation.interfaces;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

/** Shows a conversation provider's rows. */
public interface IConversationAdapter {
    void setDataProvider(IConversationProvider provider);

    ConversationInfo getItem(int position);

    void notifyDataSetChanged();
}

/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/** A row of the message list. */
public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    public View rootView;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /** Shows msg; position is the row's adapter position (the list's header row is 0). */
    public abstract void layoutViews(MessageInfo msg, int position);
}

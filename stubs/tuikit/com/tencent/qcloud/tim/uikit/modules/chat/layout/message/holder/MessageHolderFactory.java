/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;

/** Makes the rows of the app's own consultation-end holders (one of them is package-private). */
public class MessageHolderFactory {
    /** "Consultation ended" with a confirm button that reports to listener. */
    public static MessageBaseHolder askFinish(ViewGroup parent, MessageLayout.TextDetermineOnClickListener listener) {
        MessageDocterEndHolder holder = new MessageDocterEndHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_message_docter_end, parent, false));
        holder.setOnDetermineOnClickListener(listener);
        return holder;
    }

    /** The divider that closes a consultation. */
    public static MessageBaseHolder finish(ViewGroup parent) {
        return new MessageDocterEndDividingLineHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.tuikit_message_docter_end_line, parent, false));
    }
}

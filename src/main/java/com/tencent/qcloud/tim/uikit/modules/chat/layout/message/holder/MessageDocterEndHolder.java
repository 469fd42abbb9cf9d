/*
 * A chat list row showing an end tip with a confirm button. Binding a message attaches a click
 * handler that passes the message and a shifted position to a listener set on the holder.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 结束提示视图，带确定按钮
 */
public class MessageDocterEndHolder extends MessageBaseHolder {

    private TextView tvTip;
    private TextView tvDetermine;
    /**
     * Read only when the button is tapped, so it can be set after binding.
     */
    private MessageLayout.TextDetermineOnClickListener determineOnClickListener;

    public void setOnDetermineOnClickListener(MessageLayout.TextDetermineOnClickListener determineOnClickListener) {
        this.determineOnClickListener = determineOnClickListener;
    }

    public MessageDocterEndHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        tvTip = rootView.findViewById(R.id.tv_tip);
        tvDetermine = rootView.findViewById(R.id.tv_determine);
    }

    /**
     * A holder bound at position 5 reports 4 when tapped; at position 0 it reports -1.
     */
    @Override
    public void layoutViews(final MessageInfo msg, final int position) {
        // 回调时传入的是前一个位置
        tvDetermine.setOnClickListener(view -> determineOnClickListener.textDetermineOnClickListener(msg,position-1));
    }
}

/*
 * A chat list row that shows only its inflated dividing-line layout and binds no message data.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * 分割线视图
 */
class MessageDocterEndDividingLineHolder extends MessageBaseHolder {

    /**
     * 分割线视图
     */
    public MessageDocterEndDividingLineHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }

    /**
     * Left empty because the row looks the same for every message and position.
     */
    @Override
    public void layoutViews(MessageInfo msg, int position) {

    }
}

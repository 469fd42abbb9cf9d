/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;

/** The conversation list: its adapter, row looks and tap and long-press listeners. */
public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo messageInfo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, ConversationInfo messageInfo);
    }

    private IConversationAdapter adapter;
    OnItemClickListener onItemClickListener;
    OnItemLongClickListener onItemLongClickListener;
    int topTextSize = 16;
    int bottomTextSize = 13;
    int dateTextSize = 11;
    int avatarRadius;
    boolean unreadDotDisabled;

    public ConversationListLayout(Context context) {
        this(context, null);
    }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConversationListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setAdapter(IConversationAdapter adapter) {
        this.adapter = adapter;
        if (adapter instanceof ConversationListAdapter) {
            ((ConversationListAdapter) adapter).layout = this;
        }
        super.setAdapter((Adapter<?>) adapter);
    }

    public IConversationAdapter getConversationAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setItemTopTextSize(int size) {
        topTextSize = size;
        refresh();
    }

    public void setItemBottomTextSize(int size) {
        bottomTextSize = size;
        refresh();
    }

    public void setItemDateTextSize(int size) {
        dateTextSize = size;
        refresh();
    }

    /** Corner rounding of the avatars; any value above 0 shows them round. */
    public void setItemAvatarRadius(int radius) {
        // The adapter in this stub never reads avatarRadius, since every row uses a
        // CircleImageView, so the value only triggers a rebind; TUIKit applies the radius to each
        // conversation avatar.
        avatarRadius = radius;
        refresh();
    }

    public void disableItemUnreadDot(boolean disable) {
        unreadDotDisabled = disable;
        refresh();
    }

    private void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}

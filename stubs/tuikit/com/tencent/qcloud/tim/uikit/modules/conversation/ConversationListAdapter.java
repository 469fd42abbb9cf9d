/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationAdapter;
import com.tencent.qcloud.tim.uikit.modules.conversation.interfaces.IConversationProvider;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;
import java.util.List;

/** Conversation rows: avatar with unread count, name, last message and its time; pinned rows shaded. */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> implements IConversationAdapter {
    ConversationListLayout layout;
    private IConversationProvider provider;

    @Override
    public void setDataProvider(IConversationProvider provider) {
        this.provider = provider;
        if (provider instanceof ConversationProvider) {
            ((ConversationProvider) provider).attachAdapter(this);
        }
        notifyDataSetChanged();
    }

    @Override
    public ConversationInfo getItem(int position) {
        List<ConversationInfo> data = provider == null ? null : provider.getDataSource();
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    @Override
    public int getItemCount() {
        List<ConversationInfo> data = provider == null ? null : provider.getDataSource();
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder h, int position) {
        final ConversationInfo info = getItem(position);
        h.itemView.setBackgroundColor(info.isTop() ? Color.parseColor("#F4F4F4") : Color.WHITE);
        h.title.setText(info.getTitle());
        h.message.setText(info.getLastMessage() == null || info.getLastMessage().getExtra() == null
                ? "" : info.getLastMessage().getExtra().toString());
        h.time.setText(info.getLastMessageTime() > 0 ? DateTimeUtil.getTimeFormatText(new Date(info.getLastMessageTime() * 1000)) : "");
        boolean dot = info.getUnRead() > 0 && (layout == null || !layout.unreadDotDisabled);
        h.unread.setVisibility(dot ? View.VISIBLE : View.GONE);
        h.unread.setText(info.getUnRead() > 99 ? "99+" : String.valueOf(info.getUnRead()));
        if (layout != null) {
            h.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, layout.topTextSize);
            h.message.setTextSize(TypedValue.COMPLEX_UNIT_SP, layout.bottomTextSize);
            h.time.setTextSize(TypedValue.COMPLEX_UNIT_SP, layout.dateTextSize);
        }
        if (TextUtils.isEmpty(info.getIconUrl())) {
            // A row with no icon URL gets a stock Android platform icon here, not TUIKit's own
            // default user or group avatar.
            h.avatar.setImageResource(info.isGroup() ? android.R.drawable.ic_menu_myplaces : android.R.drawable.ic_menu_gallery);
        } else {
            Glide.with(h.avatar.getContext().getApplicationContext()).load(info.getIconUrl()).into(h.avatar);
        }
        h.itemView.setOnClickListener(v -> {
            if (layout != null && layout.onItemClickListener != null) {
                layout.onItemClickListener.onItemClick(v, h.getAdapterPosition(), info);
            }
        });
        h.itemView.setOnLongClickListener(v -> {
            if (layout != null && layout.onItemLongClickListener != null) {
                layout.onItemLongClickListener.onItemLongClick(v, h.getAdapterPosition(), info);
            }
            return true;
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView unread;
        final TextView title;
        final TextView message;
        final TextView time;

        Holder(Context c) {
            super(new LinearLayout(c));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            int pad = dp(c, 12);
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout face = new FrameLayout(c);
            avatar = new CircleImageView(c);
            face.addView(avatar, new FrameLayout.LayoutParams(dp(c, 48), dp(c, 48)));
            unread = new TextView(c);
            unread.setTextColor(Color.WHITE);
            unread.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            unread.setGravity(Gravity.CENTER);
            unread.setMinWidth(dp(c, 18));
            GradientDrawable dot = new GradientDrawable();
            dot.setColor(Color.RED);
            dot.setCornerRadius(dp(c, 9));
            unread.setBackground(dot);
            face.addView(unread, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(c, 18), Gravity.END | Gravity.TOP));
            row.addView(face, new LinearLayout.LayoutParams(dp(c, 54), dp(c, 54)));
            LinearLayout texts = new LinearLayout(c);
            texts.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams tl = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            tl.setMargins(pad, 0, pad, 0);
            row.addView(texts, tl);
            title = new TextView(c);
            title.setTextColor(Color.parseColor("#333333"));
            title.setSingleLine(true);
            message = new TextView(c);
            message.setTextColor(Color.parseColor("#999999"));
            message.setSingleLine(true);
            message.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            texts.addView(message);
            time = new TextView(c);
            time.setTextColor(Color.parseColor("#999999"));
            row.addView(time);
        }

        private static int dp(Context c, int v) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics());
        }
    }
}

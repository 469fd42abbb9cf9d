/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.CircleImageView;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatProvider;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageBaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageHolderFactory;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The message list: row 0 is a header, then the chat's messages oldest first (so a row's message
 * is at position - 1). Own messages sit on the right in the right bubble, others on the left;
 * tips are centred; custom messages are drawn by the app's draw listener.
 */
public class MessageLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    /** The confirm button of a "consultation ended" message (the app's addition). */
    public interface TextDetermineOnClickListener {
        void textDetermineOnClickListener(MessageInfo msg, int position);
    }

    public interface OnPopActionClickListener {
        void onCopyClick(int position, MessageInfo msg);

        void onDeleteMessageClick(int position, MessageInfo msg);
    }

    public interface OnLoadMoreHandler {
        void loadMore();
    }

    private static final int TYPE_HEADER = -1;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_TIP = 1;

    private final MessageListAdapter adapter = new MessageListAdapter();
    private ChatProvider provider;
    private int avatarRadius;
    private int avatarResId;
    private Drawable rightBubble;
    private Drawable leftBubble;
    private Drawable tipsMessageBubble;
    private OnItemClickListener onItemClickListener;
    private IOnCustomMessageDrawListener onCustomMessageDrawListener;
    private OnPopActionClickListener onPopActionClickListener;
    private TextDetermineOnClickListener textDetermineOnClickListener;
    private OnLoadMoreHandler loadMoreHandler;
    private PopupWindow popupWindow;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LinearLayoutManager lm = new LinearLayoutManager(context);
        lm.setStackFromEnd(true);
        setLayoutManager(lm);
        setAdapter(adapter);
        setBackgroundColor(Color.parseColor("#F2F3F5"));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy < 0 && !rv.canScrollVertically(-1) && loadMoreHandler != null) {
                    loadMoreHandler.loadMore();
                }
            }
        });
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Shows the provider's messages, following its changes. */
    public void setChatProvider(ChatProvider chatProvider) {
        if (provider != null && provider != chatProvider) {
            provider.setDataChangeListener(null);
        }
        provider = chatProvider;
        if (provider != null) {
            provider.setDataChangeListener(appended -> {
                adapter.notifyDataSetChanged();
                if (appended) {
                    scrollToEnd();
                }
            });
        }
        adapter.notifyDataSetChanged();
        scrollToEnd();
    }

    public void scrollToEnd() {
        if (adapter.getItemCount() > 0) {
            scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    /** The message shown at a data index (row position - 1), or null. */
    public MessageInfo getItem(int index) {
        List<MessageInfo> data = provider == null ? null : provider.getDataSource();
        return data == null || index < 0 || index >= data.size() ? null : data.get(index);
    }

    /** Corner rounding of the avatars; any value above 0 shows them round. */
    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
        adapter.notifyDataSetChanged();
    }

    /** The avatar shown when a sender has none. */
    public void setAvatar(int resId) {
        avatarResId = resId;
        adapter.notifyDataSetChanged();
    }

    public Drawable getRightBubble() {
        return rightBubble;
    }

    public void setRightBubble(Drawable bubble) {
        rightBubble = bubble;
        adapter.notifyDataSetChanged();
    }

    public Drawable getLeftBubble() {
        return leftBubble;
    }

    public void setLeftBubble(Drawable bubble) {
        leftBubble = bubble;
        adapter.notifyDataSetChanged();
    }

    public void setTipsMessageBubble(Drawable bubble) {
        tipsMessageBubble = bubble;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        onCustomMessageDrawListener = listener;
        adapter.notifyDataSetChanged();
    }

    public void setOnPopActionClickListener(OnPopActionClickListener listener) {
        onPopActionClickListener = listener;
    }

    public void setTextDetermineOnClickListener(TextDetermineOnClickListener listener) {
        textDetermineOnClickListener = listener;
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    /** The menu of the message at data index: copy (text only) and delete, under anchor. */
    public void showItemPopMenu(final int index, final MessageInfo messageInfo, View anchor) {
        if (messageInfo == null || anchor == null) {
            return;
        }
        final List<PopMenuAction> actions = new ArrayList<>();
        if (messageInfo.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            PopMenuAction copy = new PopMenuAction();
            copy.setActionName("复制");
            copy.setActionClickListener((position, data) -> {
                if (onPopActionClickListener != null) {
                    onPopActionClickListener.onCopyClick(position, (MessageInfo) data);
                } else {
                    copy(messageInfo);
                }
            });
            actions.add(copy);
        }
        // Only copy and delete are offered here; TUIKit's message menu also offers revoke for
        // one's own messages.
        PopMenuAction delete = new PopMenuAction();
        delete.setActionName("删除");
        delete.setActionClickListener((position, data) -> {
            if (onPopActionClickListener != null) {
                onPopActionClickListener.onDeleteMessageClick(position, (MessageInfo) data);
            }
        });
        actions.add(delete);
        ListView list = new ListView(getContext());
        PopDialogAdapter popAdapter = new PopDialogAdapter();
        list.setAdapter(popAdapter);
        popAdapter.setDataSource(actions);
        list.setOnItemClickListener((parent, view, position, id) -> {
            actions.get(position).getActionClickListener().onActionClick(index, messageInfo);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(list, dp(120), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new GradientDrawable());
        popupWindow.showAsDropDown(anchor);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    void copy(MessageInfo info) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null && info.getExtra() != null) {
            cm.setPrimaryClip(ClipData.newPlainText("message", info.getExtra().toString()));
        }
    }

    private static boolean isTip(MessageInfo m) {
        int t = m.getMsgType();
        return t == MessageInfo.MSG_TYPE_TIPS || t == MessageInfo.MSG_TYPE_GROUP_CREATE
                || t == MessageInfo.MSG_TYPE_CUSTOM_TIPS;
    }

    private class MessageListAdapter extends Adapter<MessageBaseHolder> {
        @Override
        public int getItemCount() {
            return provider == null ? 1 : provider.getDataSource().size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            MessageInfo m = getItem(position - 1);
            if (m.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM_ASK_FINISH || m.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM_FINISH) {
                return m.getMsgType();
            }
            return isTip(m) ? TYPE_TIP : TYPE_NORMAL;
        }

        @NonNull
        @Override
        public MessageBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                // The header row here is an empty 8dp spacer that binds nothing; TUIKit's header
                // row shows a loading indicator while older messages load.
                case TYPE_HEADER: {
                    View v = new View(parent.getContext());
                    v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dp(8)));
                    return new MessageBaseHolder(v) {
                        @Override
                        public void layoutViews(MessageInfo msg, int position) {
                        }
                    };
                }
                case MessageInfo.MSG_TYPE_CUSTOM_ASK_FINISH:
                    return MessageHolderFactory.askFinish(parent, (msg, position) -> {
                        if (textDetermineOnClickListener != null) {
                            textDetermineOnClickListener.textDetermineOnClickListener(msg, position);
                        }
                    });
                case MessageInfo.MSG_TYPE_CUSTOM_FINISH:
                    return MessageHolderFactory.finish(parent);
                case TYPE_TIP:
                    return new TipHolder(parent.getContext());
                default:
                    return new ContentHolder(parent.getContext());
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MessageBaseHolder holder, int position) {
            holder.layoutViews(position == 0 ? null : getItem(position - 1), position);
        }
    }

    private class TipHolder extends MessageBaseHolder {
        private final TextView text;

        TipHolder(Context context) {
            super(new FrameLayout(context));
            rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            text = new TextView(context);
            text.setTextColor(Color.parseColor("#999999"));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setPadding(dp(8), dp(4), dp(8), dp(4));
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            lp.setMargins(0, dp(6), 0, dp(6));
            ((FrameLayout) rootView).addView(text, lp);
        }

        @Override
        public void layoutViews(MessageInfo msg, int position) {
            text.setText(msg.getExtra() == null ? "" : msg.getExtra().toString());
            text.setBackground(tipsMessageBubble);
        }
    }

    /** A message with sender avatar and bubble. */
    private class ContentHolder extends MessageBaseHolder implements ICustomMessageViewGroup {
        private final TextView time;
        private final ImageView leftAvatar;
        private final ImageView rightAvatar;
        private final TextView nickname;
        private final FrameLayout bubble;
        private final TextView status;
        private final LinearLayout column;

        ContentHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) rootView;
            root.setOrientation(LinearLayout.VERTICAL);
            root.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            root.setPadding(dp(12), dp(6), dp(12), dp(6));
            time = new TextView(context);
            time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            time.setTextColor(Color.parseColor("#999999"));
            time.setGravity(Gravity.CENTER_HORIZONTAL);
            root.addView(time, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            root.addView(row);
            leftAvatar = new CircleImageView(context);
            rightAvatar = new CircleImageView(context);
            column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            nickname = new TextView(context);
            nickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            bubble = new FrameLayout(context);
            bubble.setPadding(dp(10), dp(8), dp(10), dp(8));
            status = new TextView(context);
            status.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            column.addView(nickname);
            column.addView(bubble, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            column.addView(status);
            LinearLayout.LayoutParams av = new LinearLayout.LayoutParams(dp(40), dp(40));
            row.addView(leftAvatar, av);
            LinearLayout.LayoutParams col = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            col.setMargins(dp(8), 0, dp(8), 0);
            row.addView(column, col);
            row.addView(rightAvatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        }

        @Override
        public void addMessageContentView(View view) {
            bubble.removeAllViews();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            bubble.addView(view);
        }

        private TextView textView(String s) {
            TextView t = new TextView(bubble.getContext());
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            t.setTextColor(Color.parseColor("#333333"));
            t.setText(s);
            return t;
        }

        @Override
        public void layoutViews(final MessageInfo msg, final int position) {
            final boolean self = msg.isSelf();
            V2TIMMessage tim = msg.getTimMessage();
            time.setText(msg.getMsgTime() > 0 ? DateTimeUtil.getTimeFormatText(new Date(msg.getMsgTime() * 1000)) : "");
            leftAvatar.setVisibility(self ? INVISIBLE : VISIBLE);
            rightAvatar.setVisibility(self ? VISIBLE : INVISIBLE);
            ImageView avatar = self ? rightAvatar : leftAvatar;
            String face = null;
            if (self && TUIKitConfigs.getConfigs().getGeneralConfig() != null) {
                face = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
            }
            if (TextUtils.isEmpty(face) && tim != null) {
                face = tim.getFaceUrl();
            }
            if (TextUtils.isEmpty(face)) {
                if (avatarResId != 0) {
                    avatar.setImageResource(avatarResId);
                } else {
                    avatar.setImageDrawable(null);
                }
            } else {
                Glide.with(avatar.getContext().getApplicationContext()).load(face).into(avatar);
            }
            avatar.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, position, msg);
                }
            });
            String name = "";
            if (msg.isGroup() && !self && tim != null) {
                name = !TextUtils.isEmpty(tim.getNameCard()) ? tim.getNameCard()
                        : !TextUtils.isEmpty(tim.getFriendRemark()) ? tim.getFriendRemark()
                        : !TextUtils.isEmpty(tim.getNickName()) ? tim.getNickName() : msg.getFromUser();
            }
            nickname.setText(name);
            nickname.setVisibility(TextUtils.isEmpty(name) ? GONE : VISIBLE);
            column.setGravity(self ? Gravity.END : Gravity.START);
            status.setText(msg.getStatus() == MessageInfo.MSG_STATUS_SENDING ? "发送中"
                    : msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? "发送失败" : "");
            status.setVisibility(status.getText().length() == 0 ? GONE : VISIBLE);

            bubble.removeAllViews();
            bubble.setOnClickListener(null);
            Drawable bg = self ? rightBubble : leftBubble;
            if (bg == null) {
                GradientDrawable d = new GradientDrawable();
                d.setCornerRadius(dp(6));
                d.setColor(self ? Color.parseColor("#FFE1CF") : Color.WHITE);
                bg = d;
            }
            bubble.setBackground(bg.getConstantState() != null ? bg.getConstantState().newDrawable() : bg);
            String extra = msg.getExtra() == null ? "" : msg.getExtra().toString();
            boolean custom = tim != null && tim.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
            if (custom) {
                if (onCustomMessageDrawListener != null) {
                    onCustomMessageDrawListener.onDraw(this, msg);
                }
                if (bubble.getChildCount() == 0) {
                    bubble.addView(textView(extra));
                }
            } else if (msg.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
                ImageView image = new ImageView(bubble.getContext());
                image.setAdjustViewBounds(true);
                image.setMaxWidth(dp(160));
                image.setMaxHeight(dp(160));
                String path = msg.getDataPath();
                if (path != null && new java.io.File(path).isFile()) {
                    BitmapFactory.Options o = new BitmapFactory.Options();
                    o.inSampleSize = 4;
                    image.setImageBitmap(BitmapFactory.decodeFile(path, o));
                    bubble.addView(image);
                } else {
                    bubble.addView(textView(extra));
                }
            } else if (msg.getMsgType() == MessageInfo.MSG_TYPE_AUDIO) {
                int seconds = tim != null && tim.getSoundElem() != null ? tim.getSoundElem().getDuration() : 0;
                bubble.addView(textView(seconds + "\""));
                bubble.setOnClickListener(v -> {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stopPlay();
                    } else if (msg.getDataPath() != null) {
                        AudioPlayer.getInstance().startPlay(msg.getDataPath(), null);
                    }
                });
            } else {
                // Every other message type, video and file included, shows only its extra text in
                // this stub; TUIKit draws those types with their own row holders.
                bubble.addView(textView(extra));
            }
            bubble.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            });
        }
    }
}

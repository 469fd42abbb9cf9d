/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * A chat screen: title bar, a notice bar for group join requests, the message list and the input.
 * The subclass picks the chat manager (one-to-one or group) in setChatInfo.
 */
public abstract class AbsChatLayout extends LinearLayout {
    /** The confirm of a "consultation ended" message (the app's addition). */
    public interface TextEndClickListener {
        void setTextEndClickListener(MessageInfo msg, int position);
    }

    protected TitleBarLayout mTitleBar;
    protected NoticeLayout mGroupApplyLayout;
    protected MessageLayout mMessageLayout;
    protected InputLayout mInputLayout;
    private TextEndClickListener textEndClickListener;
    private ChatInfo openedChat;

    public AbsChatLayout(Context context) {
        this(context, null);
    }

    public AbsChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbsChatLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGroupApplyLayout = new NoticeLayout(context);
        mGroupApplyLayout.setVisibility(GONE);
        addView(mGroupApplyLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mMessageLayout = new MessageLayout(context);
        addView(mMessageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mInputLayout = new InputLayout(context);
        addView(mInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires input, message menu, older-page loading and the consultation-end confirm to this chat. */
    public void initDefault() {
        mInputLayout.setMessageHandler(msg -> sendMessage(msg, false));
        mMessageLayout.setOnPopActionClickListener(new MessageLayout.OnPopActionClickListener() {
            @Override
            public void onCopyClick(int position, MessageInfo msg) {
                android.content.ClipboardManager cm = (android.content.ClipboardManager)
                        getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (cm != null && msg.getExtra() != null) {
                    cm.setPrimaryClip(android.content.ClipData.newPlainText("message", msg.getExtra().toString()));
                }
            }

            @Override
            public void onDeleteMessageClick(int position, MessageInfo msg) {
                deleteMessage(position, msg);
            }
        });
        mMessageLayout.setLoadMoreMessageHandler(() -> {
            ChatManagerKit manager = getChatManager();
            if (manager != null && manager.hasMore()) {
                loadChatMessages(mMessageLayout.getItem(0));
            }
        });
        mMessageLayout.setTextDetermineOnClickListener((msg, position) -> {
            if (textEndClickListener != null) {
                textEndClickListener.setTextEndClickListener(msg, position);
            }
        });
    }

    /** Shows the chat's name (else its id) as the title. */
    public void setChatInfo(ChatInfo chatInfo) {
        if (chatInfo == null) {
            return;
        }
        String name = TextUtils.isEmpty(chatInfo.getChatName()) ? chatInfo.getId() : chatInfo.getChatName();
        mTitleBar.setTitle(name, ITitleBarLayout.POSITION.MIDDLE);
    }

    public abstract ChatManagerKit getChatManager();

    /** Loads the page of messages before lastMessage (the newest page for null) into the list. */
    public void loadChatMessages(final MessageInfo lastMessage) {
        final ChatManagerKit manager = getChatManager();
        if (manager == null) {
            return;
        }
        if (lastMessage == null) {
            openedChat = manager.getCurrentChatInfo();
        }
        manager.loadChatMessages(lastMessage, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (lastMessage == null) {
                    mMessageLayout.setChatProvider(manager.getChatProvider());
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    public void sendMessage(MessageInfo msg, boolean retry) {
        ChatManagerKit manager = getChatManager();
        if (manager == null) {
            return;
        }
        if (mMessageLayout != null) {
            mMessageLayout.setChatProvider(manager.getChatProvider());
        }
        manager.sendMessage(msg, retry, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                mMessageLayout.scrollToEnd();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtil.toastLongMessage("发送失败: " + errMsg);
            }
        });
    }

    /** Deletes the message at data index position. */
    public void deleteMessage(int position, MessageInfo msg) {
        ChatManagerKit manager = getChatManager();
        if (manager != null) {
            manager.deleteMessage(position, msg);
        }
    }

    /** Leaves the chat: stops voice playback and closes the chat's manager. */
    public void exitChat() {
        AudioPlayer.getInstance().stopPlay();
        ChatManagerKit manager = getChatManager();
        // This stub closes the manager's chat only when its current ChatInfo is the same object
        // recorded by the last loadChatMessages(null), so a chat opened elsewhere since then stays
        // open; TUIKit's exitChat calls destroyChat whenever a chat manager exists.
        if (manager != null && manager.getCurrentChatInfo() == openedChat) {
            manager.destroyChat();
        }
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    public InputLayout getInputLayout() {
        return mInputLayout;
    }

    public void setOnTextEndClickListener(TextEndClickListener listener) {
        textEndClickListener = listener;
    }
}

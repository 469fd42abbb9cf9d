/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One open chat: loads its history a page at a time, sends, deletes, and adds the messages that
 * arrive for it while it is open (marking them read).
 */
public abstract class ChatManagerKit {
    protected static final String MODULE = "ChatManagerKit";
    public static final int PAGE_SIZE = 20;

    protected ChatInfo mCurrentChatInfo;
    private final ChatProvider chatProvider = new ChatProvider();
    private boolean hasMore = true;
    private boolean loading;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (belongsToChat(msg)) {
                chatProvider.add(MessageInfoUtil.TIMMessage2MessageInfo(msg));
                markRead();
            }
        }
    };

    protected abstract boolean isGroup();

    public ChatInfo getCurrentChatInfo() {
        return mCurrentChatInfo;
    }

    /** Opens chatInfo's chat (empty until loaded) and starts listening for its messages. */
    public void setCurrentChatInfo(ChatInfo chatInfo) {
        mCurrentChatInfo = chatInfo;
        hasMore = true;
        loading = false;
        chatProvider.clear();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
    }

    public ChatProvider getChatProvider() {
        return chatProvider;
    }

    public boolean hasMore() {
        return hasMore;
    }

    private boolean belongsToChat(V2TIMMessage msg) {
        if (mCurrentChatInfo == null || msg == null) {
            return false;
        }
        String id = mCurrentChatInfo.getId();
        return isGroup() ? TextUtils.equals(msg.getGroupID(), id)
                : TextUtils.isEmpty(msg.getGroupID()) && TextUtils.equals(msg.getUserID(), id);
    }

    private void markRead() {
        if (mCurrentChatInfo == null || TextUtils.isEmpty(mCurrentChatInfo.getId())) {
            return;
        }
        if (isGroup()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(mCurrentChatInfo.getId(), null);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(mCurrentChatInfo.getId(), null);
        }
    }

    /**
     * Loads the page before lastMessage (the newest page for null, which starts the list over);
     * onSuccess gets the ChatProvider.
     */
    public void loadChatMessages(MessageInfo lastMessage, final IUIKitCallBack callBack) {
        if (mCurrentChatInfo == null) {
            if (callBack != null) {
                callBack.onError(MODULE, -1, "no chat is open");
            }
            return;
        }
        if (lastMessage != null && (!hasMore || loading)) {
            if (callBack != null) {
                callBack.onSuccess(chatProvider);
            }
            return;
        }
        loading = true;
        final ChatInfo chat = mCurrentChatInfo;
        V2TIMValueCallback<List<V2TIMMessage>> cb = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> newestFirst) {
                if (chat != mCurrentChatInfo) {
                    return;
                }
                loading = false;
                hasMore = newestFirst.size() >= PAGE_SIZE;
                List<MessageInfo> page = new ArrayList<>();
                for (V2TIMMessage m : newestFirst) {
                    page.add(MessageInfoUtil.TIMMessage2MessageInfo(m));
                }
                Collections.reverse(page);
                if (lastMessage == null) {
                    chatProvider.data().clear();
                }
                chatProvider.addFront(page);
                markRead();
                if (callBack != null) {
                    callBack.onSuccess(chatProvider);
                }
            }

            @Override
            public void onError(int code, String desc) {
                loading = false;
                if (callBack != null) {
                    callBack.onError(MODULE, code, desc == null ? "" : desc);
                }
            }
        };
        V2TIMMessage last = lastMessage == null ? null : lastMessage.getTimMessage();
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chat.getId(), PAGE_SIZE, last, cb);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chat.getId(), PAGE_SIZE, last, cb);
        }
    }

    /** Sends message to the open chat (retry: it is already in the list); onSuccess gets the message. */
    public void sendMessage(final MessageInfo message, boolean retry, final IUIKitCallBack callBack) {
        if (mCurrentChatInfo == null || message == null || message.getTimMessage() == null) {
            if (callBack != null) {
                callBack.onError(MODULE, -1, "nothing to send");
            }
            return;
        }
        message.setSelf(true);
        message.setRead(true);
        message.setGroup(isGroup());
        message.setStatus(MessageInfo.MSG_STATUS_SENDING);
        if (!retry) {
            chatProvider.add(message);
        } else {
            chatProvider.changed(false);
        }
        String id = mCurrentChatInfo.getId();
        // This stub passes null as the offline push info, so no OfflineMessageBean reaches the
        // push extension, while TUIKit's ChatManagerKit builds a V2TIMOfflinePushInfo whose
        // extension carries an OfflineMessageContainerBean as JSON.
        V2TIMManager.getMessageManager().sendMessage(message.getTimMessage(), isGroup() ? null : id,
                isGroup() ? id : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        message.setMsgTime(sent.getTimestamp());
                        chatProvider.changed(false);
                        if (callBack != null) {
                            callBack.onSuccess(message);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        message.setStatus(MessageInfo.MSG_STATUS_SEND_FAIL);
                        chatProvider.changed(false);
                        if (callBack != null) {
                            callBack.onError(MODULE, code, desc == null ? "" : desc);
                        }
                    }
                });
    }

    /** Deletes my copy of the message and takes it out of the list. */
    public void deleteMessage(int position, final MessageInfo message) {
        if (message == null) {
            return;
        }
        if (message.getTimMessage() == null || message.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL) {
            chatProvider.remove(message);
            return;
        }
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(message.getTimMessage(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                message.setStatus(MessageInfo.MSG_STATUS_DELETE);
                chatProvider.remove(message);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Closes the chat: stops listening and forgets its messages. */
    public void destroyChat() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        mCurrentChatInfo = null;
        chatProvider.clear();
    }
}

/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The conversation list of the logged-in user: loading (it then follows new messages until
 * destroyConversation), pinning and deleting. Pinning a chat that has no conversation yet is
 * remembered and applied when it appears.
 */
public class ConversationManagerKit {
    private static final String MODULE = "ConversationManagerKit";
    private static final String C2C = "c2c_";
    private static final String GROUP = "group_";
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    private ConversationProvider provider;
    private final Set<String> topIds = new HashSet<>();
    private final Set<String> pendingTop = new HashSet<>();
    private final Map<String, String> groupAvatars = new HashMap<>();

    private final V2TIMConversationListener listener = new V2TIMConversationListener() {
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            // Each new or changed conversation triggers a full refetch of the first 100
            // conversations and rebuilds the whole list, rather than merging only the changed
            // conversations into the rows already shown as TUIKit does.
            reload(null);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            reload(null);
        }
    };

    private ConversationManagerKit() {
    }

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Loads the conversations; onSuccess gets an IConversationProvider. */
    public void loadConversation(final IUIKitCallBack callBack) {
        if (provider == null) {
            provider = new ConversationProvider();
        }
        V2TIMManager.getConversationManager().setConversationListener(listener);
        reload(callBack);
    }

    private void reload(final IUIKitCallBack callBack) {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<ConversationInfo> list = new ArrayList<>();
                topIds.clear();
                for (V2TIMConversation c : result.getConversationList()) {
                    ConversationInfo info = convert(c);
                    if (!info.isTop() && pendingTop.remove(info.getId())) {
                        info.setTop(true);
                        pin(info.getConversationId(), true, null);
                    }
                    if (info.isTop()) {
                        topIds.add(info.getId());
                    }
                    list.add(info);
                }
                topIds.addAll(pendingTop);
                ConversationProvider p = provider;
                if (p != null) {
                    sort(list);
                    p.setData(list);
                }
                if (callBack != null) {
                    if (p != null) {
                        callBack.onSuccess(p);
                    } else {
                        callBack.onError(MODULE, -1, "conversation list closed");
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError(MODULE, code, desc == null ? "" : desc);
                }
            }
        });
    }

    private ConversationInfo convert(V2TIMConversation c) {
        ConversationInfo info = new ConversationInfo();
        boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setGroup(group);
        info.setId(group ? c.getGroupID() : c.getUserID());
        info.setConversationId(c.getConversationID());
        info.setTitle(c.getShowName());
        String avatar = groupAvatars.get(c.getConversationID());
        info.setIconUrl(!TextUtils.isEmpty(avatar) ? avatar : c.getFaceUrl());
        info.setTop(c.isPinned());
        info.setUnRead(c.getUnreadCount());
        if (c.getLastMessage() != null) {
            info.setLastMessage(MessageInfoUtil.TIMMessage2MessageInfo(c.getLastMessage()));
            info.setLastMessageTime(c.getLastMessage().getTimestamp());
        }
        return info;
    }

    private static void sort(List<ConversationInfo> list) {
        java.util.Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(b.getLastMessageTime(), a.getLastMessageTime()));
    }

    private void pin(String conversationId, boolean top, V2TIMCallback callback) {
        V2TIMManager.getConversationManager().pinConversation(conversationId, top, callback);
    }

    /** Pins the row if it is not pinned, else unpins it. */
    public void setConversationTop(int index, final ConversationInfo info) {
        final boolean top = !info.isTop();
        pin(info.getConversationId(), top, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                info.setTop(top);
                if (top) {
                    topIds.add(info.getId());
                } else {
                    topIds.remove(info.getId());
                }
                if (provider != null) {
                    List<ConversationInfo> list = new ArrayList<>(provider.getDataSource());
                    sort(list);
                    provider.setData(list);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Pins or unpins the chat with id (a user or group id). */
    public void setConversationTop(final String id, final boolean isTop) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (isTop) {
            topIds.add(id);
            pendingTop.add(id);
        } else {
            topIds.remove(id);
            pendingTop.remove(id);
        }
        for (final String prefix : new String[]{C2C, GROUP}) {
            pin(prefix + id, isTop, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    pendingTop.remove(id);
                    reloadIfOpen();
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        }
    }

    public boolean isTopConversation(String id) {
        return id != null && topIds.contains(id);
    }

    /** Deletes the row's conversation and takes it out of the list. */
    public void deleteConversation(int index, final ConversationInfo info) {
        V2TIMManager.getConversationManager().deleteConversation(info.getConversationId(), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (provider != null) {
                    provider.remove(info);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Deletes the conversation with the user (or group) id. */
    public void deleteConversation(String id, boolean isGroup) {
        V2TIMManager.getConversationManager().deleteConversation((isGroup ? GROUP : C2C) + id, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                reloadIfOpen();
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /** Shows url as the group conversation's avatar (empty: the group's own face again). */
    public void setGroupConversationAvatar(String conversationId, String url) {
        if (TextUtils.isEmpty(url)) {
            groupAvatars.remove(conversationId);
        } else {
            groupAvatars.put(conversationId, url);
        }
        reloadIfOpen();
    }

    private void reloadIfOpen() {
        if (provider != null) {
            reload(null);
        }
    }

    /** Stops following the list (loadConversation starts again). */
    public void destroyConversation() {
        V2TIMManager.getConversationManager().setConversationListener(null);
        if (provider != null) {
            provider.attachAdapter(null);
        }
        provider = null;
    }
}

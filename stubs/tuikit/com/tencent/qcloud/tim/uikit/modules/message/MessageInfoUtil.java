/*
 * Stand-in for TUIKit (com.tencent.qcloud.tim.uikit), written for this build on the in-memory IM
 * SDK stand-in: only the parts the app calls, small and working.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Builds messages to send, and turns IM messages into what the chat shows. */
public class MessageInfoUtil {
    private static final String TAG = "MessageInfoUtil";

    private static MessageInfo outgoing(V2TIMMessage m, int msgType, Object extra) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(m);
        info.setId(m.getMsgID());
        info.setMsgType(msgType);
        info.setExtra(extra);
        info.setSelf(true);
        info.setRead(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        info.setMsgTime(System.currentTimeMillis() / 1000);
        return info;
    }

    public static MessageInfo buildTextMessage(String message) {
        V2TIMMessage m = V2TIMManager.getMessageManager().createTextMessage(message);
        return outgoing(m, MessageInfo.MSG_TYPE_TEXT, message);
    }

    /** A picture from a file or content Uri (content is copied to the cache first). */
    public static MessageInfo buildImageMessage(Uri uri, boolean compressed) {
        String path = pathOf(uri);
        V2TIMMessage m = V2TIMManager.getMessageManager().createImageMessage(path);
        MessageInfo info = outgoing(m, MessageInfo.MSG_TYPE_IMAGE, "[图片]");
        info.setDataUri(uri);
        info.setDataPath(path);
        return info;
    }

    public static MessageInfo buildAudioMessage(String recordPath, int durationMs) {
        V2TIMMessage m = V2TIMManager.getMessageManager().createSoundMessage(recordPath, durationMs / 1000);
        MessageInfo info = outgoing(m, MessageInfo.MSG_TYPE_AUDIO, "[语音]");
        info.setDataPath(recordPath);
        return info;
    }

    /** A custom message with data as its payload, of the app's msgType, described by description. */
    public static MessageInfo buildCustomMessage(String data, int msgType, String description) {
        V2TIMMessage m = V2TIMManager.getMessageManager().createCustomMessage(
                data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8), description, null);
        return outgoing(m, msgType, description);
    }

    /** The IM message for a group tip (e.g. "group created"), data being its JSON. */
    public static V2TIMMessage buildGroupCustomMessage(String data) {
        return V2TIMManager.getMessageManager().createCustomMessage(
                data == null ? new byte[0] : data.getBytes(StandardCharsets.UTF_8));
    }

    /** The chat's view of an IM message; null for none. */
    public static MessageInfo TIMMessage2MessageInfo(V2TIMMessage m) {
        if (m == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(m);
        info.setId(m.getMsgID());
        info.setFromUser(m.getSender());
        info.setSelf(m.isSelf());
        info.setRead(m.isSelf() ? m.isPeerRead() : m.isRead());
        info.setGroup(!TextUtils.isEmpty(m.getGroupID()));
        info.setMsgTime(m.getTimestamp());
        info.setStatus(m.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL ? MessageInfo.MSG_STATUS_SEND_FAIL
                : m.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING ? MessageInfo.MSG_STATUS_SENDING
                : MessageInfo.MSG_STATUS_SEND_SUCCESS);
        switch (m.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(m.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setExtra("[图片]");
                info.setDataPath(m.getImageElem().getPath());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                info.setMsgType(MessageInfo.MSG_TYPE_AUDIO);
                info.setExtra("[语音]");
                info.setDataPath(m.getSoundElem().getPath());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                customInfo(info, m);
                break;
            // Video, file, face and location elements, which TUIKit turns into their own message
            // types, all land here in this stub as a text message with a placeholder.
            default:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra("[不支持的消息]");
                break;
        }
        return info;
    }

    private static void customInfo(MessageInfo info, V2TIMMessage m) {
        byte[] data = m.getCustomElem().getData();
        String description = m.getCustomElem().getDescription();
        info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
        info.setExtra(TextUtils.isEmpty(description) ? "[自定义消息]" : description);
        MessageCustom custom = null;
        try {
            custom = new Gson().fromJson(new String(data == null ? new byte[0] : data, StandardCharsets.UTF_8), MessageCustom.class);
        } catch (Exception e) {
            TUIKitLog.v(TAG, "custom data is not JSON: " + e.getMessage());
        }
        if (custom == null || custom.businessID == null) {
            return;
        }
        info.setOrderId(custom.orderId);
        switch (custom.businessID) {
            case MessageCustom.BUSINESS_ID_GROUP_CREATE:
                info.setMsgType(MessageInfo.MSG_TYPE_GROUP_CREATE);
                info.setExtra("\"" + (custom.opUser == null ? "" : custom.opUser) + "\"" + (custom.content == null ? "" : custom.content));
                break;
            case "tips_msg":
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM_TIPS);
                info.setExtra(custom.content);
                break;
            case "ask_finish_msg":
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM_ASK_FINISH);
                break;
            case "finish_msg":
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM_FINISH);
                break;
            default:
                break;
        }
    }

    private static String pathOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = TUIKit.getAppContext();
        File out = new File(context.getCacheDir(), "tuikit_image_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while (in != null && (n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            TUIKitLog.e(TAG, "cannot read " + uri + ": " + e.getMessage());
            return uri.toString();
        }
    }
}

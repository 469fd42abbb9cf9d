/*
 * Posts a status-bar notification for each IM message received while isBackground is set, and
 * cancels the ones it posted when the app returns to the foreground. Nothing is posted until
 * addCustomMessageListener registers the shared listener and doBackgroundTIM sets the flag. Each
 * notification's PendingIntent broadcasts to TIMNotificationBroadcast with a ChatInfo and, for
 * custom messages, their JSON text.
 */
package tech.galvirix.timlib.operate

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import tech.galvirix.timlib.frame.TIMNotificationBroadcast

/**
 * 新消息通知：App在后台时，每条收到的消息在通知栏提示，点击后由TIMNotificationBroadcast打开对应界面；
 * 回到前台时清除这些通知。
 * 由MRouterExtOperate反射调用（每次新建实例），状态保存在companion中。
 */
class TIMNotificationMessage {

    companion object {
        val instance: TIMNotificationMessage by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TIMNotificationMessage()
        }

        const val CHANNEL_ID = "tim_message"

        /**
         * Written by the lifecycle calls below and read in the SDK's receive callback.
         */
        @Volatile
        private var isBackground = false
        /**
         * Ids posted while in the background; accessed only under its own lock.
         */
        private val notifiedIds = HashSet<Int>()

        private val messageListener = object : V2TIMAdvancedMsgListener() {
            override fun onRecvNewMessage(msg: V2TIMMessage?) {
                if (msg != null && isBackground) {
                    notifyMessage(msg)
                }
            }
        }

        private fun notifyMessage(msg: V2TIMMessage) {
            val context: Context = UBaseApplication.getApplication()
            val isGroup = !TextUtils.isEmpty(msg.groupID)
            val chatInfo = ChatInfo()
            chatInfo.type = if (isGroup) V2TIMConversation.V2TIM_GROUP else V2TIMConversation.V2TIM_C2C
            chatInfo.id = if (isGroup) msg.groupID else msg.sender
            val sender = if (TextUtils.isEmpty(msg.nickName)) msg.sender else msg.nickName
            // For a group, the id and name are both the group ID. For a one-to-one chat, the id is
            // the sender and the name is the nickname, or the sender ID when the nickname is
            // empty.
            chatInfo.chatName = if (isGroup) msg.groupID else sender

            val intent = Intent(context, TIMNotificationBroadcast::class.java)
            intent.action = "BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_TIMCHATACTIVITY"
            intent.putExtra("M_OBJ", chatInfo)
            // 自定义消息（通话信令、问诊消息）带上JSON，普通消息直接进入聊天
            if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM && msg.customElem?.data != null) {
                // Custom element bytes are decoded as UTF-8; for other messages M_TIM_MESSAGE is
                // absent.
                intent.putExtra("M_TIM_MESSAGE", String(msg.customElem.data, Charsets.UTF_8))
            }
            // The id depends only on conversation type and id, so a newer message from the same
            // chat replaces the earlier notification. As request code it keeps one PendingIntent
            // per chat, whose extras FLAG_UPDATE_CURRENT refreshes.
            val notifyId = (chatInfo.type.toString() + chatInfo.id).hashCode()
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                    // FLAG_IMMUTABLE exists only from API 23, so older versions add no flag.
                    if (Build.VERSION.SDK_INT >= 23) PendingIntent.FLAG_IMMUTABLE else 0
            val pending = PendingIntent.getBroadcast(context, notifyId, intent, flags)

            if (Build.VERSION.SDK_INT >= 26) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Creating a channel that already exists does not change it, so only the first
                // call has an effect.
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH))
            }
            val text = MessageInfoUtil.TIMMessage2MessageInfo(msg)?.extra?.toString() ?: ""
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(sender)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setContentIntent(pending)
                    .build()
            NotificationManagerCompat.from(context).notify(notifyId, notification)
            synchronized(notifiedIds) { notifiedIds.add(notifyId) }
        }
    }

    /**
     * 添加自定义消息监听（重复调用只添加一次）
     */
    fun addCustomMessageListener() {
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener)
    }

    /**
     * App切到后台：之后收到的消息发通知
     */
    fun doBackgroundTIM() {
        ULog.eT("TManager", "doBackgroundTIM---------------")
        isBackground = true
    }

    /**
     * App回到前台：不再发通知，清除已发的消息通知
     */
    fun doForegroundTIM() {
        ULog.eT("TManager", "doForegroundTIM---------------")
        isBackground = false
        val manager = NotificationManagerCompat.from(UBaseApplication.getApplication())
        // Only ids recorded here are cancelled, leaving other notifications in place.
        synchronized(notifiedIds) {
            notifiedIds.forEach { manager.cancel(it) }
            notifiedIds.clear()
        }
    }
}

/*
 * Receives JPush custom-message and notification-opened callbacks and turns them into app actions.
 * onMessage parses the message extra as JSON and dispatches on its type field. Depending on the
 * type, it sends local broadcasts, hands the JSON to the gold-coin handler, or, for RESEND_ORDER,
 * calls customNotification. customNotification fills the notification, audio and vibrator fields
 * that showJpushNotification and vibrateAndPlayTone later read, so it must run first.
 * onNotifyMessageOpened starts a launch intent only when the top task belongs to this app.
 */
package tech.galvirix.botulib.lib.jpush

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.SystemClock
import android.os.Vibrator

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.android.baselib.log.ULog

import org.json.JSONException
import org.json.JSONObject

import tech.galvirix.botulib.lib.jpush.goldcoin.MGoldCoinOperate

class MJpushBroadcastReceiver : JPushMessageReceiver() {

    /**
     * Channel ID and name used on Android O and later; the same channel is registered again for
     * every notification.
     */
    private val CHNANNEL_ID = "channel_id_1"
    private val CHANNEL_NAME = "channel_name"

    /**
     * 通知栏通知的显示ID
     */
    val NOTIFY_ID_JPUSH = 512

    /**
     * 为了震动、播放提示音使用
     */
    protected var mLastNotifiyTime: Long = 0

    /**
     * Set in customNotification; while null, the silent-mode check cannot match, so vibration and
     * sound go ahead.
     */
    protected var mAudioManager: AudioManager? = null
    private var mVibrator: Vibrator? = null
    /**
     * Cached across calls: it is looked up once from the default notification URI and then reused.
     */
    private var mRingtone: Ringtone? = null

    /**
     * Set in customNotification before showJpushNotification reads it; while null, the safe calls
     * skip channel creation and notify.
     */
    private var mNotificationManager: NotificationManager? = null

    /**
     * 透传消息异步接收处理回调方法：自定义消息
     * @param context   上下文对象
     * @param customMessage 透传消息内容
     */
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
        ULog.e("极光推送====action=====" + customMessage?.extra)
        ULog.e(customMessage?.title + "===推送数据===" + customMessage?.message)

        try {
            // JSON failures here or in any branch below, including those thrown inside
            // customNotification, end in the JSONException handler, so a bad payload is only
            // logged.
            val jsonObject:JSONObject = JSONObject(customMessage?.extra)
            ULog.e("===推送数据 JpushBroadcastReceiver===$jsonObject")
            // optString gives an empty string for a missing type, which matches no branch, so
            // absent or unknown types are ignored.
            val type = jsonObject.optString("type")
            when (type) {
                "RESEND_ORDER" -> {

                    if (context != null) {
                        // Both broadcasts are sent before the nested order data is parsed, so they
                        // go out even when customNotification then fails.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("JPUSH_MALL_ORDER"))
                        LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA"))
                        val jsonText = jsonObject.toString()
                        jsonText.replace("\\", "")
                        customNotification(context, jsonObject)
                    }
                }
                "OFFLINE_CONSUMPTION" -> if (context != null) {
                    val intent = Intent("OFFLINE_CONSUMPTION")
                    // getString throws JSONException when a key is absent, so the broadcast is
                    // sent only if both discountPrice and receiveMoney exist.
                    intent.putExtra("discountPrice", jsonObject.getString("discountPrice"))
                    intent.putExtra("receiveMoney", jsonObject.getString("receiveMoney"))
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                }
                "GOLD_JPUSH" -> MGoldCoinOperate.getInstance().showAddGoldCoinView(jsonObject)
                "JPUSH_MALL_ORDER" -> if (context != null) {
                    // Sends only the order broadcast, without the notification that RESEND_ORDER
                    // adds.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("JPUSH_MALL_ORDER"))
                }
            }
        } catch (e: JSONException) {
            ULog.e(e.message)
        }


    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        super.onNotifyMessageOpened(context, message)
        if (context != null) {
            ULog.e("===推送数据 onNotifyMessageOpened===$message")
            val am: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Only the single top task is inspected. When it belongs to this app, the launch
            // intent of the named package is started; with no task, nothing is.
            val topActivity: ComponentName? = am.getRunningTasks(1).firstOrNull()?.topActivity
            if (topActivity?.packageName == context.packageName) {
                val launchIntent = context.packageManager.getLaunchIntentForPackage(
                    "tech.galvirix.biconlife"
                )
                if (launchIntent != null) {
                    context.startActivity(launchIntent)
                }
            }
        }
    }

    /**
     * 发送通知栏消息
     */
    private fun customNotification(context: Context, json: JSONObject) {
        // The services are stored in fields because showJpushNotification and vibrateAndPlayTone
        // read them instead of taking them as arguments.
        mNotificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        mVibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val data = json.optString("data")
        // The order ID sits two string-encoded layers deep: json.data holds the text of an object
        // whose data field holds the text of an object with orderId. If a layer is missing, it
        // becomes an empty string, which JSONObject rejects with JSONException.
        val dataJsonObj = JSONObject(data)
        val jsonStr = dataJsonObj.optString("data")
        val orderJson = JSONObject(jsonStr)
        val orderId = orderJson.getString("orderId")

        val broadIntent = Intent()// 创建Intent对象
        broadIntent.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        broadIntent.putExtra("M_CLINIC_ORDERID", orderId)
        broadIntent.setAction("BROADCAST_OUT_TIME_RE_ORDER")
        // The request code is taken from uptime milliseconds, so it differs between calls, and
        // each notification keeps its own PendingIntent carrying its order ID.
        val pendingIntent = PendingIntent.getBroadcast(context,
                SystemClock.uptimeMillis().toInt(), broadIntent,
                PendingIntent.FLAG_CANCEL_CURRENT)
        showJpushNotification(context, "伯图通知", json.optString("message"), pendingIntent)
    }

    /**
     * Builds an expanded-text notification with the app icon; tapping it fires pendingIntent and
     * dismisses it.
     */
    @SuppressLint("NewApi")
    private fun showJpushNotification(context: Context, title: String, content: String, pendingIntent: PendingIntent?) {
        try {
            val bigTextStyle: NotificationCompat.BigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.setBigContentTitle(title).bigText(content)
            val builder = NotificationCompat.Builder(context)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setContentIntent(pendingIntent)
                    .setSmallIcon(context.applicationInfo.icon)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setOngoing(false)
                    .setAutoCancel(true)
            builder.setStyle(bigTextStyle)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(CHNANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                mNotificationManager?.createNotificationChannel(channel)
                builder.setChannelId(CHNANNEL_ID)
            }
            val notification: Notification = builder.build()
            // NOTIFY_ID_JPUSH is constant, so each new notification replaces the one still
            // showing.
            mNotificationManager?.notify(NOTIFY_ID_JPUSH, notification)
        } catch (e: Exception) {
            ULog.e(e.message, e)
        }

        // This call sits outside the try, so vibration and sound still run when building or
        // posting the notification threw.
        vibrateAndPlayTone(context)
    }

    /**
     * 播放震动和提示音
     */
    private fun vibrateAndPlayTone(context: Context) {
        ULog.e("===提示和震动===")
        // Calls within 2 s of the last accepted one are skipped. For example, with the last call
        // at 10 000 ms and now at 11 500 ms, 12 000 > 11 500, so the method returns. The field
        // starts at 0, so the first call passes.
        if (mLastNotifiyTime + 2 * 1000 > System.currentTimeMillis()) {
            return
        }
        try {
            // The timestamp is updated before the silent-mode check, so a call made in silent mode
            // also starts a new 2 s window.
            mLastNotifiyTime = System.currentTimeMillis()
            if (mAudioManager?.ringerMode == AudioManager.RINGER_MODE_SILENT) {// 静音
                ULog.e("当前为静音模式")
                return
            }
            // The pattern starts at once, vibrates 180 ms, pauses 80 ms, then vibrates 120 ms; the
            // repeat index of -1 plays it only once.
            val pattern =
                    longArrayOf(0, 180, 80, 120) //表示开关持续时间
            mVibrator?.vibrate(pattern, -1)
            // If no ringtone exists for the default URI, the method returns after vibrating; the
            // field stays null, so the lookup is tried again on the next call.
            if (mRingtone == null) {
                val notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                mRingtone = RingtoneManager.getRingtone(context, notificationUri)

                if (mRingtone == null) {
                    ULog.e("没有找到铃声===" + notificationUri.path)
                    return
                }
            }
            if (mRingtone != null && !mRingtone!!.isPlaying) {
                // current hack for SAmsung devices, to make sure that the
                // notification is only played
                // when there is none running. Otherwise the player is
                // released and could cause FC
                val manufacturer: String? = Build.MANUFACTURER
                mRingtone?.play()

                // The manufacturer name is lower-cased first, so any capitalisation of samsung
                // matches, and the tone is then stopped if it is still playing.
                if (manufacturer != null && manufacturer.toLowerCase().contains("samsung")) {
                    object : Thread() {
                        override fun run() {
                            try {
                                if (mRingtone!!.isPlaying) {
                                    mRingtone?.stop()
                                }
                            } catch (e: Exception) {
                                ULog.e(e.message, e)
                            }
                        }
                    }.run()
                }
            }
        } catch (e: Exception) {
            ULog.e(e.message, e)
        }
    }

}

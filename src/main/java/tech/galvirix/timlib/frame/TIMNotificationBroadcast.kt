/*
 * Receives notification broadcasts and opens the matching screen by class name. One action opens
 * the main activity. The other reads a ChatInfo plus an optional message payload and picks a
 * target. Ids starting with "doc" go to the clinic chat. Otherwise a JSON payload whose callType
 * is video or audio may open a call screen, and any other payload opens a plain chat. Call screens
 * open only when the first invitee differs from the current user, the action equals the dialing
 * constant, and a static flag on TRTCAVCallImpl is still unset. Every launch goes through
 * startActivity, which builds an explicit NEW_TASK intent and checks that it resolves first.
 */
package tech.galvirix.timlib.frame

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import com.android.baselib.log.ULog
import com.google.gson.Gson
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageCustom
import java.lang.ref.WeakReference
import org.json.JSONObject
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.timlib.other.TIMKeys

/**
 * 消息广播处理
 * 此广播用来启动白兔APP和跳转对应的Activity
 */
class TIMNotificationBroadcast: BroadcastReceiver() {

    /**
     * Set anew on every startActivity call and read back only within that same call.
     */
    private var mWeakContext: WeakReference<Context>? = null

    /**
     * A null intent or an unrecognised action matches no branch, so nothing happens.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when(intent?.action){
            "BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_BOTUACTIVITY" -> {
                // 启动白兔
                context?.let {
                    // A null bundle means the launched activity gets no extras.
                    startActivity(null, "tech.galvirix.biconlife.ui.BoTuActivity", it)
                }
            }
            "BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_TIMCHATACTIVITY" -> {
                // 跳转聊天界面
                // 获取ID
                val chatInfo = intent!!.getSerializableExtra("M_OBJ") as ChatInfo
                // TextUtils.isEmpty treats null as empty, so a missing payload takes the same
                // direct-entry path as an empty one.
                val messageString = intent.getStringExtra("M_TIM_MESSAGE")
                if (!TextUtils.isEmpty(messageString)) {
                    // 判断是否是医生
                    val strId = chatInfo.id
                    // Doctor chats always get M_CLINIC_IS_IMPLEMENT set to true, whatever the
                    // payload holds.
                    if (strId.startsWith("doc")) {
                        // 医生
                        val bundle = Bundle()
                        bundle.putSerializable("M_OBJ", chatInfo)
                        bundle.putBoolean("M_CLINIC_IS_IMPLEMENT", true)
                        try {
                            // If the payload is not valid JSON, or orderId is empty,
                            // M_CLINIC_ORDERID is left out. The exception is swallowed, so the
                            // chat still opens.
                            val custom = Gson().fromJson(messageString, MessageCustom::class.java)
                            if (custom != null && !TextUtils.isEmpty(custom.orderId)) {
                                bundle.putString("M_CLINIC_ORDERID", custom.orderId)
                            }
                        } catch (e: Exception) {

                        }
                        context?.let {
                            startActivity(bundle, "tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity", it)
                        }

                    } else {
                        // A payload that is not a JSON object throws here and goes to the catch
                        // below, which only logs; no screen opens.
                        try {
                            // 尝试是否是json
                            val jObj = JSONObject(messageString)

                            val bundle = Bundle()
                            bundle.putBoolean("M_TAG", false)
                            // optInt gives 0 for a missing roomId, and optString gives an empty
                            // string for a missing callId, so these never throw.
                            bundle.putInt("M_ID_STANDBY", jObj.optInt("roomId"))
                            bundle.putString("M_TIM_CALL_ID", jObj.optString("callId"))
                            // 按通话类型处理
                            when (jObj.optInt("callType")) {
                                TIMKeys.CALL_TYPE_VIDEO -> {
                                    // getJSONArray throws when invitedList is missing, and get(0)
                                    // throws on an empty array. Both cases end in the log-only
                                    // catch.
                                    val invitedList = jObj.getJSONArray("invitedList")
                                    val firstInvite = invitedList.get(0)
                                    // Two conditions must hold: the first invitee must not be the
                                    // logged-in user, and the video flag must still be false.
                                    if (!TextUtils.equals(firstInvite.toString(), MUserManager.getInstance().userId) && !TRTCAVCallImpl.isFirstOnClling) {
                                        // getInt throws if action is absent. Any value other than
                                        // the dialing constant does nothing.
                                        if (jObj.getInt("action") == TIMKeys.VIDEO_CALL_ACTION_DIALING) {
                                            // The flag is set before the launch, so later
                                            // broadcasts skip the video screen while it stays
                                            // true.
                                            TRTCAVCallImpl.isFirstOnClling = true
                                            context?.let {
                                                startActivity(bundle, "tech.galvirix.clinic.ui.activity.ClinicVideoCallActivity", it)
                                            }
                                        }
                                    }
                                }
                                TIMKeys.CALL_TYPE_AUDIO -> {
                                    val invitedList = jObj.getJSONArray("invitedList")
                                    val firstInvite = invitedList.get(0)
                                    // Audio calls check their own flag, separate from the video
                                    // one. A pending video call does not block an audio screen.
                                    if (!TextUtils.equals(firstInvite.toString(), MUserManager.getInstance().userId) && !TRTCAVCallImpl.isFirstOnCllingAudio) {
                                        if (jObj.getInt("action") == TIMKeys.VIDEO_CALL_ACTION_DIALING) {
                                            TRTCAVCallImpl.isFirstOnCllingAudio = true

                                            context?.let {
                                                startActivity(bundle, "tech.galvirix.tim.ui.activity.TIMAudioCallActivity", it)
                                            }
                                        }
                                    }
                                }
                                else -> {
                                    // 普通消息
                                    val id = chatInfo.id
                                    // An empty chat id opens nothing.
                                    if (!TextUtils.isEmpty(id)) {
                                        // 判断医生
                                        if (id.startsWith("doc")) {
                                            // 打开医生
                                            val bundleTM = Bundle()
                                            bundleTM.putSerializable("M_OBJ", chatInfo)
                                            bundleTM.putBoolean("M_CLINIC_IS_IMPLEMENT", true)
                                            context?.let {
                                                startActivity(bundleTM, "tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity", it)
                                            }
                                        } else {
                                            val bundleTM = Bundle()
                                            bundleTM.putSerializable("M_OBJ", chatInfo)
                                            context?.let {
                                                startActivity(bundleTM, "tech.galvirix.tim.ui.activity.TIMChatActivity", it)
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Catches every failure in the payload path: bad JSON, a missing
                            // invitedList or action, or an empty invitee array.
                            ULog.e("invalid json: $messageString ${e.message}")
                        }

                    }
                } else {
                    // 无自定义消息，直接进入
                    val id = chatInfo.id
                    // Same doctor/plain routing as the non-call JSON branch, but without reading
                    // any payload.
                    if (!TextUtils.isEmpty(id)) {
                        // 判断医生
                        if (id.startsWith("doc")) {
                            // 打开医生
                            val bundleD = Bundle()
                            bundleD.putSerializable("M_OBJ", chatInfo)
                            bundleD.putBoolean("M_CLINIC_IS_IMPLEMENT", true)
                            context?.let {
                                startActivity(bundleD, "tech.galvirix.clinic.ui.activity.diagnose.ClinicChatActivity", it)
                            }
                        } else {
                            val bundleP = Bundle()
                            bundleP.putSerializable("M_OBJ", chatInfo)
                            context?.let {
                                startActivity(bundleP, "tech.galvirix.tim.ui.activity.TIMChatActivity", it)
                            }
                        }
                    }
                }
            }
        }



    }

    /**
     * Builds an explicit intent for activityPath in the caller's package context. It attaches the
     * bundle, applies optional flags, and starts the activity only if it resolves. Callers in this
     * class pass no flags.
     */
    fun startActivity(bundle: Bundle?, activityPath: String, context: Context, vararg flags: Int) {
        try {
            mWeakContext = WeakReference(context)
            val intent = Intent()
            intent.setClassName(this.mWeakContext?.get() as Context, activityPath)
            // Starting an activity from a receiver context, which is not an Activity, needs
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (bundle != null) {
                intent.putExtras(bundle)
            }

            // The first extra flag replaces everything through setFlags, dropping NEW_TASK, and
            // the rest are OR-ed in. For example, flags (A, B) give A|B.
            if (flags.isNotEmpty()) {
                for (i in flags.indices) {
                    if (i == 0) {
                        intent.setFlags(flags[i])
                    } else {
                        intent.addFlags(flags[i])
                    }
                }

            }

            // 核對是否存在這個界面
            val activityInfo = (this.mWeakContext?.get() as Context).packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // resolveActivity returns null when no installed component matches the class name.
            // That case is logged rather than raising ActivityNotFoundException.
            if (activityInfo != null) {
                (this.mWeakContext?.get() as Context).startActivity(intent)
            } else {
                ULog.e("没有找到Activity：$activityPath")
            }
        } catch (e: Exception) {
            // Any other failure during the launch is printed and logged, never rethrown to
            // onReceive.
            e.printStackTrace()
            ULog.e(e)
        }

    }
}

/*
 * Receives notification-center broadcasts and turns each recognised action into an activity launch
 * through the router, naming the target activity by its class-name string. One action opens the
 * activity with no extras. The other reads a ChatInfo from the "M_OBJ" extra and passes it on in a
 * Bundle under the same key. Unrecognised actions, or a null context, start nothing.
 */
package tech.galvirix.tim.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.android.baselib.log.ULog
import com.android.baselib.router.URouterOperate
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * TIM 的通知中心
 */
class TIMNotificationBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        ULog.e("*********************${intent?.action}**********************")
        // A null intent gives a null action, which matches no branch.
        when (intent?.action) {
            "BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_BOTUACTIVITY" -> {
                // 跳转到 BoTuActivity
               context?.let {
                   URouterOperate.getInstance().startActivity("tech.galvirix.biconlife.ui.BoTuActivity",it)
               }
            }
            "BROADCAST_TIM_NOTIFCATION_BROADCAST_GOTO_TIMCHATACTIVITY" -> {
                // 在通知中心跳转 TIMChatActivity，传输 ChatInfo
                val chatInfo = intent.getSerializableExtra("M_OBJ") as ChatInfo
                val bundle = Bundle()
                bundle.putSerializable("M_OBJ",chatInfo)
                context?.let {
                    URouterOperate.getInstance().startActivity(bundle,"tech.galvirix.tim.ui.activity.TIMChatActivity",it)
                }
            }
        }
    }

}

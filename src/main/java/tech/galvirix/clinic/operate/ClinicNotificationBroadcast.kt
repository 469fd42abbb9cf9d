/*
 * Handles broadcasts and, for the action BROADCAST_OUT_TIME_RE_ORDER, opens
 * ClinicMyPhysicianInfoActivity through the router, passing the M_CLINIC_ORDERID extra under the
 * key OrderId; a null or other action does nothing.
 */
package tech.galvirix.clinic.operate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.android.baselib.router.URouterOperate

/**
 * 诊所通知广播
 * */

class ClinicNotificationBroadcast:BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when(intent?.action){
            "BROADCAST_OUT_TIME_RE_ORDER"->{//开启重新下单
                val orderId = intent.getStringExtra("M_CLINIC_ORDERID")
                var bundle= Bundle()
                bundle?.putString("OrderId",orderId)
                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an
                // Activity; context!! throws if the system passes null.
                URouterOperate.getInstance().startActivity(bundle,
                        "tech.galvirix.clinic.ui.activity.ClinicMyPhysicianInfoActivity",context!!,
                        Intent.FLAG_ACTIVITY_NEW_TASK)

            }
        }
    }
}

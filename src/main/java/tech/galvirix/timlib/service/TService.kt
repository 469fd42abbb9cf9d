/*
 * A started, unbound service whose creation runs TManager's IM setup with the application context.
 */
package tech.galvirix.timlib.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.android.baselib.log.ULog
import tech.galvirix.timlib.TManager

/**
 * TIM后台服务：启动时初始化腾讯云IM（SDK、自定义消息监听）并登录，
 * 由TManager.startTService启动、stopTService关闭
 */
class TService : Service() {

    override fun onCreate() {
        super.onCreate()
        ULog.eT(TManager.TAG, "TService onCreate---------------")
        TManager.instance.initTIM(applicationContext)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY makes the system recreate the service after killing it, which runs onCreate
        // and initTIM again.
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}

/*
 * Sets up the IM UI kit, logs the current user in with the signature held by TIMConfigManager, and
 * starts or stops TService around that session. initTIM runs only in the main process and ends by
 * calling loginTIM, which needs both a user id and a stored signature. On success loginTIM pushes
 * the user's avatar and nickname and registers status, connection and message listeners. On
 * failure it drops the signature, fetches a new one and tries again after five seconds.
 * startTService either launches the service or, when no signature is stored, starts the fetch
 * whose result comes back through TIMConfigManager.setTIMSigId.
 */
package tech.galvirix.timlib

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.blankj.utilcode.util.ServiceUtils
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConnListener
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMUserStatusListener
import com.tencent.imsdk.session.SessionWrapper
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IMEventListener
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig
import com.tencent.qcloud.tim.uikit.config.GeneralConfig
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs

import kotlin.LazyThreadSafetyMode

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import tech.galvirix.botulib.api.MApiConfig
import tech.galvirix.botulib.router.MRouterExtOperate
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.timlib.operate.TIMNotificationMessage
import tech.galvirix.timlib.operate.TIMOperateManager
import tech.galvirix.timlib.operate.TIMUserInfoOperateManager
import tech.galvirix.timlib.other.TIMBroadcastKeys
import tech.galvirix.timlib.service.TService

/**
 * 腾讯云操作的管理类
 */
class TManager private constructor() {

    /**
     * 初始化腾讯云配置
     */
    fun initTIM(context: Context) {
        // Other processes of the app skip both kit setup and login.
        if (SessionWrapper.isMainProcess(context)) {
            val configs = TUIKit.getConfigs()
            // Log level 0 is set on the SDK config here and on the general config below, and log
            // printing is turned off.
            configs.sdkConfig = V2TIMSDKConfig().apply { setLogLevel(0) }
            val customFaceConfig = CustomFaceConfig()
            configs.setCustomFaceConfig(customFaceConfig)
            val generalConfig = GeneralConfig()
            generalConfig.setSDKAppId(TIM_APP_ID)
            generalConfig.enableLogPrint(false)
            generalConfig.setLogLevel(0)
            configs.generalConfig = generalConfig
            TUIKit.init(context, TIM_APP_ID, configs)
            //自定义消息监听器监听
            TIMNotificationMessage.instance.addCustomMessageListener()
            //登录
            loginTIM()
        }
    }

    /**
     * 登录
     */
    fun loginTIM() {
        val tConfigs = TUIKitConfigs.getConfigs()
        // Login is skipped when no general config has been set on the kit's configs.
        if (tConfigs.generalConfig == null) {
            return
        }
        val tUserId: String = MUserManager.instance.userId
        val timSigId = TIMConfigManager.instance.getTIMSigId()
        // If either value is empty the call does nothing, and no retry is scheduled.
        if (!TextUtils.isEmpty(tUserId) && !TextUtils.isEmpty(timSigId)) {
            TUIKit.login(tUserId, timSigId, object : IUIKitCallBack {
                override fun onSuccess(data: Any?) {
                    //用userSig登录成功后，设置消息监听器
                    TIMUserInfoOperateManager.instance.modifyPassiveTIMUserInfo(MUserManager.instance.userAvatar
                            , MUserManager.instance.userNickName, "", -1, 0)
                    // The status, connection and message listeners are set only after a successful
                    // login, so a failed attempt produces none of their broadcasts.
                    initTIMListener()
                    initTIMVideoListener()
                }

                override fun onError(module: String?, errCode: Int, errMsg: String?) {
                    ULog.eT(TAG, "登录失败, errCode =  " + errCode + ", errInfo = " + errMsg)
                    // Clearing first makes the timSigIdVerify call below send its request, because
                    // that call fetches only when the stored value is empty. The delayed loginTIM
                    // then reads whatever signature has arrived within five seconds; if none has,
                    // it returns without logging in and without scheduling another try.
                    TIMConfigManager.instance.clearTIMSigId()
                    UBaseApplication.getHandler().postDelayed({
                        loginTIM()
                    }, 5000)
                    //重新拉取签名文件
                    TIMConfigManager.instance.timSigIdVerify()
                }
            })
        }
    }

    /**
     * 登录成功初始化监听的操作
     */
    private fun initTIMListener() {
        //添加信息监听（包含收发消息和消息发送的回执）
        TIMManager.getInstance().setUserConfig(TIMUserConfig()
                .setUserStatusListener(object : TIMUserStatusListener {
                    override fun onForceOffline() {
                        ULog.eT(TAG, "onForceOffline-------------被其他终端踢下线")
                        // Being pushed offline by another terminal closes the app and clears its
                        // data rather than logging in again.
                        MRouterExtOperate.instance.closeAppAndClearData(true)
                    }

                    override fun onUserSigExpired() {
                        ULog.eT(TAG, "onUserSigExpired-------------用户签名过期了，需要刷新 userSig 重新登录 IM SDK")
                        //清除TimSigId
                        TIMConfigManager.instance.clearTIMSigId()
                        // The value was just cleared, so the request is sent; its result reaches
                        // setTIMSigId, which logs out and starts the service again.
                        TIMConfigManager.instance.timSigIdVerify()
                    }

                })
                .setConnectionListener(object : TIMConnListener {
                    override fun onConnected() {
                        ULog.eT(TAG, "onConnected-------------腾讯云链接成功")
                        // Receivers registered for the TIMBroadcastKeys actions learn the
                        // connection state here and on disconnect below.
                        LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).sendBroadcast(Intent(TIMBroadcastKeys.TIM_CONNECT_SUCCESS))
                    }

                    override fun onDisconnected(code: Int, desc: String?) {
                        ULog.eT(TAG, "onDisconnected----------code---$code---desc---$desc")
                        LocalBroadcastManager.getInstance(UBaseApplication.getApplication()).sendBroadcast(Intent(TIMBroadcastKeys.TIM_CONNECT_FAILE))
                    }

                    override fun onWifiNeedAuth(name: String?) {
                        ULog.eT(TAG, "onWifiNeedAuth-------------$name")
                    }
                }))
        // From here on, TIMOperateManager receives incoming messages.
        TIMManager.getInstance().addMessageListener(TIMOperateManager.instance)
    }

    /**
     * 退出腾讯云登录操作
     */
    fun loginOutTIM() {
        //清除TimSigId
        TIMConfigManager.instance.clearTIMSigId()
        // The signature is removed before the logout result arrives, and both outcomes stop
        // TService, so even a failed logout leaves no service and no stored signature.
        TIMManager.getInstance().logout(object : TIMCallBack {
            override fun onError(code: Int, msg: String?) {
                ULog.eT(TAG, "退出TIM失败---------------")
                stopTService()
            }

            override fun onSuccess() {
                ULog.eT(TAG, "退出TIM成功---------------")
                stopTService()
            }

        })
    }

    /**
     * 打开后台服务
     */
    fun startTService() {
        // The service starts only for a user with an id and only when it is not already running; a
        // running service is left as it is even if the signature changed.
        if (!TextUtils.isEmpty(MUserManager.instance.userId) && !ServiceUtils.isServiceRunning(TService::class.java)) {
            if (TextUtils.isEmpty(TIMConfigManager.instance.getTIMSigId())) {
                // With no signature a fetch runs instead; a successful fetch calls setTIMSigId,
                // which calls this method again with the signature in place.
                timSigIdVerify()
            } else {
                ULog.eT(TAG, "打开服务---------------")
                UBaseApplication.getApplication().startService(Intent(UBaseApplication.getApplication(), TService::class.java))
            }
        }
    }

    /**
     * 关闭后台服务
     */
    fun stopTService() {
        ULog.eT(TAG, "关闭服务---------------")
        UBaseApplication.getApplication().stopService(Intent(UBaseApplication.getApplication(), TService::class.java))
    }

    /**
     * 校验签名文件,并开启
     */
    fun timSigIdVerify() {
        TIMConfigManager.instance.timSigIdVerify()
    }

    /**
     * 设置异地登录监听
     */
    private fun userOnLineState() {
        // Adds listeners that close the app and clear its data on forced offline or signature
        // expiry.
        TUIKit.addIMEventListener(TIMEventLisatener.instance.mIMEventListener)
    }

    /**
     * Holds one IMEventListener in a lazily built singleton, so the same object is handed to
     * TUIKit on each call.
     */
    private class TIMEventLisatener {

        val mIMEventListener: IMEventListener = object : IMEventListener() {
            override fun onForceOffline() {
                super.onForceOffline()
                MRouterExtOperate.instance.closeAppAndClearData(true)
            }

            override fun onUserSigExpired() {
                super.onUserSigExpired()
                MRouterExtOperate.instance.closeAppAndClearData(true)
            }
        }

        companion object {
            val instance: TIMEventLisatener by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                TIMEventLisatener()
            }
        }
    }


    /**
     * 初始化视频监听
     */
    private fun initTIMVideoListener() {

    }

    companion object {
        /**
         * Gives Java callers TManager.instanceOf() as the accessor, which returns the same lazily
         * built instance.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        val instance: TManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TManager()
        }
        /**
         * Evaluated once, when the companion is initialised, so a later change to
         * MApiConfig.netType does not change the id. For example, netType 3 selects the second id,
         * and any value other than 0, 2 or 3 selects the last.
         */
        val TIM_APP_ID =
                when (MApiConfig.netType) {
                    0 -> 1400348670
                    2, 3 -> 1400519581
                    else -> 1400519587
                }
        const val TAG = "TManager"
    }

}

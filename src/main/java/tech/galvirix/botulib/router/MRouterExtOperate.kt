/*
 * Calls TIM classes in other modules by looking them up by class name at runtime and invoking
 * their methods through reflection, without referencing those classes at compile time. A lazily
 * created singleton offers one wrapper per TIM operation. Each wrapper passes a fixed class path
 * and method name to the no-argument helper, which catches and logs exceptions instead of throwing
 * them. closeAppAndClearData ties these together on logout: it stops push and TIM while a user id
 * is stored and clears user data. It then sends the current activity to login, either at once or
 * after a forced-offline dialog.
 */
package tech.galvirix.botulib.router

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface

import com.android.baselib.UBaseApplication
import com.android.baselib.log.ULog
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil

import java.lang.reflect.Method

import tech.galvirix.botulib.R
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.MSpManager
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.util.MUserManager

class MRouterExtOperate private constructor() {

    companion object {
        @JvmName("instanceOf") fun getInstance() = instance

        /**
         * SYNCHRONIZED lazy means the first access from any thread builds the single instance and
         * every later access reuses it.
         */
        val instance: MRouterExtOperate by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MRouterExtOperate()
        }
    }

    /**
     * 不带参数的函数调用
     */
    private fun noParamsFunCall(classPath: String, funName: String) {
        try {
            val targetClass: Class<*> = Class.forName(classPath)
            val method: Method = targetClass.getDeclaredMethod(funName)
            // A fresh target object is built for each call through the declared no-argument
            // constructor, made accessible so a private one also works. A missing class, method or
            // constructor lands in the catch below.
            method.invoke(targetClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance())
        } catch (e: Exception) {
            e.printStackTrace()
            ULog.e("调用无参函数", e)
        }
    }

    /**
     * 带参数的函数调用
     */
    private fun <T> singleParamsFunCall(classPath: String, funName: String, paramValue: T, tClass: Class<T>) {
        try {
            val targetClass: Class<*> = Class.forName(classPath)
            // tClass must equal the declared parameter type exactly, because getDeclaredMethod
            // does not match subtypes or boxed and primitive pairs.
            val method: Method = targetClass.getDeclaredMethod(funName, tClass)
            method.invoke(targetClass.newInstance(), paramValue)

        } catch (e: Exception) {
            e.printStackTrace()
            ULog.e("调用带参函数", e)
        }
    }

    /**
     * 启动TIM的一些通知服务
     */
    fun startTService() {
        noParamsFunCall("tech.galvirix.timlib.TManager", "startTService")
    }

    /**
     * tim重新设置sig
     */
    fun timSigIdVerify() {
        noParamsFunCall("tech.galvirix.timlib.TManager", "timSigIdVerify")
    }

    /**
     * tim登出
     */
    fun loginOutTIM() {
        noParamsFunCall("tech.galvirix.timlib.TManager", "loginOutTIM")
    }

    /**
     * tim 前台转后台
     */
    fun doBackgroundTIM() {
        noParamsFunCall("tech.galvirix.timlib.operate.TIMNotificationMessage", "doBackgroundTIM")
    }

    /**
     * tim 后台转前台
     */
    fun doForegroundTIM() {
        noParamsFunCall("tech.galvirix.timlib.operate.TIMNotificationMessage", "doForegroundTIM")
    }

    /**
     * 离线消息注册
     */
    fun offLineRegisterTIM() {
        // The wrapper name differs from the call: this invokes prepareThirdPushToken on
        // TIMPushMessage.
        noParamsFunCall("tech.galvirix.tim.thirdpush.TIMPushMessage", "prepareThirdPushToken")
    }

    /**
     * 清除数据，进入登录
     */
    fun closeAppAndClearData(isRemind: Boolean = false) {
        try {
            // Push and TIM shutdown run only while a user id is still stored, since clearUserData
            // below wipes it. Failures here are only logged, so the clearing still goes ahead.
            if (!TextUtils.isEmpty(MUserManager.instance.userId)) {
                loginOutTIM()
                JPushInterface.stopPush(UBaseApplication.getApplication())
                // The stored push registration id is reset to empty once push is stopped.
                MSpManager.instance.jPustRegistId = ""
            }
        } catch (e: Exception) {
            ULog.e(e)
        }
        MUserManager.instance.clearUserData()
        // This runs whether or not the guarded block above ran.
        loginOutTIM()
        // With no current activity, no dialog is shown and no login screen is opened; only the
        // clearing and logout above take effect.
        val current = UActivityUtil.getCurrentActivity()
        if (null != current) {
            // When isRemind is true, a one-button dialog first tells the user the account was
            // logged in on another device.
            if (isRemind) {
                val dialogObj = RemindDialogObj()
                dialogObj.initTitle("下线通知", R.color.color_2A2928, 18f, false)
                dialogObj.initContent("你的账号在另一个设备登录，如非本人操作，则密码可能已泄露，请你修改密码。", R.color.color_979797, 16f, false)
                dialogObj.initLeftBtn("重新登录", R.color.color_FE5A00, 16f, false)
                // The left button and the dismiss listener both finish all activities and open the
                // login activity with M_STATE set to true, so login is reached however the dialog
                // closes.
                MRemindDialogOperate.instance.showRemindDialog(dialogObj, object : RemindDialogInter {
                    override fun leftBtnEvent() {
                        UActivityUtil.finishAllActivity()
                        val bundle = Bundle()
                        bundle.putBoolean("M_STATE", true)
                        URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.login.ui.activity.LoginLoginActivity", current)
                    }

                    override fun rightBtnEvent() {

                    }
                }, DialogInterface.OnDismissListener {
                    UActivityUtil.finishAllActivity()
                    val bundle = Bundle()
                    bundle.putBoolean("M_STATE", true)
                    URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.login.ui.activity.LoginLoginActivity", current)
                })
            } else {
                UActivityUtil.finishAllActivity()
                val bundle = Bundle()
                bundle.putBoolean("M_STATE", true)
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.login.ui.activity.LoginLoginActivity", current)
            }
        }
    }
}

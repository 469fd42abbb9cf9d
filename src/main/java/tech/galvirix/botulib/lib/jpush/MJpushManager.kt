/*
 * Wraps JPush calls for reading the registration ID, stopping and resuming push, and binding an
 * alias or tags. It also posts the registration ID to the server. Alias and tag binding retry
 * themselves on error code 6002 by posting the same call again on the caller's Handler after 60 s.
 * requestJpush sends only when a user ID is stored and reports its outcome only through logs.
 */
package tech.galvirix.botulib.lib.jpush

import android.content.Context
import android.os.Handler
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter

import tech.galvirix.botulib.api.MApi
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.util.MUserManager

object MJpushManager {


    fun registrationID(context: Context): String {
        return JPushInterface.getRegistrationID(context)
    }

    /**
     * 恢复推送功能。该方法不受 stopPush 方法影响。
     * 调用 stopPush 后，任何方式都无法再收取到推送。除非再调用 resume 或 resumePush。
     */
    fun resume(context: Context) {
        JPushInterface.resumePush(context)
    }

    /**
     * 停止推送功能。停止后，任何方式都无法再收取到推送。除非调用 resume 或 resumePush。
     */
    fun stop(context: Context) {
        JPushInterface.stopPush(context)
    }

    /**
     * 获取推送功能状态。如果推送功能已经被停止或初始状态，则返回 true
     * @return true：推送已停止;false：正常收推送状态
     */
    fun isPushStopped(context: Context): Boolean{
        return JPushInterface.isPushStopped(context)
    }

    /**
     * Jpush别名设置好
     */
    fun setAlias(context: Context?, jpushAlias: String?, handler: Handler) {
        // Binds only the alias; tags are passed as null.
        JPushInterface.setAliasAndTags(context, jpushAlias,
                null, object : TagAliasCallback {
            override fun gotResult(errorCode: Int, alias: String?, tags: Set<String>?) {
                when (errorCode) {
                    0 -> {
                        // --- 别名设置成功

                    }
                    // A 6002 result runs setAlias again with the same arguments after 60 000 ms,
                    // and each further 6002 schedules another try. Code 0 does nothing, and any
                    // other code is only logged.
                    6002 ->
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                setAlias(context, jpushAlias, handler)
                            }
                        }, (60 * 1000).toLong())
                    else -> ULog.e("极光别名设置==失败errorCode = $errorCode")

                }
            }
        })
    }

    /**
     * Jpush设置tag
     */
    fun setTag(context: Context?, tag: String, handler: Handler) {
        // Each comma-separated piece gets the suffix double, so "a,b,a" becomes the ordered set
        // {adouble, bdouble}, and an empty tag yields {double}.
        val tagArray = tag.split(",")
        val tagSet = LinkedHashSet<String>()
        //一种是极光设置别名，一种是极光设置别名加tag标签  -- 当前设置tag标签
        for (tagName in tagArray) {
            tagSet.add(tagName + "double")
        }
        // Only tags are bound here, with a null alias. On code 6002 the same call is retried after
        // 60 s, and every other code is ignored.
        JPushInterface.setAliasAndTags(context, null,
                tagSet, object : TagAliasCallback {
            override fun gotResult(errorCode: Int, alias: String?, tags: Set<String>?) {
                when (errorCode) {
                    6002 -> handler.postDelayed(object : Runnable {
                        override fun run() {
                            setTag(context, tag, handler)
                        }
                    }, (60 * 1000).toLong())

                }
            }
        })
    }

    /**
     * 向服务器发送jpush_id
     */
    fun requestJpush(regId: String) {
        ULog.e("regId==$regId")
        // Nothing is sent while no user ID is stored; isEmpty treats null and empty alike.
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            return
        }
        // The success and failure callbacks only log, so a failed upload is not retried here.
        UKtNetRequest.getInstance().post(MApi.apijpushMessage, MJpushParamsObj(regId),
                MBaseParseObj::class.java, false, object : UNetInter {
            override fun onStart(url: String) {
                ULog.e("AAAAA极光开始调接口onStart")
            }

            override fun onEnd(url: String) {
                ULog.e("AAAAA极光开始调接口onEnd")
            }

            override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
                ULog.e("AAAAA极光开始调接口onSuccess")

            }


            override fun onFailed(url: String, faileStr: String) {
                ULog.e("AAAAA极光开始调接口onFailed====$faileStr")

            }


        })

    }


}

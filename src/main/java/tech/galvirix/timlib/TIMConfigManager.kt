/*
 * Keeps the IM user signature in shared preferences under one key, and fetches it from the server
 * when none is stored. timSigIdVerify posts to TIMApi.apiGetUserSig only while the stored value is
 * empty. A parsed TIMSigIdParseObj result goes to setTIMSigId, which logs out of an active IM
 * session through TManager, stores the new signature and asks TManager to start its background
 * service. TManager reads the value back with getTIMSigId and clears it on login failure or
 * expiry, so the two singletons call into each other.
 */
package tech.galvirix.timlib

import android.text.TextUtils

import com.android.baselib.log.ULog
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.util.USpUtil
import com.tencent.imsdk.TIMManager

import kotlin.LazyThreadSafetyMode

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.timlib.api.TIMApi
import tech.galvirix.timlib.bean.TIMSigIdObj
import tech.galvirix.timlib.bean.TIMSigIdParseObj

class TIMConfigManager private constructor() {

    /**
     * Preference key shared by the set, get and clear calls; a fetched signature reaches
     * TManager.loginTIM only through this key.
     */
    private val INQUIRY_TIM_SIG = "INQUIRY_TIM_SIG"

    /**
     * 设置TIM_SIG_ID
     */
    fun setTIMSigId(timSigIdObj: TIMSigIdObj?) {
        // 1 = 已登录
        if (TIMManager.getInstance().loginStatus == TIMManager.TIM_STATUS_LOGINED) {
            //腾讯云退出
            TManager.instance.loginOutTIM()
        }
        // A null object stores an empty string, which getTIMSigId then reports as no signature, so
        // startTService below requests a fresh one instead of starting the service.
        USpUtil.getInstance().put(INQUIRY_TIM_SIG, timSigIdObj?.userSig ?: "")
        TManager.instance.startTService()
    }

    /**
     * 清TIM_SIG_ID
     */
    fun clearTIMSigId() {
        USpUtil.getInstance().remove(INQUIRY_TIM_SIG, true)
    }

    /**
     * 获取TIM_SIG_ID
     */
    fun getTIMSigId(): String {
        return USpUtil.getInstance().getString(INQUIRY_TIM_SIG, "")
    }

    /**
     * 初始化TIMSigId 校验配置
     */
    fun timSigIdVerify() {
        ULog.eT(TManager.TAG, "==校验==签名文件====" + TManager.TIM_APP_ID)
        if (TextUtils.isEmpty(getTIMSigId())) {
            // Nothing is requested while a signature is stored; failures and results of another
            // type are ignored, which leaves the stored value empty.
            UKtNetRequest.getInstance().post(TIMApi.apiGetUserSig, MBaseKtParamsObj(),
                    TIMSigIdParseObj::class.java, false, object : UNetInter {
                override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
                    if (uBaseParseObj is TIMSigIdParseObj) {
                        //对腾讯云操作
                        ULog.eT(TManager.TAG, "====签名文件====" + uBaseParseObj.data as TIMSigIdObj)
                        setTIMSigId(uBaseParseObj.data)
                    }
                }

                override fun onEnd(url: String) {
                }

                override fun onFailed(url: String, faileStr: String) {
                }

                override fun onStart(url: String) {
                }
            })
        }
    }

    companion object {
        /**
         * Built once under a lock on first access, and shared by every caller.
         */
        val instance: TIMConfigManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TIMConfigManager()
        }
    }
}

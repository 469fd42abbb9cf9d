/*
 * Wraps the WeChat open SDK in one shared object: register creates and registers the IWXAPI once,
 * toPay and miniProgramPay send requests through it, and handleIntent turns each SDK callback
 * Intent into a PayResult. That result is sent as a local broadcast on ACTION_WX_PAY_RESULT and
 * passed to an optional onResponse. For toPay, a one-shot receiver forwards the broadcast result
 * to the stored WXPayInter. register, called directly or through a send method, must come before
 * handleIntent.
 */
package tech.galvirix.botulib.lib.pay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.log.ULog
import com.android.baselib.util.UToastUtil
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

object WXApiOperate {
    const val ACTION_WX_PAY_RESULT = "ACTION_WX_PAY_RESULT"
    const val PAY_RESULT = "PAY_RESULT"

    /**
     * Set only by register, so reading it earlier, for example in handleIntent before any register
     * or toPay call, throws UninitializedPropertyAccessException.
     */
    private lateinit var mIWXAPI: IWXAPI
    private var registered = AtomicBoolean(false)
    private var appId:String?=null;


    fun register(context: Context, appId: String?) {
        // A null or empty appId returns before the flag is set, so a later call with a real id can
        // still register.
        if (appId.isNullOrEmpty()) return
        // Only the first successful call creates the API, and later calls, even with another
        // appId, change nothing.
        if (registered.compareAndSet(false, true)) {
            mIWXAPI = WXAPIFactory.createWXAPI(context.applicationContext, appId, true)
            mIWXAPI.registerApp(appId)
            this.appId = appId
        }
    }

    /**
     *
     * 处理小程序 支付结果返回
     */
    fun handleIntent(context: Context,intent: Intent,
                     onRequest:(()->Unit)? = null,
                     onResponse: ((PayResult) -> Unit)? = null): Boolean {
        return mIWXAPI.handleIntent(intent, object : IWXAPIEventHandler {
            override fun onReq(req: BaseReq?) {
                ULog.eT("NAN","收到结果了==========onReq================")
                onRequest?.invoke();
            }

            override fun onResp(resp: BaseResp?) {
                ULog.eT("NAN","收到结果了============onResp=============="+resp?.errCode)
                // A null response produces neither a broadcast nor a callback.
                resp?.let { it ->

                    val payResult = PayResult(it.errCode, it.errStr, it.openId, it.type, null)
                    // 19: 拉起小程序的响应类型
                    if (it.type == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
                        // Only mini-program launch responses are cast so extMsg can be read into
                        // ext, and for other types ext stays null.
                        payResult.ext = (it as WXLaunchMiniProgram.Resp).extMsg
                    }

                    val payResultIntent = Intent(ACTION_WX_PAY_RESULT)
                    payResultIntent.putExtra(PAY_RESULT, payResult)
                    // The local broadcast goes out before onResponse and reaches any receiver that
                    // toPay registered.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(payResultIntent)
                    onResponse?.invoke(payResult)
                }
            }
        })
    }

    /**
     * A weak reference does not keep the caller's Context alive while a payment is pending, and
     * the receiver is registered and unregistered through it.
     */
    @Deprecated(message = "Will be replaced by Application context")
    private var mWeakReferenceContext: WeakReference<Context>? = null
    private var mPayResultBroadcast: PayResultBroadcast? = null
    private var mWXPayInter: WXPayInter? = null

    interface WXPayInter {
        fun onPayResult(errCode: Int, errStr: String?, openId: String?)
    }

    /**
     * 支付
     */
    fun toPay(context: Context,appId: String, partnerId: String, packageValue: String, nonceStr: String,
              prepayId: String, timeStamp: String, sign: String, wxPayInter: WXPayInter) {
        if(!registered.get()){
            register(context,appId);
        }
        // Without WeChat installed, it shows a toast and returns before the callback or receiver
        // is stored, so wxPayInter is never called.
        if (!mIWXAPI.isWXAppInstalled) {
            UToastUtil.showToastShort("你还未安装微信客户端")
            return
        }
        mWeakReferenceContext = WeakReference(context)
        mWXPayInter = wxPayInter

        // Must follow the two assignments above, because registration checks that both the context
        // and the callback are set.
        registerPayResultBroadcast()

        val request = PayReq()
        request.appId = appId
        request.partnerId = partnerId
        request.packageValue = packageValue
        request.nonceStr = nonceStr
        request.prepayId = prepayId
        request.timeStamp = timeStamp
        request.sign = sign
        // The payment result comes back asynchronously through handleIntent.
        mIWXAPI.sendReq(request)
    }

    fun miniProgramPay(context: Context,appId: String, userName: String, path: String, isRelease: Boolean){

        // Unlike toPay, this sets up no install check and no receiver, so the outcome arrives only
        // through handleIntent, with ext holding the mini program's extMsg.
        if(!registered.get()){
            register(context,appId);
        }
        val req = WXLaunchMiniProgram.Req()
        req.userName = userName// 填小程序原始id
        req.path = path

        // 0: 正式版, 2: 体验版
        if (isRelease) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
        }
        mIWXAPI.sendReq(req)
    }

    /**
     * 注册微信支付结果广播
     */
    private fun registerPayResultBroadcast() {
        // mPayResultBroadcast keeps the latest receiver so that unregister can remove it.
        if (mWeakReferenceContext != null && mWXPayInter != null) {
            ULog.e("registerPayResultBroadcast===============注册广播")
            val intentFilter = IntentFilter(ACTION_WX_PAY_RESULT)
            mPayResultBroadcast = PayResultBroadcast()
            val localBroadcastManager = LocalBroadcastManager.getInstance(mWeakReferenceContext!!.get()!!)
            localBroadcastManager.registerReceiver(mPayResultBroadcast!!, intentFilter)
        }
    }

    /**
     * 注销微信支付结果广播
     */
    private fun unRegisterPayResultBroadcast() {
        // Skipped if the Context has been collected or no receiver was created.
        if (mWeakReferenceContext?.get() != null && mPayResultBroadcast != null) {
            ULog.e("unRegisterPayResultBroadcast===============注销广播")
            val localBroadcastManager = LocalBroadcastManager.getInstance(mWeakReferenceContext!!.get()!!)
            localBroadcastManager.unregisterReceiver(mPayResultBroadcast!!)
        }
    }

    private class PayResultBroadcast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            ULog.e("收到广播了==========================")
            try {
                // Whether or not a callback is set, a matching broadcast unregisters the receiver,
                // so it handles one result.
                if (ACTION_WX_PAY_RESULT == intent.action) {
                    if (mWXPayInter != null) {
                        // A missing extra makes !! throw, and the catch logs it while the receiver
                        // stays registered.
                        val payResult = intent.getParcelableExtra<PayResult>(PAY_RESULT)!!
                        mWXPayInter!!.onPayResult(payResult.code, payResult.message, payResult.openId)
                    }
                    unRegisterPayResultBroadcast()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                ULog.e("支付通知异常======" + e.message)
            }
        }
    }
}

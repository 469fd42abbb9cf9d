/*
 * Shows the result of a WeChat payment for a shop order and lets the user go back, pay again or
 * open the order. The result code, order id, trade number and a navigation flag are read from the
 * Bundle passed to initView and kept in fields. The code picks the success or failure styling and
 * decides what the tv_back button does. Paying again posts the trade number to the pay API;
 * onSuccess passes the returned order data to WXApiOperate.toPay, and the pay callback stores the
 * new code before restyling, so later clicks follow the latest result.
 */
package tech.galvirix.eshop.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.net.UKtNetRequest

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.lib.pay.WXApiOperate
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.request.EShopOrderPayParamsObj
import tech.galvirix.eshop.bean.response.EShopOrderPayParseObj
import tech.galvirix.eshop.bean.response.OrderPayObj

class EShopOrderPaymentResultActivity : MBaseKtActivity() {

    /**
     * Latest payment result: 0 is treated as success, -1 or -2 as failure; any other value, null
     * included, matches no branch in initView, onClick or the pay callback.
     */
    private var code: Int? = null

    /**
     * Sent as M_ID to EShopOrderDetailActivity; initView overwrites it with the Bundle value,
     * which may be null.
     */
    private var mOrderId: String? = ""       // 订单id

    /**
     * Trade number posted when the user pays again; initView sets it from the Bundle.
     */
    private var mOutTradeNo: String? = ""       // 商户订单号

    /**
     * Read only by the top bar's left button handler.
     */
    private var isGotoConfirm: Boolean? = false       // true: 返回时打开订单详情


    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_order_payment_result
    }

    override fun onResume() {
        super.onResume()
        setStatusStype(1)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // Each view lookup is null-checked, so a layout without one of these ids only skips that
        // step.
        var jni_topBarkt = findViewById<JniTopBar>(R.id.jni_topBarkt)

        if (jni_topBarkt != null) {
            jni_topBarkt.setLeftBtnImage(R.mipmap.icon_return_white)
        }

        if (jni_topBarkt != null) {
            jni_topBarkt.setTitleColor(ContextCompat.getColor(this, R.color.color_FFFFFF))
        }

        if (jni_topBarkt != null) {
            jni_topBarkt.setBackgroundResource(R.drawable.m_shape_gradient_ff7120_ff2929)
        }

        // All four values come from savedInstanceState. If it is null, code stays null and neither
        // branch below runs, so the layout's default views stay. A Bundle without M_PAY_RESULT
        // gives -1, which shows the failure state.
        code = savedInstanceState?.getInt("M_PAY_RESULT", -1)
        mOrderId = savedInstanceState?.getString("M_ESHOP_ORDER_ID")
        mOutTradeNo = savedInstanceState?.getString("M_ORDER_NUMBER")

        isGotoConfirm = savedInstanceState?.getBoolean("M_STATE", false)

        // The same restyling is repeated in the wxPay callback; keep texts, icons and colours in
        // step in both places.
        when {
            code == 0 -> {

                var tvBack = findViewById<TextView>(R.id.tv_back)

                if(tvBack != null){
                    tvBack.text = "返回首页"
                }

                var ivPaymentPhoto = findViewById<ImageView>(R.id.iv_paymentPhoto)

                if(ivPaymentPhoto != null){
                    ivPaymentPhoto.setImageResource(R.mipmap.m_icon_select_yes_duihao)
                }

                var tvPaymentResult = findViewById<TextView>(R.id.tv_paymentResult)

                if(tvPaymentResult != null){
                    tvPaymentResult.text = "支付成功"
                }

                var tvPaymentResult1 = findViewById<TextView>(R.id.tv_paymentResult)

                if(tvPaymentResult1 != null){
                    tvPaymentResult1.setTextColor(ContextCompat.getColor(this, R.color.color_18D37D))
                }

            }

            // Both -1 and -2 show failure and relabel tv_back so that it starts a new payment.
            code == -1 || code == -2-> {

                var tvBack = findViewById<TextView>(R.id.tv_back)

                if(tvBack != null){
                    tvBack.text = "重新支付"
                }

                var ivPaymentPhoto = findViewById<ImageView>(R.id.iv_paymentPhoto)

                if(ivPaymentPhoto != null){
                    ivPaymentPhoto.setImageResource(R.mipmap.m_icon_select_no_duihao)
                }

                var tvPaymentResult = findViewById<TextView>(R.id.tv_paymentResult)

                if(tvPaymentResult != null){
                    tvPaymentResult.text = "支付失败"
                }

                var tvPaymentResult1 = findViewById<TextView>(R.id.tv_paymentResult)

                if(tvPaymentResult1 != null){
                    tvPaymentResult1.setTextColor(ContextCompat.getColor(this,R.color.color_FF3C3C))
                }

            }
        }

    }

    /**
     * tv_back and tv_OrderLook use this activity as their listener, so their clicks reach onClick;
     * the top bar gets its own handler below.
     */
    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)

        var tvBack = findViewById<TextView>(R.id.tv_back)

        if(tvBack != null){
            tvBack.setOnClickListener(this)
        }

        var tvOrderLook = findViewById<TextView>(R.id.tv_OrderLook)

        if(tvOrderLook != null){
            tvOrderLook.setOnClickListener(this)
        }

        var jni_topBarkt = findViewById<JniTopBar>(R.id.jni_topBarkt)

        if (jni_topBarkt != null) {
            jni_topBarkt.setEventInterface(object : JniTopBar.EventInterface {
                override fun leftOnClick() {

                    // Only when the flag is true does back open the order detail and send the
                    // finished broadcast; in every case the screen then closes.
                    if(isGotoConfirm == true){
                        startActivity(
                            Intent(this@EShopOrderPaymentResultActivity, EShopOrderDetailActivity::class.java)
                                .putExtra("M_ID", mOrderId)
                        )

                        // This is a local broadcast, so only receivers registered with
                        // LocalBroadcastManager in this app get it. It uses the same action as the
                        // success path of tv_back.
                        var intent = Intent()
                        intent.action = "BROADCAST_ESHOP_ORDER_PAY_FINSH"
                        LocalBroadcastManager.getInstance(this@EShopOrderPaymentResultActivity).sendBroadcast(intent)

                    }

                    finish()
                }

                override fun rightOnClick() {

                }

            })
        }

    }

    override fun onClick(view: View) {
        super.onClick(view)

        when(view.id){
        // 返回首页 / 重新支付
            R.id.tv_back -> {

                // Branches on the stored code, which the wxPay callback may have changed since
                // initView. For example, a screen opened with -2 whose second payment returns 0
                // now broadcasts and closes instead of paying again.
                when {
                    code == 0 -> {
                        var intent = Intent()
                        intent.action = "BROADCAST_ESHOP_ORDER_PAY_FINSH"
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

                        finish()
                    }

                    code == -1 || code == -2 -> {
                        // 重新支付
                        orderPay()
                    }
                }

            }


        // 查看订单
            R.id.tv_OrderLook -> {

                // Opens the detail for mOrderId and closes, without the finished broadcast that
                // the success path of tv_back sends.
                startActivity(
                    Intent(this@EShopOrderPaymentResultActivity, EShopOrderDetailActivity::class.java)
                        .putExtra("M_ID", mOrderId)
                )

                finish()
            }
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)

        // Only EShopOrderPayParseObj responses are handled here; any other type gets just the base
        // class handling above.
        when(mBaseParseObj){

        // 重新支付之后的回调结果
            is EShopOrderPayParseObj -> {

                // If data is null the attempt ends quietly, with no pay call and no change to the
                // views.
                mBaseParseObj.data?.let { wxPay(it) }

            }

        }
    }

    /**
     * 重新支付
     */
    private fun orderPay(){

        var mEShopOrderPayParamsObj = EShopOrderPayParamsObj()

        mEShopOrderPayParamsObj.outTradeNo = mOutTradeNo

        // The token is appended to the pay URL, and the trade number goes in the params object.
        // EShopOrderPayParseObj is passed as the response class, which is the type onSuccess
        // matches to start the WeChat payment.
        UKtNetRequest.getInstance().post(
            EShopApi.apiWeiXinPay + MBaseKtParamsObj().token, mEShopOrderPayParamsObj, EShopOrderPayParseObj::class.java, true, this)
    }

    /**
     * 微信支付
     */
    private fun wxPay(orderPayObj: OrderPayObj) {

        // Every field of the server's OrderPayObj is passed unchanged to WXApiOperate.toPay; the
        // outcome comes back in onPayResult.
        WXApiOperate.toPay(this, orderPayObj.appid, orderPayObj.partnerid, orderPayObj.packageValue, orderPayObj.noncestr, orderPayObj.prepayid, orderPayObj.timestamp, orderPayObj.sign, object : WXApiOperate.WXPayInter {
            override fun onPayResult(errCode: Int, errStr: String?, openId: String?) {
                // The code is stored before restyling so that the tv_back handler in onClick acts
                // on this result. A code other than 0, -1 or -2 is stored but leaves the views as
                // they were.
                resultCode(errCode)

                when {
                    errCode == 0 -> {

                        var tvBack = findViewById<TextView>(R.id.tv_back)

                        if(tvBack != null){
                            tvBack.text = "返回首页"
                        }

                        var ivPaymentPhoto = findViewById<ImageView>(R.id.iv_paymentPhoto)

                        if(ivPaymentPhoto != null){
                            ivPaymentPhoto.setImageResource(R.mipmap.m_icon_select_yes_duihao)
                        }

                        var tvPaymentResult = findViewById<TextView>(R.id.tv_paymentResult)

                        if(tvPaymentResult != null){
                            tvPaymentResult.text = "支付成功"
                        }

                        var tvPaymentResult1 = findViewById<TextView>(R.id.tv_paymentResult)

                        if(tvPaymentResult1 != null){
                            tvPaymentResult1.setTextColor(ContextCompat.getColor(this@EShopOrderPaymentResultActivity, R.color.color_18D37D))
                        }

                    }

                    errCode == -1 || errCode == -2 -> {

                        var tvBack = findViewById<TextView>(R.id.tv_back)

                        if(tvBack != null){
                            tvBack.text = "重新支付"
                        }

                        var ivPaymentPhoto = findViewById<ImageView>(R.id.iv_paymentPhoto)

                        if(ivPaymentPhoto != null){
                            ivPaymentPhoto.setImageResource(R.mipmap.m_icon_select_no_duihao)
                        }

                        var tvPaymentResult = findViewById<TextView>(R.id.tv_paymentResult)

                        if(tvPaymentResult != null){
                            tvPaymentResult.text = "支付失败"
                        }

                        var tvPaymentResult1 = findViewById<TextView>(R.id.tv_paymentResult)

                        if(tvPaymentResult1 != null){
                            tvPaymentResult1.setTextColor(ContextCompat.getColor(this@EShopOrderPaymentResultActivity,R.color.color_FF3C3C))
                        }

                    }
                }
            }

        })
    }

    // 记录支付结果
    private fun resultCode(errCode: Int?) {
        this.code = errCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration runs in onCreate, so it comes before any pay request this screen can make,
        // since those only start from a click.
        WXApiOperate.register(this, "YOUR_WECHAT_APP_ID")

    }
}

/*
 * Confirmation screen shown after an order is cancelled. initData reads the order id "M_ID" and
 * the status "M_TYPE" from the launching intent and wires the view-order button, which opens the
 * order detail screen through the router with request code 1005 when an id exists. The top bar's
 * back action finishes with RESULT_OK, and the back-home button starts the home activity by class
 * name and sends the local "ECOMMERCE_HOME" broadcast.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.router.URouterOperate

import kotlinx.android.synthetic.main.eshop_activity_order_cancel_result.*

import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.R

//取消订单 完成
class EShopOrderCancelResultActivity : MBaseKtActivity() {

    /**
     * Overwritten in initData with the intent extra, which is null when the extra is absent.
     */
    private var mOrderId: String? = ""
    private var mStatus: String? = ""

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_order_cancel_result
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so status bar style 1 is applied again after returning from
        // another screen.
        setStatusStype(1)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        //接收订单ID
        mOrderId = intent.getStringExtra("M_ID")
        //订单状态
        mStatus = intent.getStringExtra("M_TYPE")

        //订单详情
        tv_OrderLook.setOnClickListener {
            // isEmpty covers both null and "", so there is no navigation without an order id.
            if (TextUtils.isEmpty(mOrderId)){return@setOnClickListener}
            //构建数据
            val bundle = Bundle()
            bundle.putString("M_ID", mOrderId)
            bundle.putString("M_ID", mOrderId)
            URouterOperate.getInstance().startActivityForResult(
                bundle,
                "tech.galvirix.eshop.ui.activity.EShopOrderDetailActivity",
                this,
                1005
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        jni_topBarkt?.setLeftBtnImage(R.mipmap.icon_return_white)
        jni_topBarkt?.setTitleColor(ContextCompat.getColor(this,R.color.color_FFFFFF))
        jni_topBarkt?.setBackgroundResource(R.drawable.m_shape_gradient_ff7120_ff2929)

        //设置事件监听
        jni_topBarkt.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                // The result carries no data intent; it only reports RESULT_OK to whoever started
                // this screen for a result.
                setResult(Activity.RESULT_OK)
                finish()
            }

            override fun rightOnClick() {
            }
        })

        //回到首页
        tv_backHome.setOnClickListener {
            URouterOperate.getInstance().startActivity("tech.galvirix.biconlife.ui.BoTuActivity", this)
            // LocalBroadcastManager reaches only receivers registered in this app process; this
            // screen does not finish itself after either call.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("ECOMMERCE_HOME"))
        }

    }
}

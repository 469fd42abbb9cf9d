/*
 * Shows one after-sales refund request: it loads the request by ID, shows its status, amount,
 * reason, apply time and goods, and lets the user revoke it. initView takes the refund ID and the
 * finish mode from saved state and starts the detail request. Responses come back through
 * onSuccess, which branches on the parsed type. A detail response fills mGoodsObj and drives
 * showDetailState and addGoodsView; any other parsed type, such as the revoke response, closes the
 * screen. While a refund is pending, a Handler message loop counts the remaining seconds down once
 * a second, so mGoodsObj must be set before showDetailState, addGoodsView or countDown runs.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UTimeUtil

import tech.galvirix.botulib.R as BotuR
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.view.EShopDialogView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopAfterSaleOrderDetailParses
import tech.galvirix.eshop.bean.other.EShopAfterSaleOrderListObj
import tech.galvirix.eshop.bean.other.EShopAfterSalesParses
import tech.galvirix.eshop.bean.other.EShopDetailAfterSalesOrderParams
import tech.galvirix.eshop.bean.other.EShopRevokeAfterSalesOrderParams
import tech.galvirix.eshop.util.DoubleUtil

class EShopRefundDetailActivity : EShopBaseActivity() {
    private var mGoodsObj: EShopAfterSaleOrderListObj? = null
    /**
     * Finish mode, compared with "all" and "single" both on the back arrow and after a revoke; any
     * other value closes only this screen.
     */
    private var mFinishFlag: String? = ""

    var mRefundId: String? = ""
    /**
     * Status code copied from the loaded detail: "0" is pending, "1" is refunded and "2" is
     * rejected; any other value leaves the status views as the layout defines them.
     */
    private var mAccomplishRefund: String? = ""
    override fun onLayoutResID(): Int = R.layout.eshop_activity_refund_detail

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Only a restored state sets the ID and mode here, and requestData runs right after, so
        // mRefundId must be non-null by then or its !! throws.
        if (savedInstanceState != null) {
            mRefundId = savedInstanceState.getString("M_ID")
            mFinishFlag = savedInstanceState.getString("M_STATE")
        }
        requestData()

    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        this.findViewById<JniTopBar>(R.id.jb_eShopRefundInfoTitle).setTitle("退款详情")
        this.findViewById<JniTopBar>(R.id.jb_eShopRefundInfoTitle).setWhetherShowDividerView(false)
        this.findViewById<JniTopBar>(R.id.jb_eShopRefundInfoTitle).setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                // The finish mode picks the argument passed to UActivityUtil.finishActivity; with
                // no matching mode, only this activity finishes.
                if (TextUtils.equals(mFinishFlag, "all")) {
                    UActivityUtil.finishActivity(2)
                } else if (TextUtils.equals(mFinishFlag, "single")) {
                    UActivityUtil.finishActivity(3)
                } else {
                    finish()
                }
            }

            override fun rightOnClick() {
            }
        })

        this.findViewById<TextView>(R.id.tv_revokeApply).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val remindDialogObj = RemindDialogObj()
                remindDialogObj.initContent("确定撤销退款申请？", BotuR.color.color_212121, 20F, true)
                remindDialogObj.initLeftBtn("取消", BotuR.color.color_777777, 16F, false)
                remindDialogObj.initRightBtn("确定", BotuR.color.color_FF6532, 16F, true)
                // Only the confirm (right) button sends the revoke request; its result arrives in
                // onSuccess's else branch.
                MRemindDialogOperate.getInstance().showRemindDialog(remindDialogObj, object : RemindDialogInter {
                    override fun rightBtnEvent() {
                        revokeRequest(mRefundId!!)
                    }

                    override fun leftBtnEvent() {
                    }
                })
            }
        })
        this.findViewById<LinearLayout>(R.id.ll_customerService).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                EShopDialogView.getInstance().jumpWXP()
            }
        })
        this.findViewById<LinearLayout>(R.id.ll_phoneService).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                EShopDialogView.getInstance().callPhone()
            }
        })
    }

    /**
     * Passing this as the callback routes the parsed EShopAfterSaleOrderDetailParses to onSuccess;
     * isLoading defaults to true, as initView relies on.
     */
    private fun requestData(isLoading: Boolean = true) {
        UKtNetRequest.getInstance().get(EShopApi.apiRefundDetail, EShopDetailAfterSalesOrderParams(mRefundId!!), EShopAfterSaleOrderDetailParses::class.java, isLoading, this)
    }

    fun revokeRequest(refundId: String) {
        UKtNetRequest.getInstance().get(EShopApi.apiRevokeApplyRefund, EShopRevokeAfterSalesOrderParams(refundId), EShopAfterSalesParses::class.java, true, this)
    }

    /**
     * Each status sets the icon, title and reason line, and switches between the in-progress
     * blocks (ll_refundOn, ll_applyRefundDisc) and the finished block (ll_refundSuccess).
     */
    private fun showDetailState() {
        when (mAccomplishRefund) {
            "0" -> {
                this.findViewById<ImageView>(R.id.iv_refundLogo).setImageResource(R.mipmap.icon_refund_time)
                this.findViewById<TextView>(R.id.tv_refundState).text = "请等待商家处理"
                this.findViewById<TextView>(R.id.tv_refundReason).visibility = View.GONE
                this.findViewById<LinearLayout>(R.id.ll_refundOn).visibility = View.VISIBLE
                this.findViewById<LinearLayout>(R.id.ll_applyRefundDisc).visibility = View.VISIBLE
                this.findViewById<LinearLayout>(R.id.ll_refundSuccess).visibility = View.GONE
                // The countdown starts only in the pending state, from the server's countDown
                // value.
                countDown()
            }
            "1" -> {
                this.findViewById<ImageView>(R.id.iv_refundLogo).setImageResource(R.mipmap.icon_refund_success)
                this.findViewById<TextView>(R.id.tv_refundState).text = "退款成功"
                this.findViewById<TextView>(R.id.tv_refundReason).visibility = View.VISIBLE
                this.findViewById<TextView>(R.id.tv_refundReason).setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                // refundFee is divided by 100 to two places, so a value of 1999 shows as ￥19.99;
                // refundFee must be non-null here.
                this.findViewById<TextView>(R.id.tv_refundReason).text = "￥" + String.format("%.2f", DoubleUtil.div(mGoodsObj!!.refundFee!!, 100.0, 2))
                this.findViewById<TextView>(R.id.tv_refundReason).setTextSize(20f)
                this.findViewById<LinearLayout>(R.id.ll_refundOn).visibility = View.GONE
                this.findViewById<LinearLayout>(R.id.ll_applyRefundDisc).visibility = View.GONE
                this.findViewById<LinearLayout>(R.id.ll_refundSuccess).visibility = View.VISIBLE
            }
            "2" -> {
                this.findViewById<ImageView>(R.id.iv_refundLogo).setImageResource(R.mipmap.icon_refund_fail)
                this.findViewById<TextView>(R.id.tv_refundState).text = "商家拒绝了您的申请"
                this.findViewById<TextView>(R.id.tv_refundReason).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // For a rejection, the seller's remark follows the label; a null remark is joined
                // into the text by string concatenation.
                this.findViewById<TextView>(R.id.tv_refundReason).text = "拒绝原因:" + mGoodsObj!!.sellerHandleRemark
                this.findViewById<TextView>(R.id.tv_refundReason).setTextSize(14f)
                this.findViewById<TextView>(R.id.tv_refundReason).visibility = View.VISIBLE
                this.findViewById<LinearLayout>(R.id.ll_refundOn).visibility = View.GONE
                this.findViewById<LinearLayout>(R.id.ll_applyRefundDisc).visibility = View.GONE
                this.findViewById<LinearLayout>(R.id.ll_refundSuccess).visibility = View.VISIBLE
            }
        }
    }

    private fun addGoodsView() {
        this.findViewById<TextView>(R.id.tv_refundReasons).text = mGoodsObj!!.refundReason
        // Same division by 100 as the success status, so the summary and the header show the same
        // amount.
        this.findViewById<TextView>(R.id.tv_refundFee).text = "￥" + String.format("%.2f", DoubleUtil.div(mGoodsObj!!.refundFee!!, 100.0, 2))
        this.findViewById<TextView>(R.id.tv_applyTimes).text = UTimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", mGoodsObj!!.applyRefundTime!!)
        // The old rows are cleared first, so a repeated detail response replaces the goods list
        // instead of adding to it.
        this.findViewById<LinearLayout>(R.id.ll_refundInfoRoot)?.removeAllViews()
        mGoodsObj?.orderItemList?.forEach {
            val view = View.inflate(this, R.layout.eshop_view_after_sale_order_goods_detail, null)
            val iv_refundOrderDetailGoodsPic = view.findViewById<ImageView>(R.id.iv_refundOrderDetailGoodsPic)
            val tv_refundOrderDetailGoodsName = view.findViewById<TextView>(R.id.tv_refundOrderDetailGoodsName)
            val tv_refundOrderDetailNum = view.findViewById<TextView>(R.id.tv_refundOrderDetailNum)
            val tv_refundOrderDetailSpc = view.findViewById<TextView>(R.id.tv_refundOrderDetailSpc)
            // spec is optional; when it is null, the spec view keeps its layout text.
            if (null != it.spec) tv_refundOrderDetailSpc.text = MOtherUtil.getInstance().specToMap(it.spec!!)
            tv_refundOrderDetailGoodsName.text = it.title
            tv_refundOrderDetailNum.text = "x" + it.num.toString()
            // Each item needs a picPath, or the !! throws; icon_default_5_4 is the placeholder
            // passed to the loader.
            UImage.getInstance().load(this@EShopRefundDetailActivity, it.picPath!!, R.mipmap.icon_default_5_4, iv_refundOrderDetailGoodsPic)
            this.findViewById<LinearLayout>(R.id.ll_refundInfoRoot)?.addView(view)
        }
    }

    /**
     * The response is dispatched on the parsed object's runtime type, not on which request was
     * sent.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when (mBaseParseObj) {
            is EShopAfterSaleOrderDetailParses -> {
                // A response with null data leaves the page hidden, because ll_refundRoot is made
                // visible only after both renders succeed.
                if (mBaseParseObj.data != null) {
                    mGoodsObj = mBaseParseObj.data!!
                    if (null != mGoodsObj) {
                        mAccomplishRefund = mGoodsObj!!.accomplishRefund
                        showDetailState()
                        addGoodsView()
                        this.findViewById<LinearLayout>(R.id.ll_refundRoot).visibility = View.VISIBLE
                    }
                }
            }
            else -> {
                // A response of any non-detail type counts as a finished revoke: "all" and
                // "single" finish other activities and open the after-sales list by class name
                // with an empty bundle.
                val mBundle = Bundle()
                when (mFinishFlag) {
                    "all" -> {
                        UActivityUtil.finishActivity(4)
                        URouterOperate.getInstance().startActivity(mBundle, "tech.galvirix.eshop.ui.activity.EShopAfterSalesOrderListActivity", this@EShopRefundDetailActivity)
                    }
                    "single" -> {
                        UActivityUtil.finishActivity(5)
                        URouterOperate.getInstance().startActivity(mBundle, "tech.galvirix.eshop.ui.activity.EShopAfterSalesOrderListActivity", this@EShopRefundDetailActivity)
                    }
                    else -> {
                        // Without a finish mode, the caller gets RESULT_OK and can refresh its own
                        // list.
                        this.setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }

    private fun countDown() {
        // Removing pending what=1 messages stops a second load from starting a second loop that
        // would tick twice per second.
        this.mHandler.removeMessages(1)
        val msg = this.mHandler.obtainMessage()
        msg.what = 1
        // arg1 carries the remaining seconds, so countDown must fit in an Int and must be
        // non-null.
        msg.arg1 = mGoodsObj!!.countDown!!.toInt()
        this.mHandler.sendMessageDelayed(msg, 1000)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // The split drops leftover seconds: 90061 s gives 1 day (86400), then 3661 s gives 1 hour,
        // then 61 s gives 1 minute, shown as 剩余1天1时1分.
        var day = msg.arg1 / (24 * 60 * 60)//天
        var hour = (msg.arg1 - day * 24 * 60 * 60) / (60 * 60)//小时
        var min = (msg.arg1 - day * 24 * 60 * 60 - hour * 60 * 60) / 60//分钟
        // The split above runs for every message, but only what=1 updates the countdown view.
        if (msg.what == 1) {
            this.findViewById<TextView>(R.id.tv_refundCountDown).text = "剩余" + day + "天" + hour + "时" + min + "分"
            // Each tick posts a new message with one second less after 1000 ms; at 0 the loop
            // stops and the timeout text replaces the countdown.
            if (msg.arg1 > 0) {
                val nextMsg = this.mHandler.obtainMessage()
                nextMsg.what = 1
                nextMsg.arg1 = msg.arg1 - 1
                mHandler.sendMessageDelayed(nextMsg, 1000)
            } else {
                this.findViewById<TextView>(R.id.tv_refundCountDown).text = "超时取消"
            }
        }
    }
}

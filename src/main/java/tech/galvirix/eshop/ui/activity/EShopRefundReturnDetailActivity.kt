/*
 * Shows one refund-and-return after-sale order and lets the buyer revoke it or ship the goods
 * back. initView reads the state flag and refund id and calls requestData. onSuccess receives
 * every network reply and routes it by parse type; for the detail it stores mGoodsObj, then
 * showDetailState and addGoodsView fill the screen from it. The logistics picker and the scanner
 * report back through onActivityResult, filling mExpressId and the tracking number that
 * deliverRequest posts. A successful delivery reloads the detail quietly, and a countdown ticks
 * through mHandler with one message per second.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UTimeUtil

import kotlinx.android.synthetic.main.eshop_activity_refund_return_detail.*

import tech.galvirix.botulib.bean.MBaseKtParamsObj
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
import tech.galvirix.eshop.bean.other.EShopDeliverAfterSalesOrderParams
import tech.galvirix.eshop.bean.other.EShopDeliverGoodsParses
import tech.galvirix.eshop.bean.other.EShopDetailAfterSalesOrderParams
import tech.galvirix.eshop.bean.other.EShopRevokeAfterSalesOrderParams
import tech.galvirix.eshop.bean.response.EShopLogisticsChoiceBean
import tech.galvirix.eshop.util.DoubleUtil

class EShopRefundReturnDetailActivity : EShopBaseActivity() {
    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_refund_return_detail
    }

    /**
     * Latest detail from the server. showDetailState and addGoodsView read it with !!, so they run
     * only after onSuccess has set it.
     */
    private var mGoodsObj: EShopAfterSaleOrderListObj? = null
    /**
     * Compared against "single" and "all" by the back button and after a revoke; any other value
     * makes the revoke path finish with RESULT_OK instead.
     */
    private var mFinishFlag: String? = ""

    /**
     * Must be non-null before requestData, revokeRequest or deliverRequest runs, since each passes
     * it with !!.
     */
    var mRefundId: String? = "" //订单ID
    private var mAccomplishRefund: String? = "" //售后单状态
    private var mConfirmReceipt: String = "" //卖家确认收货状态
    private var mSellerHandle = "" //卖家处理售后单状态
    /**
     * Set only from the logistics picker result; deliverRequest sends nothing while it is empty.
     */
    private var mExpressId: String? = "" //快递公司ID


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Both values come only from the saved-state bundle; when it is null the fields keep their
        // empty defaults.
        savedInstanceState?.let {
            mFinishFlag = it.getString("M_STATE")
            mRefundId = it.getString("M_ID")
        }
        // onSuccess makes ll_returnRoot visible only after a detail with data has arrived.
        requestData()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jb_eShopRefundReturnTitle.setTitle("退款详情")
        jb_eShopRefundReturnTitle.setWhetherShowDividerView(false)
        jb_eShopRefundReturnTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                // "single" goes through UActivityUtil.finishActivity(3); every other flag closes
                // just this screen.
                if (TextUtils.equals(mFinishFlag, "single")) {
                    UActivityUtil.finishActivity(3)
                } else {
                    finish()
                }
            }

            override fun rightOnClick() {}
        })

        // The revoke request is sent only from the right button of the confirmation dialog; the
        // left button does nothing.
        tv_refundReturnRevokeApply.setOnClickListener {
            val remindView = RemindDialogObj()
            remindView.initContent("确定撤销退款申请？", tech.galvirix.botulib.R.color.color_212121, 20f, true) //内容
            remindView.initLeftBtn("取消", tech.galvirix.botulib.R.color.color_777777, 16f, false)
            remindView.initRightBtn("确定", tech.galvirix.botulib.R.color.color_FF6532, 16f, true)
            MRemindDialogOperate.getInstance().showRemindDialog(remindView, object :
                RemindDialogInter {
                override fun leftBtnEvent() {}
                override fun rightBtnEvent() {
                    revokeRequest(mRefundId!!)
                }
            })
        }
        ll_returnCustomerService.setOnClickListener {
            EShopDialogView.getInstance().jumpWXP()
        }
        ll_returnPhoneService.setOnClickListener {
            EShopDialogView.getInstance().callPhone()
        }
        // The scanner is opened by class name through the router with request code 5002, and its
        // text comes back in onActivityResult as "M_OBJ".
        iv_refundCode.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("M_ID", "BOTU_ESHOP_BAR_CODE_SCAN")
            URouterOperate.getInstance()
                .startActivityForResult(bundle, "tech.galvirix.tim.ui.activity.TIMScanActivity", this, 5002)
        }
        // Request code 5001 marks the logistics picker result in onActivityResult.
        rl_logisticsChoice.setOnClickListener {
            startActivityForResult(
                Intent(this@EShopRefundReturnDetailActivity, EShopLogisticsChoiceActivity::class.java),
                5001
            )
        }
        // deliverRequest does nothing unless both a company and a number are present; the button
        // highlight below is only visual.
        rl_refundReturnBtn.setOnClickListener {
            deliverRequest()
        }
        // The commit button turns solid when the number has more than 4 characters and a company
        // is chosen: "12345" gives the solid background, "1234" the faded one. onActivityResult
        // repeats the check because the company may be picked after typing.
        et_returnOdd.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().length > 4 && !TextUtils.isEmpty(tv_logisticsName.text.toString())) {
                    tv_refundReturnCommit.setBackgroundResource(R.drawable.m_shape_corners_22_solid_ff6532)
                } else {
                    tv_refundReturnCommit.setBackgroundResource(R.drawable.m_shape_corners_22_solid_7fff6532)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

    }

    /**
     * 获取售后详细数据
     */
    private fun requestData(isLoading: Boolean = true) {
        // The reply reaches onSuccess as EShopAfterSaleOrderDetailParses; isLoading is false only
        // for the reload after a delivery.
        UKtNetRequest.getInstance().get(
            EShopApi.apiRefundDetail,
            EShopDetailAfterSalesOrderParams(mRefundId!!),
            EShopAfterSaleOrderDetailParses::class.java,
            isLoading,this@EShopRefundReturnDetailActivity
        )
    }

    /**
     * 撤销申请
     *
     */
    fun revokeRequest(refundId: String) {
        // The reply type EShopAfterSalesParses matches no named branch in onSuccess, so it is
        // handled by the else branch.
        UKtNetRequest.getInstance().get(
            EShopApi.apiRevokeApplyRefund,
            EShopRevokeAfterSalesOrderParams(refundId),
            EShopAfterSalesParses::class.java,
            true,this@EShopRefundReturnDetailActivity
        )
    }

    /**
     * 退货发货
     *
     */
    private fun deliverRequest() {
        // Both the express id and the typed number must be non-empty, otherwise no request is
        // made.
        if (!TextUtils.isEmpty(mExpressId) && !TextUtils.isEmpty(et_returnOdd.text.toString())) {
            // The token is appended to the URL and the body goes as raw JSON; an
            // EShopDeliverGoodsParses reply triggers a reload.
            UKtNetRequest.getInstance().post(
                EShopApi.apiApplySalesDeliver + MBaseKtParamsObj().token,
                EShopDeliverAfterSalesOrderParams(
                    mRefundId!!,
                    mExpressId.toString(),
                    et_returnOdd.text.toString()
                ),
                EShopDeliverGoodsParses::class.java,
                true,
                UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
                this@EShopRefundReturnDetailActivity
            )
        }
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Routing depends only on the parse class of the reply.
        when (mBaseParseObj) {
            is EShopAfterSaleOrderDetailParses -> {
                // A reply with null data leaves the screen unchanged.
                if (mBaseParseObj.data != null) {
                    mGoodsObj = mBaseParseObj.data
                    mGoodsObj?.let {
                        mAccomplishRefund = it.accomplishRefund

                        // Status views are set before the goods list; both read the mGoodsObj
                        // assigned just above.
                        showDetailState()
                        addGoodsView()

                        ll_returnRoot.visibility = View.VISIBLE
                    }
                }
            }
            is EShopDeliverGoodsParses -> {
                // Reload without the loading indicator, so showDetailState redraws from the fresh
                // status.
                requestData(false)
            }
            else -> { //撤销申请
                val bundle = Bundle()
                // "all" and "single" differ only in the number passed to finishActivity; both then
                // open the after-sales list by class name with an empty bundle.
                if (TextUtils.equals(mFinishFlag, "all")) {
                    UActivityUtil.finishActivity(4)
                    URouterOperate.getInstance()
                        .startActivity(
                            bundle,
                            "tech.galvirix.eshop.ui.activity.EShopAfterSalesOrderListActivity",
                            this@EShopRefundReturnDetailActivity
                        )
                } else if (TextUtils.equals(mFinishFlag, "single")) {
                    UActivityUtil.finishActivity(5)
                    URouterOperate.getInstance()
                        .startActivity(
                            bundle,
                            "tech.galvirix.eshop.ui.activity.EShopAfterSalesOrderListActivity",
                            this@EShopRefundReturnDetailActivity
                        )
                } else {
                    // For any other flag the caller gets RESULT_OK.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * 显示详细状态
     *
     */
    private fun showDetailState() {
        // The price view is reset to hidden at 20sp on every call because the detail can be
        // redrawn after a reload; state "2" shrinks it to 14sp.
        tv_refundReturnPrice.visibility = View.GONE
        tv_refundReturnPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        // Per the inline comments, "1" is refund success and "2" is refund failure; "0" shows
        // revoke and the in-progress views. Any other value changes nothing beyond the price
        // reset.
        when (mGoodsObj!!.accomplishRefund) {
            "0" -> {
                tv_refundReturnRevokeApply.visibility = View.VISIBLE
                // sellerHandle "0" waits for the seller with countDown; "1" means the seller
                // agreed and the flow moves to shipping.
                if (TextUtils.equals(mGoodsObj!!.sellerHandle, "0")) {
                    iv_refundReturnLogo.setImageResource(R.mipmap.icon_refund_time)
                    tv_refundReturnState.text = "请等待商家处理"
                    countDown(mGoodsObj!!.countDown!!)

                    ll_applyRefundReturnDisc.visibility = View.VISIBLE
                    ll_refundReturnLogisticsView.visibility = View.GONE
                    ll_refundReturnGoodsView.visibility = View.GONE
                    rl_refundReturnBtn.visibility = View.GONE
                } else if (TextUtils.equals(mGoodsObj!!.sellerHandle, "1")) {
                    iv_refundReturnLogo.setImageResource(R.mipmap.icon_refund_success)
                    ll_refundReturnLogisticsView.visibility = View.VISIBLE
                    ll_refundReturnGoodsView.visibility = View.VISIBLE
                    ll_applyRefundReturnDisc.visibility = View.GONE
                    // An empty shippingCode shows the ship button with deliveryCountDown; once a
                    // code exists it waits for receipt with sellerReceiverCountDown and hides
                    // revoke and the logistics form.
                    if (TextUtils.isEmpty(mGoodsObj!!.shippingCode)) {
                        countDown(mGoodsObj!!.deliveryCountDown!!)
                        rl_refundReturnBtn.visibility = View.VISIBLE //可以快递发
                        tv_refundReturnState.text = "卖家已同意退货申请，请尽早退货"
                    } else {
                        countDown(mGoodsObj!!.sellerReceiverCountDown!!)
                        rl_refundReturnBtn.visibility = View.GONE
                        ll_refundReturnLogisticsView.visibility = View.GONE //隐藏快递选择和订单
                        tv_refundReturnState.text = "等待商家确认收货"
                        tv_refundReturnRevokeApply.visibility = View.GONE
                    }
                }
            }
            "1" -> { //退款成功
                iv_refundReturnLogo.setImageResource(R.mipmap.icon_refund_success)
                tv_refundReturnState.text = "退款成功"
                tv_refundReturnRevokeApply.visibility = View.GONE
                tv_refundReturnPrice.visibility = View.VISIBLE
                // refundFeeTemp is formatted to two decimals as is, unlike refundFee in
                // addGoodsView, which is first divided by 100.
                tv_refundReturnPrice.text = "￥${String.format("%.2f", mGoodsObj!!.refundFeeTemp)}"
            }
            "2" ->{ //退款失败
                iv_refundReturnLogo.setImageResource(R.mipmap.icon_refund_fail)
                tv_refundReturnState.text = "商家拒绝了您的申请"
                tv_refundReturnPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tv_refundReturnPrice.visibility = View.VISIBLE
                tv_refundReturnPrice.text = "拒绝原因：${mGoodsObj!!.sellerHandleRemark}"
                tv_refundReturnRevokeApply.visibility = View.GONE
            }
        }
    }

    /**
     * 添加商品详情
     *
     */
    private fun addGoodsView() {
        //退货信息
        tv_returnReason.text = mGoodsObj!!.refundReason
        tv_returnPayment.text =
            "￥${String.format("%.2f", DoubleUtil.div(mGoodsObj!!.refundFee!!.toDouble(), 100.00, 2))}"
        // applyRefundTime must be non-null and is rendered with the given pattern.
        tv_returnApplyTime.text = UTimeUtil.formatTime("yyyy-MM-dd HH:mm:ss", mGoodsObj!!.applyRefundTime!!)

        // Address and receiver are updated only when sellerAddrVO is present; otherwise they keep
        // their earlier text.
        mGoodsObj!!.sellerAddrVO?.let {
            tv_returnAddress.text =
                "${it.shipperProvince} ${it.shipperCity} ${it.shipperArea} ${it.shipperAddressDetailed}"
            tv_returnReceiver.text = "收货人：${it.shipper}"
        }

        //订单信息
        ll_refundReturnInfoRoot?.removeAllViews()
        mGoodsObj?.let {
            val orderItemList = it.orderItemList
            if (orderItemList != null) {
                for (model in orderItemList) {
                    // Each order item gets its own inflated row, created without a parent and
                    // added below.
                    val itemView1 = View.inflate(this, R.layout.eshop_view_after_sale_order_goods_detail, null)
                    val imgAfterDetailIcon = itemView1.findViewById<ImageView>(R.id.iv_refundOrderDetailGoodsPic)
                    val tvTitle = itemView1.findViewById<TextView>(R.id.tv_refundOrderDetailGoodsName)
                    val tvOrderNum = itemView1.findViewById<TextView>(R.id.tv_refundOrderDetailNum)
                    val tvSpc = itemView1.findViewById<TextView>(R.id.tv_refundOrderDetailSpc)
                    // Without a spec, tvSpc keeps the layout's default text.
                    if (model.spec != null) {
                        tvSpc.text = MOtherUtil.getInstance().specToMap(model.spec!!)
                    }
                    tvTitle.text = model.title
                    tvOrderNum.text = "x${model.num}"
                    // picPath must be non-null, and icon_default_5_4 is passed as the fallback
                    // image.
                    UImage.getInstance().load(this@EShopRefundReturnDetailActivity, model.picPath!!, R.mipmap.icon_default_5_4, imgAfterDetailIcon)
                    if (ll_refundReturnInfoRoot != null) {
                        ll_refundReturnInfoRoot.addView(itemView1)
                    }
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            // The picker returns the bean under "M_OBJ"; the company name is shown and logisticsId
            // is kept for deliverRequest.
            val obj = data?.getSerializableExtra("M_OBJ") as EShopLogisticsChoiceBean

            tv_logisticsName.text = obj.expressCompany
            mExpressId = obj.logisticsId

            if (et_returnOdd.text.toString().length > 4 && !TextUtils.isEmpty(tv_logisticsName.text.toString())) {
                tv_refundReturnCommit.setBackgroundResource(R.drawable.m_shape_corners_22_solid_ff6532)
            } else {
                tv_refundReturnCommit.setBackgroundResource(R.drawable.m_shape_corners_22_solid_7fff6532)
            }
        } else if (requestCode == 5002 && resultCode == Activity.RESULT_OK) {
            // Setting the scanned text fires the TextWatcher, so the commit button highlight
            // updates too.
            et_returnOdd?.setText(data?.getStringExtra("M_OBJ"))
        }
    }

    /**
     * Pending what=1 messages are removed first, so a reloaded detail never runs two countdown
     * chains. The Long seconds value is narrowed to Int, and the first tick comes after one
     * second.
     */
    private fun countDown(countDown: Long) {
        mHandler.removeMessages(1)
        val msg = mHandler.obtainMessage()
        msg.what = 1
        msg.arg1 = countDown.toInt()
        mHandler.sendMessageDelayed(msg, 1000)
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // Splits the remaining seconds into whole days, hours and minutes: 90061 gives day 1, hour
        // (90061-86400)/3600 = 1, minute (3661-3600)/60 = 1, so "剩余1天1时1分".
        val day = msg.arg1 / (3600 * 24)
        val hour = (msg.arg1 - 3600 * 24 * day) / 3600
        val minute = (msg.arg1 - 3600 * 24 * day - 3600 * hour) / 60
        if (msg.what == 1) {
            tv_refundReturnCountDown.text = "剩余${day}天${hour}时${minute}分"
            // Each tick schedules the next with one second less until arg1 reaches 0, which shows
            // the timeout text and ends the chain.
            if (msg.arg1 > 0) {
                val message = mHandler.obtainMessage()
                message.what = 1
                message.arg1 = msg.arg1 - 1
                mHandler.sendMessageDelayed(message, 1000)
            } else {
                tv_refundReturnCountDown.text = "超时取消"
            }
        }
    }

    /**
     * 扫描条形码
     *
     */
    private inner class SaoMaReceiver : BroadcastReceiver() {
        /**
         * On action "SCAN_TWO_CODE_SUCCESS" the "M_DES" extra replaces the tracking number text;
         * other actions and a null intent are ignored.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null) {
                if (TextUtils.equals(intent.action, "SCAN_TWO_CODE_SUCCESS")) {
                    val msg = intent.getStringExtra("M_DES")
                    et_returnOdd.text = Editable.Factory.getInstance().newEditable(msg)
                }
            }
        }
    }
}

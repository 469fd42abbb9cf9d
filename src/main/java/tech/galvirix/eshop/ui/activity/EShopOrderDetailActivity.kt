/*
 * Shows one shop order's details and runs its lifecycle actions: it fetches the order by id, lays
 * out the buttons, time rows and goods rows for its status, and sends cancel, confirm-receipt,
 * delete and WeChat pay requests. Every network call passes the activity as callback, so all
 * replies arrive in onSuccess, which branches on the parse class. A detail reply replaces
 * orderDetailObj and mStatus and rebuilds the views, a cancel or confirm reply triggers a fresh
 * detail request, and a delete reply finishes with RESULT_OK. Screens opened for a result come
 * back through onActivityResult, which also refetches, and a Handler message chain counts down the
 * payment time left on unpaid orders.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UJsonUtil
import com.android.baselib.util.UToastUtil

import java.io.Serializable

import kotlinx.android.synthetic.main.eshop_activity_order_detail.*

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.lib.pay.WXApiOperate
import tech.galvirix.botulib.service.MRemindDialogOperate
import tech.galvirix.botulib.service.RemindDialogInter
import tech.galvirix.botulib.service.RemindDialogObj
import tech.galvirix.botulib.ui.view.EShopDialogView
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopOrderCancelParams
import tech.galvirix.eshop.bean.other.EShopOrderCancelParses
import tech.galvirix.eshop.bean.other.EShopOrderDeleteParses
import tech.galvirix.eshop.bean.other.EShopOrderDetailObj
import tech.galvirix.eshop.bean.other.EShopOrderDetailParams
import tech.galvirix.eshop.bean.other.EShopOrderDetailParses
import tech.galvirix.eshop.bean.other.OrderGoodsItem
import tech.galvirix.eshop.bean.request.EShopOrderPayParamsObj
import tech.galvirix.eshop.bean.response.EShopOrderPayParseObj
import tech.galvirix.eshop.bean.response.OrderPayObj
import tech.galvirix.eshop.util.DoubleUtil

/**
 * 订单详情
 */
class EShopOrderDetailActivity : EShopBaseActivity() {
    /**
     * Latest order from the server; it starts as an empty object, so click handlers fired before
     * the first detail reply read its default fields. Each detail reply replaces it rather than
     * mutating it.
     */
    var orderDetailObj = EShopOrderDetailObj()

    /**
     * Order id sent with every detail, cancel, confirm and delete request; it is only read from
     * savedInstanceState in initView, so it stays empty when that bundle is null.
     */
    private var mOrderId = ""
    /**
     * Status code as a string, "1" to "8", that picks initOrderView's branch and toggles the
     * after-sales panel; set first from the saved bundle, then from each detail reply.
     */
    private var mStatus = ""
    /**
     * Trade number used by the pay request and handed to the payment result screen; empty until a
     * detail reply carries one.
     */
    private var mOutTradeNo = ""

    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_order_detail
    }

    override fun onResume() {
        super.onResume()
        setStatusStype(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens at creation, before the tv_orderPay button can send any pay
        // request.
        WXApiOperate.register(this, "YOUR_WX_APP_ID")
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Id and status are restored only when a saved bundle exists; "M_ID" must be present there
        // or the non-null assertion throws.
        if (savedInstanceState != null) {
            mOrderId = savedInstanceState.getString("M_ID")!!
            mStatus = savedInstanceState.getString("M_TYPE", "")
        }
        // The status known at this point sets the after-sales panel before the request goes out;
        // onSuccess repeats the same check once the server's status arrives.
        if (TextUtils.equals(mStatus, "2")) {
            rl_aftermarketDetail.visibility = View.VISIBLE
        } else {
            rl_aftermarketDetail.visibility = View.GONE
        }
        requestData()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        v_eShopOrderDetailJTB.setTitle("订单详情")
        v_eShopOrderDetailJTB.setWhetherShowDividerView(false)
        // The left button closes the screen; the right button has no action.
        v_eShopOrderDetailJTB.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {

            }
        })
        v_eShopOrderDetailJTB.setLeftBtnImage(R.mipmap.icon_return_white)
        v_eShopOrderDetailJTB.setTitleColor(resources.getColor(R.color.color_FFFFFF))
        v_eShopOrderDetailJTB.setBackgroundResource(R.drawable.m_shape_gradient_ff7120_ff2929)
        // Copies the order number as currently displayed, so it is empty until the first detail
        // reply fills tv_orderNum.
        tv_copyClick.setOnClickListener {
            copyContent(tv_orderNum.text.toString())
        }
        //确认收货
        tv_confirmReceipt.setOnClickListener {
            showTypeDialog(4)
        }
        //取消支付
        tv_cancelPay.setOnClickListener {
            showTypeDialog(3)
        }
        //删除
        tv_deleteOrder.setOnClickListener {
            showTypeDialog(2)
        }
        //评价
        tv_toEvaluate.setOnClickListener {
            val bundle = Bundle()
            // The whole item list goes to the evaluate screen; the Serializable cast fails at run
            // time if the list's class does not implement it.
            bundle.putSerializable("M_OBJ", orderDetailObj.orderItemList as Serializable)
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopEvaluatePublishActivity", this)
        }
        // Both logistics entries open the same screen, with shippingCode under M_ID and
        // shippingName under M_TYPE.
        ll_lookLogistics.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("M_ID", orderDetailObj.shippingCode)
            bundle.putString("M_TYPE", orderDetailObj.shippingName)
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopLogisticsActivity", this)
        }
        tv_lookLogistic.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("M_ID", orderDetailObj.shippingCode)
            bundle.putString("M_TYPE", orderDetailObj.shippingName)
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopLogisticsActivity", this)
        }
        //申请售后
        tv_aftermarketOrder.setOnClickListener {
            // Whole-order after-sales passes the full order with M_STATE "all", unlike the
            // per-item "single" path built in addGoodsView.
            val bundle = Bundle()
            bundle.putSerializable("M_OBJ", orderDetailObj as Serializable)
            bundle.putString("M_STATE", "all")
            URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopApplyRefundActivity", this)
        }
        //修改地址
        tv_changeAddress.setOnClickListener {
            // Opens the address list for a result with request code 1005; a RESULT_OK return
            // refetches the order so the new address shows.
            val bundle = Bundle()
            bundle.putString("M_ID", orderDetailObj.orderId)
            bundle.putString("M_IDS", orderDetailObj.addrId)
            bundle.putString("M_STATE", "change")
            URouterOperate.getInstance().startActivityForResult(bundle, "tech.galvirix.eshop.ui.activity.EShopAddressListActivity", this, 1005)
        }
        ll_customerService.setOnClickListener {
            EShopDialogView.getInstance().jumpWXP()
        }
        ll_phoneService.setOnClickListener {
            EShopDialogView.getInstance().callPhone()
        }
    }

    private fun initOrderView(orderDetailObj: EShopOrderDetailObj?) {
        // Every action button, time row and logistics entry is hidden first, so a refresh after a
        // status change never leaves the previous status's controls showing; the when block then
        // re-shows only those for mStatus. An mStatus outside "1" to "8" keeps all of them hidden
        // and leaves the state text and icon as they were.
        tv_cancelPay.visibility = View.GONE
        tv_orderPay.visibility = View.GONE
        tv_changeAddress.visibility = View.GONE
        tv_lookLogistic.visibility = View.GONE
        tv_confirmReceipt.visibility = View.GONE
        tv_hasEvaluate.visibility = View.GONE
        tv_deleteOrder.visibility = View.GONE
        tv_toEvaluate.visibility = View.GONE
        ll_payTime.visibility = View.GONE
        ll_deliveryTime.visibility = View.GONE
        ll_orderComplete.visibility = View.GONE
        ll_orderClose.visibility = View.GONE
        tv_createTime.visibility = View.VISIBLE
        tv_payTime.visibility = View.VISIBLE
        tv_deliveryTime.visibility = View.VISIBLE
        tv_completeTime.visibility = View.VISIBLE
        tv_closeTime.visibility = View.VISIBLE
        ll_lookLogistics.visibility = View.GONE
        // The parameter is asserted non-null here; onSuccess passes the field itself, so the two
        // refer to the same order.
        tv_orderNum.text = orderDetailObj!!.orderId
        tv_createTime.text = orderDetailObj.createTime
        tv_orderSellerName.text = orderDetailObj.sellerName
        // The address joins the state with a 省 suffix, then city, district and area name,
        // separated by spaces.
        tv_orderInfoAddress.text = orderDetailObj.receiverState + "省 " + orderDetailObj.receiverCity + " " + orderDetailObj.receiverDistrict + " " + orderDetailObj.receiverAreaName
        var receiverName = orderDetailObj.receiver
        // The mobile number is masked as its first three characters, four stars, then characters 7
        // to 10; substring(7, 11) needs at least 11 characters, e.g. 12345678901 becomes
        // 123****8901.
        tv_orderInfoReceiverName.text = receiverName + "    " + orderDetailObj.receiverMobile!!.substring(0, 3) + "****" +
                orderDetailObj.receiverMobile!!.substring(7, 11)
        //商品总价
        tv_orderTotalPrice.text = "￥" + String.format("%.2f", DoubleUtil.sub(orderDetailObj.payment!!, orderDetailObj.postFee!!))
        //邮费
        tv_orderPostPrice.text = "￥" + String.format("%.2f", orderDetailObj.postFee)
        //实付
        tv_orderPayment.text = "￥" + String.format("%.2f", orderDetailObj.payment)
        // After-sales and the order note start hidden; only status "2" re-shows after-sales, and
        // statuses 1, 3, 7 and 8 re-show the note.
        tv_aftermarketOrder.visibility = View.GONE
        tv_orderDisc.visibility = View.GONE
        when (mStatus) {
            //待付款
            "1" -> {
                tv_orderDisc.visibility = View.VISIBLE
                tv_orderDetailState.text = "等待支付"
                iv_orderState.setImageResource(R.mipmap.icon_eshop_order_wait_pay)
                tv_cancelPay.visibility = View.VISIBLE
                tv_orderPay.visibility = View.VISIBLE
                tv_priceDis.text = "需付金额："
                // Only unpaid orders start the countdown, which writes into the tv_orderDisc note
                // made visible above.
                countDown()
            }
            //已付款
            "2" -> {
                tv_orderDisc.visibility = View.GONE
                tv_orderDetailState.text = "已付款"
                iv_orderState.setImageResource(R.mipmap.icon_eshop_order_pay)
                // Status "2" is the only one offering an address change, before the order ships.
                tv_changeAddress.visibility = View.VISIBLE
                ll_payTime.visibility = View.VISIBLE
                tv_payTime.text = orderDetailObj.paymentTime
                tv_aftermarketOrder.visibility = View.VISIBLE
                tv_priceDis.text = "实付金额："
            }
            //交易关闭
            "3" -> {
                tv_orderDisc.visibility = View.VISIBLE
                tv_orderDetailState.text = "交易关闭"
                iv_orderState.setImageResource(R.mipmap.icon_eshop_order_close)
                tv_orderDisc.text = "买家已取消"
                tv_deleteOrder.visibility = View.VISIBLE
                ll_orderClose.visibility = View.VISIBLE
                tv_closeTime.text = orderDetailObj.closeTime
                tv_priceDis.text = "应付金额："
            }
            //等待收货
            "4" -> {
                tv_orderDetailState.text = "等待收货"
                iv_orderState.setImageResource(R.mipmap.icon_eshop_wait_sh)
                tv_lookLogistic.visibility = View.VISIBLE
                tv_confirmReceipt.visibility = View.VISIBLE
                tv_orderDisc.visibility = View.GONE
                ll_lookLogistics.visibility = View.VISIBLE
                tv_priceDis.text = "实付金额："
                ll_payTime.visibility = View.VISIBLE
                ll_deliveryTime.visibility = View.VISIBLE
                tv_payTime.text = orderDetailObj.paymentTime
                tv_deliveryTime.text = orderDetailObj.consignTime
            }
            //完成
            "5" -> {
                tv_orderDetailState.text = "交易完成"
                iv_orderState.setImageResource(R.mipmap.icon_eshop_order_vector)
                tv_deleteOrder.visibility = View.VISIBLE
                // Only status "5" shows the evaluate button; "6" otherwise builds the same
                // completed layout.
                tv_toEvaluate.visibility = View.VISIBLE
                tv_priceDis.text = "实付金额："

                ll_payTime.visibility = View.VISIBLE
                ll_deliveryTime.visibility = View.VISIBLE
                ll_orderComplete.visibility = View.VISIBLE
                ll_lookLogistics.visibility = View.VISIBLE
                tv_orderDisc.visibility = View.GONE
                tv_payTime.text = orderDetailObj.paymentTime
                tv_deliveryTime.text = orderDetailObj.consignTime
                tv_completeTime.text = orderDetailObj.endTime
            }
            //完成，不显示评价
            "6" -> {
                tv_orderDetailState.text = "交易完成"
                iv_orderState.setImageResource(R.mipmap.icon_eshop_order_vector)
                tv_deleteOrder.visibility = View.VISIBLE
                tv_orderDisc.visibility = View.GONE
                ll_payTime.visibility = View.VISIBLE
                ll_deliveryTime.visibility = View.VISIBLE
                ll_orderComplete.visibility = View.VISIBLE
                tv_priceDis.text = "实付金额："
                tv_payTime.text = orderDetailObj.paymentTime
                tv_deliveryTime.text = orderDetailObj.consignTime
                tv_completeTime.text = orderDetailObj.endTime
                ll_lookLogistics.visibility = View.VISIBLE
            }
            //商家取消，订单关闭
            "7" -> {
                tv_orderDisc.visibility = View.VISIBLE
                tv_orderDetailState.text = "交易关闭"
                iv_orderState.setImageResource(R.mipmap.icon_eshop_order_close)
                tv_orderDisc.text = "商家已取消"
                tv_deleteOrder.visibility = View.VISIBLE
                tv_priceDis.text = "应付金额："
                ll_orderClose.visibility = View.VISIBLE
                tv_closeTime.text = orderDetailObj.closeTime
            }
            //超时关闭
            "8" -> {
                tv_orderDisc.visibility = View.VISIBLE
                tv_orderDetailState.text = "交易关闭"
                iv_orderState.setImageResource(R.mipmap.icon_eshop_order_close)
                tv_orderDisc.text = "超时关闭"
                tv_deleteOrder.visibility = View.VISIBLE
                tv_priceDis.text = "应付金额："
                ll_orderClose.visibility = View.VISIBLE
                tv_closeTime.text = orderDetailObj.closeTime
            }
        }
        // Clicks on tv_orderPay go to this activity's onClick, which starts orderPay; each layout
        // pass sets the same listener again.
        tv_orderPay?.setOnClickListener(this)
    }

    //复制内容
    private fun copyContent(content: String) {
        // Puts the text on the system clipboard as an unlabeled plain-text clip, then confirms
        // with a toast.
        val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.primaryClip = ClipData.newPlainText(null, content)
        UToastUtil.showToastLong("复制成功")
    }

    private fun countDown() {
        // Any pending tick is dropped first, so refreshing an unpaid order restarts a single
        // countdown instead of running two.
        mHandler.removeMessages(1)
        val msg = mHandler.obtainMessage()
        msg.what = 1
        // Seconds left come from createTimestamp divided by 1000, truncated to Int; e.g. 125000
        // gives 125, and the first tick, one second later, shows 剩余2分5秒自动关闭.
        msg.arg1 = (orderDetailObj.createTimestamp!! / 1000).toInt()
        mHandler.sendMessageDelayed(msg, 1000)
    }

    override fun handleMessage(message: Message) {
        super.handleMessage(message)
        when (message.what) {
            1 -> {
                // Each tick splits arg1 into minutes and seconds and, while it is above zero,
                // posts the next tick with arg1 minus one after 1000 ms; at zero the text switches
                // to the timeout message and no further tick is posted.
                tv_orderDisc.text = "剩余" + message.arg1 / 60 + "分" + message.arg1 % 60 + "秒自动关闭"
                if (message.arg1 > 0) {
                    val msg2 = mHandler.obtainMessage()
                    msg2.what = 1
                    msg2.arg1 = message.arg1 - 1
                    mHandler.sendMessageDelayed(msg2, 1000)
                } else {
                    tv_orderDisc.text = "超时取消"
                }
            }
        }
    }

    private fun addGoodsView() {
        // Earlier rows are cleared because every detail reply rebuilds the list; orderItemList
        // must be non-null.
        ll_orderDetailRoot.removeAllViews()
        orderDetailObj.orderItemList!!.forEach { item ->
            val view = View.inflate(this, R.layout.eshop_view_order_goods_detail, null)
            val rl_aftermarket = view.findViewById<RelativeLayout>(R.id.rl_aftermarket)
            val tv_aftermarket = view.findViewById<TextView>(R.id.tv_aftermarket)
            val iv_orderInfoPic = view.findViewById<ImageView>(R.id.iv_orderInfoPic)
            val tv_orderGoodsName = view.findViewById<TextView>(R.id.tv_orderGoodsName)
            val tv_orderGoodNum = view.findViewById<TextView>(R.id.tv_orderGoodNum)
            val tv_orderInfoSpc = view.findViewById<TextView>(R.id.tv_orderInfoSpc)
            val tv_orderInfoPrice = view.findViewById<TextView>(R.id.tv_orderInfoPrice)
            // Per-item after-sales shows for statuses 4, 5 and 6, read from orderDetailObj.status,
            // which onSuccess keeps equal to mStatus.
            if (TextUtils.equals(orderDetailObj.status, "4") || TextUtils.equals(orderDetailObj.status, "5")
                    || TextUtils.equals(orderDetailObj.status, "6")) {
                rl_aftermarket.visibility = View.VISIBLE
            } else {
                rl_aftermarket.visibility = View.GONE
            }
            tv_orderGoodsName.text = item.title
            // A null spec leaves the row's layout default text in place.
            if (item.spec != null) {
                tv_orderInfoSpc.text = MOtherUtil.getInstance().specToMap(item.spec!!)
            }
            tv_orderGoodNum.text = "x" + item.num
            tv_orderInfoPrice.text = "￥" + String.format("%.2f", item.price)
            // picPath must be non-null; the default image is passed as placeholder.
            UImage.getInstance().load(this, item.picPath!!, R.mipmap.icon_default_1_1, iv_orderInfoPic)
            ll_orderDetailRoot.addView(view)
            tv_aftermarket.setOnClickListener {
                // The list holds only the tapped item, passed with M_STATE "single" to the
                // after-sales type screen.
                val orderItemList = ArrayList<OrderGoodsItem>()
                orderItemList.clear()
                orderItemList.add(item)
                // The after-sales screen gets a copy of the order holding just this item, so the
                // shown order keeps all its items for evaluate and whole-order after-sales.
                val singleItemOrder = UJsonUtil.parseJson2Obj(UJsonUtil.parseObj2Json(orderDetailObj), EShopOrderDetailObj::class.java)
                singleItemOrder.orderItemList = orderItemList
                val bundle = Bundle()
                bundle.putSerializable("M_OBJ", singleItemOrder as Serializable)
                bundle.putString("M_STATE", "single")
                URouterOperate.getInstance().startActivity(bundle, "tech.galvirix.eshop.ui.activity.EShopAfterSalesTypeActivity", this)
            }
        }
    }

    /**
     * 对话框 1：拨打电话  2：删除订单  3：取消订单  4: 确认收货
     */
    private fun showTypeDialog(type: Int) {
        // mContent is both the dialog text and, for type 1, the number dialled; only type 1
        // changes the right button's label.
        var mContent = ""
        var rightBtn = "确定"
        when (type) {
            1 -> {
                mContent = "12345678900"
                rightBtn = "拨打"
            }
            2 -> mContent = "确定删除该订单？"
            3 -> mContent = "确定取消该订单？"
            4 -> mContent = "确定收到商品？"
        }
        val remindDialogObj = RemindDialogObj()
        //内容区域数据
        remindDialogObj.initContent(mContent, R.color.color_212121, 20f, true)
        //左侧按钮数据
        remindDialogObj.initLeftBtn("取消", R.color.color_777777, 16f, false)
        //右侧按钮数据
        remindDialogObj.initRightBtn(rightBtn, R.color.color_FF6532, 16f, true)
        // The right button runs the action for the type captured in this closure; the left button
        // does nothing here.
        MRemindDialogOperate.getInstance().showRemindDialog(remindDialogObj, object : RemindDialogInter {
            override fun leftBtnEvent() {

            }

            override fun rightBtnEvent() {
                when (type) {
                    1 -> {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mContent"))
                        // The flag lets the dial intent start as a new task.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivity(intent)
                    }
                    2 -> {
                        deleteOrder(mOrderId)
                    }
                    3 -> {
                        // The cancel request is sent and the result screen opened at once, without
                        // waiting for the reply; the reply's refresh and a RESULT_OK return under
                        // code 1005 each trigger a detail fetch.
                        cancelOrder(mOrderId)
                        val intent = Intent(this@EShopOrderDetailActivity, EShopOrderCancelResultActivity::class.java)
                        intent.putExtra("M_ID", mOrderId)
                        intent.putExtra("M_TYPE", "3")
                        startActivityForResult(intent, 1005)
                    }
                    4 -> {
                        confirmReceipt(mOrderId)
                    }
                }
            }
        })
    }

    /**
     * 获取订单详情
     */
    private fun requestData(isLoading: Boolean = true) {
        // isLoading defaults to true; only the return from the payment result screen passes false.
        UKtNetRequest.getInstance().get(EShopApi.apiOrderDetail, EShopOrderDetailParams(mOrderId), EShopOrderDetailParses::class.java, isLoading, this)
    }

    private fun cancelOrder(mOrderId: String) {
        UKtNetRequest.getInstance().get(EShopApi.apiOrderCancel, EShopOrderCancelParams(mOrderId), EShopOrderCancelParses::class.java, true, this)
    }

    private fun confirmReceipt(mOrderId: String) {
        // Confirm-receipt reuses the cancel params and parse classes, so its reply lands in
        // onSuccess's cancel branch and refreshes the order.
        UKtNetRequest.getInstance().get(EShopApi.apiOrderConfirmReceipt, EShopOrderCancelParams(mOrderId), EShopOrderCancelParses::class.java, true, this)
    }

    private fun deleteOrder(mOrderId: String) {
        // A distinct parse class lets onSuccess tell a delete reply apart and close the screen
        // instead of refreshing.
        UKtNetRequest.getInstance().get(EShopApi.apiOrderDelete, EShopOrderCancelParams(mOrderId), EShopOrderDeleteParses::class.java, true, this)
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is EShopOrderDetailParses) {
            // A reply with null data changes nothing; status is asserted non-null and a missing
            // outTradeNo becomes empty.
            mBaseParseObj.data?.let {
                orderDetailObj = it
                mStatus = it.status!!
                mOutTradeNo = it.outTradeNo ?: ""
                if (TextUtils.equals(mStatus, "2")) {
                    rl_aftermarketDetail.visibility = View.VISIBLE
                } else {
                    rl_aftermarketDetail.visibility = View.GONE
                }
                // The layout is built before the goods rows; both read the field just replaced.
                initOrderView(orderDetailObj)
                addGoodsView()
            }
        } else if (mBaseParseObj is EShopOrderCancelParses) {
            //取消订单或确认收货后刷新
            requestData()
        } else if (mBaseParseObj is EShopOrderDeleteParses) {
            // RESULT_OK tells the opening screen the order no longer exists.
            setResult(Activity.RESULT_OK)
            finish()
        } else if (mBaseParseObj is EShopOrderPayParseObj) {
            mBaseParseObj.data?.let {
                //调起微信支付
                wxPay(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any screen returning RESULT_OK refetches with the loading indicator; otherwise a return
        // from the payment result screen, request code 0, refetches without it.
        if (resultCode == Activity.RESULT_OK) {
            requestData()
        } else if (requestCode == 0) {
            //支付返回
            requestData(false)
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.tv_orderPay -> {
                orderPay()
            }
        }
    }

    /**
     * 网络请求相关
     */
    private fun orderPay() {
        val orderPayObj = EShopOrderPayParamsObj()
        // Pays by the trade number from the last detail reply; the token is appended to the
        // endpoint path, and the EShopOrderPayParseObj reply reaches wxPay through onSuccess.
        orderPayObj.outTradeNo = mOutTradeNo
        UKtNetRequest.getInstance().post(EShopApi.apiWeiXinPay + MBaseKtParamsObj().token, orderPayObj,
                EShopOrderPayParseObj::class.java, true, this)
    }

    private fun wxPay(orderPayObj: OrderPayObj) {
        // Passes the fields of the pay reply to WXApiOperate; whatever errCode comes back, the
        // payment result screen opens with request code 0, so returning from it refreshes the
        // order.
        WXApiOperate.toPay(this, orderPayObj.appid, orderPayObj.partnerid,
                orderPayObj.packageValue, orderPayObj.noncestr, orderPayObj.prepayid,
                orderPayObj.timestamp, orderPayObj.sign, object : WXApiOperate.WXPayInter {
            override fun onPayResult(errCode: Int, errStr: String?, openId: String?) {
                val intent = Intent(this@EShopOrderDetailActivity, EShopOrderPaymentResultActivity::class.java)
                intent.putExtra("M_PAY_RESULT", errCode)
                intent.putExtra("M_ORDER_NUMBER", mOutTradeNo)
                intent.putExtra("M_ESHOP_ORDER_ID", mOrderId)
                startActivityForResult(intent,0)
            }
        })
    }
}

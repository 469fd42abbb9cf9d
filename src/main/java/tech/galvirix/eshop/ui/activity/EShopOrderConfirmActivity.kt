/*
 * Confirms an order before payment for either ordinary goods or flash-sale (seckill) goods. The
 * launch bundle read in initView supplies seller groups of goods, an optional address, the invoice
 * switch and the action type. Data then moves through a chain of requests: the address query, then
 * the price trial (ordinary goods only), then freight, and onSuccess moves each step to the next.
 * The goodsPrice and goodsFreight fields hold the results, and null in either one means "not
 * ready", which blocks submission. A successful submit returns a trade number, which is sent to
 * the pay endpoint; the returned payment fields go to WXApiOperate.toPay, and its callback opens
 * the payment result screen.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UToastUtil
import kotlinx.android.synthetic.main.eshop_activity_order_confirm.*
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.lib.pay.WXApiOperate
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopAddressObj
import tech.galvirix.eshop.bean.other.EShopAddressParams
import tech.galvirix.eshop.bean.other.EShopAddressParses
import tech.galvirix.eshop.bean.other.EShopInvoiceObj
import tech.galvirix.eshop.bean.request.EShopOrderAddParamsObj
import tech.galvirix.eshop.bean.request.EShopOrderFreightParamsObj
import tech.galvirix.eshop.bean.request.EShopOrderPayParamsObj
import tech.galvirix.eshop.bean.request.EShopOrderPriceParamsObj
import tech.galvirix.eshop.bean.request.EShopSeckillOrderParamsObj
import tech.galvirix.eshop.bean.request.OrderAddObj
import tech.galvirix.eshop.bean.request.OrderFreightBean
import tech.galvirix.eshop.bean.request.OrderItemBean
import tech.galvirix.eshop.bean.request.OrderItemListBean
import tech.galvirix.eshop.bean.request.OrderItemObj
import tech.galvirix.eshop.bean.response.EShopOrderAddParseObj
import tech.galvirix.eshop.bean.response.EShopOrderFreightParseObj
import tech.galvirix.eshop.bean.response.EShopOrderGoodsPriceParseObj
import tech.galvirix.eshop.bean.response.EShopOrderPayParseObj
import tech.galvirix.eshop.bean.response.EShopSeckillOrderAddParseObj
import tech.galvirix.eshop.bean.response.OrderGoodsBean
import tech.galvirix.eshop.bean.response.OrderPayObj
import tech.galvirix.eshop.enums.EShopGoodsActionType
import tech.galvirix.eshop.ui.adapter.EShopOrderConfirmShoppingAdapter
import tech.galvirix.eshop.ui.view.EShopGoodsDetalInvoiceDialog
import tech.galvirix.eshop.util.EShopAccurateReckonUtil
import tech.galvirix.eshop.util.SpacesItemDecoration

/**
 * 订单确认页面
 */
class EShopOrderConfirmActivity: MBaseKtActivity(),EShopGoodsDetalInvoiceDialog.EShopOrderInvoiceListener {
    /**
     * Each entry is one seller group (shoppingId, shoppingName) with its own goodsList. Every
     * request builder loops over the groups first and then over the goods inside each group.
     */
    private var goodList: ArrayList<OrderGoodsBean>? = ArrayList()//商品集合+加入购物车商品集合
    private var orderAdapter: EShopOrderConfirmShoppingAdapter? = null
    /**
     * Id of the address on display. Submitting is refused while it is null or empty, and the
     * freight request sends it as addrId.
     */
    private var addressId: String? = null
    private var addressObj: EShopAddressObj? = null//地址信息-单个
    private var invoiceObj: EShopInvoiceObj? = null//发票信息
    /**
     * Goods total in yuan with two decimals. It comes from the price trial, or from a local sum
     * for seckill. Null means it is unknown, and both onFailed overloads reset it to null.
     */
    private var goodsPrice: String? = null//商品总额
    private var goodsFreight: String? = null//商品运费
    /**
     * The when block in initView handles only "0" (hide the invoice row) and "1" (show it). Any
     * other value leaves the row as the layout defines it.
     */
    private var mInvoice: String? = null
    private var mOrderId: String? = ""//订单id
    private var mOutTradeNo: String? = ""//订单流水号
    /**
     * Stays true until initAddres shows an address. While it is true, an address-list refresh may
     * pick a default entry or the first entry automatically.
     */
    private var isFirstAdddres: Boolean = true
    private var allPrice:String? = null//商品价格+运费
    private var isShoppingCart: Boolean = false//是否是从购物车跳到订单确认的个，true是购物车的，false是单件商品
    /**
     * Goods count shown as "共N件商品". It is reset and counted again on every price request, before
     * duplicate items are merged.
     */
    private var orderGoodsNum: Int = 0//订单的商品件数
    private var addresList: ArrayList<EShopAddressObj> = ArrayList()
    private var actionType: EShopGoodsActionType? = null
    override fun onLayoutResID(): Int {
        return R.layout.eshop_activity_order_confirm
    }


    override fun onResume() {
        super.onResume()
        setStatusStype(1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WXApiOperate.register(this, "WX_APP_ID_PLACEHOLDER")
    }

    /**
     * Reads the launch data from the given bundle, sets up the goods list and, for seckill,
     * computes the goods total locally because the price trial is never requested in that mode.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Registers MyBroadCast so that a change made elsewhere to the address list triggers
        // queryAddres.
        initReceiver(MyBroadCast(), "BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA")
        jni_topBarkt?.setLeftBtnImage(R.mipmap.icon_return_white)
        jni_topBarkt?.setTitleColor(ContextCompat.getColor(this, R.color.color_FFFFFF))
        jni_topBarkt?.setBackgroundResource(R.drawable.m_shape_gradient_ff7120_ff2929)
        mInvoice = savedInstanceState?.getString("INVOICE_STATE", "0")//是否开具发票
        isShoppingCart = savedInstanceState?.getBoolean("IS_SHOPPING_CART", false)!!
        if (!isShoppingCart) {
            // Single-product mode: the bundle carries one seller group, which becomes the only
            // entry of goodList.
            val serializable = savedInstanceState.getSerializable("GOODS_INFO") as OrderGoodsBean?
            if (serializable != null) {
                goodList?.add(serializable)
            }
        } else {
            // Cart mode: the bundle carries the full group list plus an address, so initData can
            // skip the address query.
            addressObj = savedInstanceState.getSerializable("ADDRES_OBJ") as EShopAddressObj
            goodList = savedInstanceState.getSerializable("GOODS_LIST") as ArrayList<OrderGoodsBean>?
        }
        actionType = savedInstanceState!!.get("M_TYPE") as EShopGoodsActionType?
        if(actionType == null){
            // A missing type is treated as an ordinary order, so the submit branches in onClick
            // always have a case to match.
            actionType = EShopGoodsActionType.ACTION_ORDINARY
        }
        orderAdapter = EShopOrderConfirmShoppingAdapter(this, goodList!!)
        invoiceObj = EShopInvoiceObj()
        invoiceObj?.invoiceType = 0//默认普通发票
        // A preset address from cart mode is shown at once. This also sets addressId, which
        // submission and freight need.
        addressObj?.let { initAddres(it) }
        rv_goods?.adapter = orderAdapter
        rv_goods?.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rv_goods?.isNestedScrollingEnabled = false
        rv_goods?.addItemDecoration(SpacesItemDecoration(12))
        // Seckill total is the sum of price × quantity at scale 2. Example: goods at "9.90" × 3
        // and "5.00" × 1 give 29.70 + 5.00 = 34.70. goodsPrice starts as null, so the first
        // addition uses "0.00" in its place.
        if(actionType == EShopGoodsActionType.ACTION_SECKILL){
            for (goods in goodList!!) {
                for (goodsObj in goods.goodsList!!) {
                    val goodsAccurateReckonUtil = EShopAccurateReckonUtil()
                    val goodsAccurateReckonUtil1 = EShopAccurateReckonUtil()
                    val shoppingNum = "" + goodsObj.goodsNum
                    val divide = goodsAccurateReckonUtil1.multiply(goodsObj.goodsPrice ?: "0.00", shoppingNum, 2)
                    goodsPrice = goodsAccurateReckonUtil.add(divide, goodsPrice?:"0.00", 2)
                }
            }
            tv_orderPrice?.text = "¥$goodsPrice"
        }
        when (mInvoice) {
            "0" -> cl_invoice?.visibility = View.GONE
            "1" -> cl_invoice?.visibility = View.VISIBLE
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        cl_invoice?.setOnClickListener(this)
        tv_orderSubmit?.setOnClickListener(this)
        cl_addAddres?.setOnClickListener(this)
        cl_defaultAddres?.setOnClickListener(this)
        jni_topBarkt?.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
            }

        })
        // The invoice dialog is a shared singleton. This activity registers as its listener here,
        // and onDestroy closes the dialog.
        EShopGoodsDetalInvoiceDialog.getInstance().setOnEShopOrderInvoiceListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Without an address, the chain starts with the address query, and its onSuccess branch
        // then requests price or freight. With an address, seckill goes straight to freight (its
        // price is already known) and ordinary goods go to the price trial, which then asks for
        // freight.
        if(addressObj == null){
            queryAddres(false)
        }else{
            if(actionType == EShopGoodsActionType.ACTION_SECKILL){
                requestGoodsOrderFreight()
            }else{
                requestGoodsOrderPrice()
            }
        }
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.cl_invoice -> {//点击选择发票信息
                EShopGoodsDetalInvoiceDialog.getInstance().showDialog(this, invoiceObj)
            }
            R.id.tv_orderSubmit -> {//提交订单
                // The address check comes first, so price and freight are only fetched again when
                // an address exists.
                if (TextUtils.isEmpty(addressId)) {
                    UToastUtil.showToastShort("请选择地址")
                    return
                }
                // Null price or freight means a request failed or has not returned yet. Requested
                // values are cleared and asked for again instead of submitting (the flash-sale goods
                // price is computed on the device and kept), so the user has to tap submit a second
                // time once they arrive.
                if (goodsPrice == null || goodsFreight == null) {
                    goodsFreight = null
                    if (actionType != EShopGoodsActionType.ACTION_SECKILL) goodsPrice = null
                    if(actionType == EShopGoodsActionType.ACTION_ORDINARY){
                        requestGoodsOrderPrice()
                    }else if(actionType == EShopGoodsActionType.ACTION_SECKILL){
                        requestGoodsOrderFreight()
                    }
                } else {
                    // Both values are present, so the order is created. An action type other than
                    // ordinary or seckill does nothing here.
                    if(actionType == EShopGoodsActionType.ACTION_ORDINARY){
                        orderAdd()
                    }else if(actionType == EShopGoodsActionType.ACTION_SECKILL){
                        addSeckillOrder()
                    }
                }
            }
            R.id.cl_addAddres,
            R.id.cl_defaultAddres -> {//地址管理
                // Opens the address list with the current id and the "change" state.
                // onActivityResult handles the reply under request code 5001.
                val bundle = Bundle()
                bundle.putString("M_IDS", addressId)
                bundle.putString("M_STATE", "change")
                URouterOperate.getInstance().startActivityForResult(bundle, "tech.galvirix.eshop.ui.activity.EShopAddressListActivity", this, 5001)
            }
        }
    }


    /**
     * 商品价格试算
     */
    private fun requestGoodsOrderPrice(isLoading: Boolean = true) {
        // This local request object hides the goodsPrice field. The field itself is only set when
        // the response arrives in onSuccess.
        val goodsPrice = EShopOrderPriceParamsObj()
        val goodsList = ArrayList<OrderItemBean>()
        goodsPrice.couponType = "3"
        // The count is reset so that repeated calls, for example after a failed request, do not
        // add to an old total.
        orderGoodsNum = 0
        for (goods in goodList!!) {
            for (goodsObj in goods.goodsList!!) {
                val goodsBean = OrderItemBean()
                goodsBean.itemId = goodsObj.goodsId
                goodsBean.num = goodsObj.goodsNum
                goodsList.add(goodsBean)
                orderGoodsNum += goodsObj.goodsNum!!
            }
        }
        // Merges entries with the same itemId by adding their quantities, keeping the position of
        // the first one. Example: [A×2, B×1, A×3] gives, at i=0, j=2 matching A, so A becomes 5
        // and that entry is removed, leaving [A×5, B×1]. The j-- cancels the following j++, so the
        // entry that moved into slot j is checked too.
        if (goodsList.size > 0) {
            for (i in 0 until goodsList.size) {
                var j = i + 1
                while (j < goodsList.size) {
                    if (TextUtils.equals(goodsList[i].itemId, goodsList[j].itemId)) {
                        goodsList[i].num = goodsList[i].num?.plus(goodsList[j].num ?: 0)
                        goodsList.removeAt(j)
                        j--
                    }
                    j++
                }
            }
        }
        goodsPrice.orderItemList = goodsList
        tv_allGoodsNum?.text = "共${orderGoodsNum}件商品"
        // isLoading is false when this call comes from the address flow and true by default
        // otherwise. The response is handled by the EShopOrderGoodsPriceParseObj branch of
        // onSuccess.
        UKtNetRequest.getInstance().post(EShopApi.apiOrderPrice + MBaseKtParamsObj().token, goodsPrice, EShopOrderGoodsPriceParseObj::class.java, isLoading, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    //地址管理

    private fun queryAddres(isLoading: Boolean = true) {
        // Sent with empty params. The EShopAddressParses branch of onSuccess picks the address to
        // show and continues the price/freight chain.
        val address = EShopAddressParams()
        UKtNetRequest.getInstance().get(EShopApi.apiAddressQuery, address, EShopAddressParses::class.java, isLoading, this)
    }


    /**
     * 商品运费查询
     */
    private fun requestGoodsOrderFreight() {
        // Builds one freight entry per seller group, using the current addressId and each item's
        // seckillId. Unlike the price trial, duplicate items are not merged here. The local name
        // hides the goodsFreight field.
        val goodsFreight = EShopOrderFreightParamsObj()
        val listsFreight = ArrayList<OrderFreightBean>()
        for (goodsList in goodList!!) {
            val goodsListFreight = ArrayList<OrderItemListBean>()
            val freightBean = OrderFreightBean()
            freightBean.addrId = addressId
            freightBean.sellerId = goodsList.shoppingId
            freightBean.sellerName = goodsList.shoppingName
            for (listsGoodsObj in goodsList.goodsList!!) {
                val itemListBean = OrderItemListBean()
                itemListBean.itemId = listsGoodsObj.goodsId
                itemListBean.seckillId = listsGoodsObj.seckillId
                itemListBean.num = listsGoodsObj.goodsNum
                goodsListFreight.add(itemListBean)
            }
            freightBean.orderItemList = goodsListFreight
            listsFreight.add(freightBean)
        }
        goodsFreight.sellerFreightParamList = listsFreight
        // Runs without a loading indicator. The total is summed in the EShopOrderFreightParseObj
        // branch of onSuccess.
        UKtNetRequest.getInstance().post(EShopApi.apiOrderAddresFreight + MBaseKtParamsObj().token, goodsFreight, EShopOrderFreightParseObj::class.java, false, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    /**
     * 订单添加
     */
    private fun orderAdd() {
        // Builds one OrderAddObj per seller group. Every group gets the same address, pay type,
        // source type and buyer message, plus its own sellerId and items.
        val orderObj = EShopOrderAddParamsObj()
        val listOrder = ArrayList<OrderAddObj>()
        for (orderGood in goodList!!) {
            val orderAddBean = OrderAddObj()
            val listItem = ArrayList<OrderItemObj>()
            orderAddBean.addId = addressId
            orderAddBean.payType = "1"//支付类型
            orderAddBean.sourceType = "1"//订单来源类型
            orderAddBean.buyerMessage = et_remarks?.text.toString()
            // When an invoice is requested, the taxpayer number is sent only for head type 1, and
            // for other head types it is sent as an empty string. When invoiceObj is null, which
            // the dialog listener can set, the invoice fields are never assigned.
            if (invoiceObj != null) {//是否开发票
                if (invoiceObj!!.isOpenInvoice) {
                    orderAddBean.invoiceType = invoiceObj!!.invoiceType.toString()
                    if (TextUtils.isEmpty(invoiceObj!!.invoiceHeadType.toString())) {
                        orderAddBean.invoiceHeadType = ""
                    } else {
                        orderAddBean.invoiceHeadType = invoiceObj!!.invoiceHeadType.toString()
                    }
                    orderAddBean.invoiceHead = invoiceObj!!.invoiceHead.toString()//发票抬头
                    if (invoiceObj!!.invoiceHeadType == 1) {
                        orderAddBean.taxpayersNumber = invoiceObj?.taxpayersNumber
                    } else {
                        orderAddBean.taxpayersNumber = ""
                    }
                } else {
                    orderAddBean.invoiceType = ""//发票类型
                    orderAddBean.invoiceHeadType = ""//发票抬头类型
                    orderAddBean.invoiceHead = ""//发票抬头
                    orderAddBean.taxpayersNumber = ""//纳税人识别号
                }
            }
            orderAddBean.couponId = ""//优惠券id
            orderAddBean.sellerId = orderGood.shoppingId
            orderAddBean.couponType = ""//优惠券类型
            // Tells the server whether the goods came from the cart ("1") or from a single product
            // page ("0").
            orderAddBean.cartCode = if (isShoppingCart) "1" else "0"
            for (itemList in orderGood.goodsList!!) {
                val itemOrder = OrderItemObj()
                itemOrder.itemId = itemList.goodsId
                itemOrder.num = itemList.goodsNum
                listItem.add(itemOrder)
            }
            // Uses the same duplicate merge as the price trial, but only within this seller group.
            if (listItem.size > 0) {
                for (i in 0 until listItem.size) {
                    var j = i + 1
                    while (j < listItem.size) {
                        if (TextUtils.equals(listItem[i].itemId, listItem[j].itemId)) {
                            listItem[i].num = listItem[i].num?.plus(listItem[j].num ?: 0)
                            listItem.removeAt(j)
                            j--
                        }
                        j++
                    }
                }
            }
            orderAddBean.orderItemList = listItem
            listOrder.add(orderAddBean)
        }
        orderObj.cartList = listOrder
        UKtNetRequest.getInstance().post(EShopApi.apiOrderAdd + MBaseKtParamsObj().token, orderObj, EShopOrderAddParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    /**
     * 秒杀订单添加
     */
    private fun addSeckillOrder(){
        // Creates a single flat order. The order-level fields get identical values on each pass of
        // the loop, and only orderItemList grows, collecting the items of all groups with their
        // seckillId and no merging.
        val orderObj = EShopSeckillOrderParamsObj()
        orderObj.orderItemList = ArrayList()
        for (orderGood in goodList!!) {
            orderObj.addId = addressId
            orderObj.payType = "1"
            orderObj.sourceType = "1"
            orderObj.buyerMessage = et_remarks?.text.toString()
            if (invoiceObj != null) {//是否开发票
                if (invoiceObj!!.isOpenInvoice) {
                    orderObj.invoiceType = invoiceObj!!.invoiceType.toString()
                    if (TextUtils.isEmpty(invoiceObj!!.invoiceHeadType.toString())) {
                        orderObj.invoiceHeadType = ""
                    } else {
                        orderObj.invoiceHeadType = invoiceObj!!.invoiceHeadType.toString()
                    }
                    orderObj.invoiceHead = invoiceObj!!.invoiceHead.toString()//发票抬头
                    if (invoiceObj!!.invoiceHeadType == 1) {
                        orderObj.taxpayersNumber = invoiceObj?.taxpayersNumber
                    } else {
                        orderObj.taxpayersNumber = ""
                    }
                } else {
                    orderObj.invoiceType = ""//发票类型
                    orderObj.invoiceHeadType = ""//发票抬头类型
                    orderObj.invoiceHead = ""//发票抬头
                    orderObj.taxpayersNumber = ""//纳税人识别号
                }
            }
            for (itemList in orderGood.goodsList!!) {
                val itemOrder = OrderItemObj()
                itemOrder.itemId = itemList.goodsId
                itemOrder.seckillId = itemList.seckillId
                itemOrder.num = itemList.goodsNum
                orderObj.orderItemList?.add(itemOrder)
            }
        }
        UKtNetRequest.getInstance().post(EShopApi.apiAddSeckillOrder + MBaseKtParamsObj().token, orderObj, EShopSeckillOrderAddParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }


    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is EShopOrderGoodsPriceParseObj) {//商品价格试算
            val goodsPriceAccurateReckonUtil = EShopAccurateReckonUtil()
            // The server total is divided by 100 at scale 2. Example: "12990" becomes "129.90". A
            // missing totalFee gives "0.00".
            goodsPrice = goodsPriceAccurateReckonUtil.divide(if(mBaseParseObj.data?.totalFee == null)"0.00" else mBaseParseObj.data?.totalFee ?: "0.00", "100", 2)
            tv_orderPrice?.text = "¥${EShopAccurateReckonUtil().decimalRetain(goodsPrice?: "0.00")}"
            // Freight is asked for only once an address is known. Otherwise initAddres followed by
            // an address refresh or an activity result starts it later.
            if (!TextUtils.isEmpty(addressId)) {
                requestGoodsOrderFreight()
            }
        } else if (mBaseParseObj is EShopOrderFreightParseObj) {//商品运费查询
            // Adds up each seller's postFee divided by 100. Example: fees 800 and 0 give 8.00 +
            // 0.00 = "8.00". With no data the total stays "0.00".
            var goodsFreightAddition = EShopAccurateReckonUtil()
            var goodsFreight = "0.00"
            if(mBaseParseObj.data != null){
                if(mBaseParseObj.data?.postFees != null){
                    for (freight in mBaseParseObj.data?.postFees!!) {
                        val divide = goodsFreightAddition.divide(freight.postFee, "100", 2)
                        goodsFreight = goodsFreightAddition.add(goodsFreight, divide, 2)
                    }
                }
            }
            this.goodsFreight = goodsFreight
            if (TextUtils.isEmpty(goodsPrice) || TextUtils.isEmpty(goodsFreight)) {
                return
            } else {
                // The grand total is freight plus goods price. Example: 8.00 + 129.90 gives
                // "137.90", which is shown in both the money label and the notes label.
                allPrice = goodsPrice?.let { EShopAccurateReckonUtil().add(goodsFreight, it, 2) }
                tv_orderMoney?.text = "¥$allPrice"
                tv_notes?.text = "¥$allPrice"
                tv_freight?.text = "¥$goodsFreight"
            }
        } else if (mBaseParseObj is EShopOrderAddParseObj) {//订单创建
            // For ordinary orders the server returns a list of order ids, and only the first is
            // kept for the result screen. The trade number is what the pay request uses.
            mOrderId = mBaseParseObj.data?.orderId?.get(0)
            mOutTradeNo = mBaseParseObj.data?.outTradeNo
            if (!TextUtils.isEmpty(mBaseParseObj.data?.outTradeNo)) {
                orderPay(mBaseParseObj.data?.outTradeNo)
            }
        } else if(mBaseParseObj is EShopSeckillOrderAddParseObj){
            // A seckill order returns a single order id instead of a list. Payment continues the
            // same way as for ordinary orders.
            mOrderId = mBaseParseObj.data?.orderId
            mOutTradeNo = mBaseParseObj.data?.outTradeNo
            if (!TextUtils.isEmpty(mBaseParseObj.data?.outTradeNo)) {
                orderPay(mBaseParseObj.data?.outTradeNo)
            }
        }else if (mBaseParseObj is EShopOrderPayParseObj) {//订单支付
            if (mBaseParseObj.data != null) {
                // The payment fields from the pay endpoint go directly to WXApiOperate.toPay.
                wxPay(mBaseParseObj.data!!)
            }
        } else if (mBaseParseObj is EShopAddressParses) {
            if (mBaseParseObj.data?.arr != null) {
                addresList = mBaseParseObj.data?.arr!!
            } else {
                addresList.clear()
            }
            // Placeholder text that initAddres replaces whenever an entry is picked.
            tv_addres?.text = "暂无地址"
            // Picks the shown address in this order: the entry whose id matches the current
            // address, then, only before anything has been picked, a default entry, or the entry at
            // index 0 when there is no default. Once isFirstAdddres is false, later refreshes only
            // keep the matching entry and clear the select flag on the rest.
            val hasDefault = addresList.any { it.df == 1 }
            for (addressBasesObj in addresList) {
                // indexOf returns the first equal element, so the index-0 fallback applies only to
                // the entry at the head of the list.
                val nIndex = addresList.indexOf(addressBasesObj)
                if (TextUtils.equals(addressId, addressBasesObj.addrId)) {
                    initAddres(addressBasesObj)
                    continue
                }
                if (addressBasesObj.df == 1 && isFirstAdddres) {
                    isFirstAdddres = false
                    initAddres(addressBasesObj)
                    continue
                }
                if (isFirstAdddres && nIndex == 0 && !hasDefault) {
                    isFirstAdddres = false
                    initAddres(addressBasesObj)
                    continue
                }
                addressBasesObj.isSelect = false
            }
            // An empty list hides the address card and clears addressId, so submission is refused
            // until an address is added.
            if (addresList.size == 0) {
                initAddres(null)
            }
            // Continues the chain after the address step: freight directly for seckill, or the
            // price trial without a loading indicator for ordinary goods.
            if(actionType == EShopGoodsActionType.ACTION_SECKILL){
                requestGoodsOrderFreight()
            }else{
                requestGoodsOrderPrice(false)
            }
        }
    }

    /**
     * Transport failure, matched by endpoint. Clearing the cached value makes the next submit tap
     * request it again instead of creating the order.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        if (url == EShopApi.apiOrderPrice) {
            goodsPrice = null
        } else if (url == EShopApi.apiOrderAddresFreight) {
            goodsFreight = null
        }
    }

    /**
     * The server answered, but the result was parsed as a failure. The matching cached value is
     * cleared, with the same effect on submit.
     */
    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        if (mBaseParseObj is EShopOrderGoodsPriceParseObj) {//商品价格试算
            goodsPrice = null
        } else if (mBaseParseObj is EShopOrderFreightParseObj) {//商品运费查询
            goodsFreight = null
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new address was picked. Only freight is requested again, because the price-trial
        // request carries no address.
        if (requestCode == 5001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                val addressObj = data.getSerializableExtra("M_OBJ") as EShopAddressObj
                initAddres(addressObj)
                requestGoodsOrderFreight()
            }
        }
    }

    /**
     * Stores the dialog's choice, which may be null, for use by orderAdd and addSeckillOrder.
     * Invoice types 0 and 1 get a label, and any other type leaves the label unchanged.
     */
    override fun onEShopOrderInvoiceListener(invoiceObj: EShopInvoiceObj?) {
        this.invoiceObj = invoiceObj
        if (invoiceObj == null) {
            tv_invoice?.text = "不开具发票"
        } else {
            if (!invoiceObj.isOpenInvoice) {
                tv_invoice?.text = "不开具发票"
            } else {
                when (invoiceObj.invoiceType) {
                    0 -> tv_invoice?.text = "普通发票-${invoiceObj.invoiceHead}"
                    1 -> tv_invoice?.text = "企业发票-${invoiceObj.invoiceHead}"
                }
            }
        }

    }

    /**
     * A non-null address becomes the current one, shows the address card and turns off automatic
     * selection. Null clears addressId and addressObj and shows the "add address" row instead.
     */
    private fun initAddres(mShippingAddressObj: EShopAddressObj?) {
        if (mShippingAddressObj != null) {
            isFirstAdddres = false
            addressObj = mShippingAddressObj
            cl_defaultAddres?.visibility = View.VISIBLE
            cl_addAddres?.visibility = View.GONE
            addressId = mShippingAddressObj.addrId.toString()
            tv_name?.text = mShippingAddressObj.receiverName
            tv_phone?.text = mShippingAddressObj.receiverMobile
            tv_addres?.text = "${mShippingAddressObj.receiverState}${mShippingAddressObj.receiverCity}${mShippingAddressObj.receiverDistrict}${mShippingAddressObj.receiverAddress}"
            // The default badge is shown only for df 1, and df 0 hides it. Other values leave it
            // as it was.
            when (mShippingAddressObj.df) {
                0 -> tv_default?.visibility = View.GONE
                1 -> tv_default?.visibility = View.VISIBLE
            }
        } else {
            addressId = null
            addressObj = null
            cl_defaultAddres?.visibility = View.GONE
            cl_addAddres?.visibility = View.VISIBLE
        }
    }

    /**
     * 支付流水号
     */
    private fun orderPay(mOutTradeNo: String?) {
        // Asks the pay endpoint for payment fields for this trade number. Unlike the other posts,
        // no content type is passed.
        val orderPayObj = EShopOrderPayParamsObj()
        orderPayObj.outTradeNo = mOutTradeNo
        UKtNetRequest.getInstance().post(EShopApi.apiWeiXinPay + MBaseKtParamsObj().token, orderPayObj, EShopOrderPayParseObj::class.java, true, this)
    }

    /**
     * 微信调起支付
     */
    private fun wxPay(orderPayObj: OrderPayObj) {
        // The callback runs for any errCode. It passes the code, the trade number and the order id
        // to the result screen, sets RESULT_OK and closes this screen, so payment outcomes are
        // handled there.
        WXApiOperate.toPay(this, orderPayObj.appid, orderPayObj.partnerid, orderPayObj.packageValue, orderPayObj.noncestr,
                orderPayObj.prepayid, orderPayObj.timestamp, orderPayObj.sign, object : WXApiOperate.WXPayInter {
            override fun onPayResult(errCode: Int, errStr: String?, openId: String?) {
                val intent = Intent(this@EShopOrderConfirmActivity, EShopOrderPaymentResultActivity::class.java)
                intent.putExtra("M_PAY_RESULT", errCode)
                intent.putExtra("M_ORDER_NUMBER", mOutTradeNo)
                intent.putExtra("M_ESHOP_ORDER_ID", mOrderId)
                intent.putExtra("M_STATE", true)
                startActivity(intent)
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the shared invoice dialog so that it does not outlive this activity.
        EShopGoodsDetalInvoiceDialog.getInstance().closeDialog()
    }

    /**
     * 更新地址广播
     */
    inner class MyBroadCast : BroadcastReceiver() {
        /**
         * Refreshes the address list without a loading indicator. The entry matching the current
         * addressId stays selected, and the price or freight request runs again.
         */
        override fun onReceive(context: Context, intent: Intent) {
            if (TextUtils.equals(intent.action, "BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA")) {
                queryAddres(false)
            }
        }
    }
}

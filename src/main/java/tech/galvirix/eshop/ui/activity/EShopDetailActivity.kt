/*
 * Shows a product detail screen: at start it loads the product detail, its spec options and its
 * reviews, and once the detail arrives it loads recommended goods page by page as the user reaches
 * the bottom. Every server reply comes back through onSuccess, which branches on the response
 * type, fills the info, review, config and recommendation views, and stores the selected item,
 * seller id and item ids that later requests and buttons read. A scroll listener keeps the status
 * bar style, the two title bars and the highlighted section tab in step with the scroll position,
 * and the tab buttons scroll back to their sections. The spec dialog sends the chosen spec and
 * item back, and the buy and add-to-cart buttons use that item and quantity after a login check.
 */
package tech.galvirix.eshop.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UToastUtil
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.request.EShopAddCartParamsObj
import tech.galvirix.eshop.bean.request.EShopGoodsDetailParamsObj
import tech.galvirix.eshop.bean.request.EShopGoodsEstimateParamsObj
import tech.galvirix.eshop.bean.request.EShopGoodsNormsParamsObj
import tech.galvirix.eshop.bean.request.EShopMoreGoodsParamsObj
import tech.galvirix.eshop.bean.response.EShopGoodsDetailParseObj
import tech.galvirix.eshop.bean.response.EShopGoodsEstimateParseObj
import tech.galvirix.eshop.bean.response.EShopMoreGoodsParseObj
import tech.galvirix.eshop.bean.response.EShopNormsGoodsDetailParseObj
import tech.galvirix.eshop.bean.response.EShopShoppingNormsParseObj
import tech.galvirix.eshop.bean.response.ItemBean
import tech.galvirix.eshop.bean.response.MoreGoodsItemObj
import tech.galvirix.eshop.bean.response.OrderGoodsBean
import tech.galvirix.eshop.bean.response.OrderGoodsInfo
import tech.galvirix.eshop.bean.response.RecordObj
import tech.galvirix.eshop.ui.view.EShopGoodsDetailConfigView
import tech.galvirix.eshop.ui.view.EShopGoodsDetailEvaluateView
import tech.galvirix.eshop.ui.view.EShopGoodsDetailInfoView
import tech.galvirix.eshop.ui.view.EShopGoodsDetailMoreView
import tech.galvirix.eshop.ui.view.EShopGoodsDetalNormsDialog

/**
 * description 商品详情页
 */
class EShopDetailActivity : MBaseKtActivity() {

    //商品iD
    private var goodsId: String? = null
    /**
     * Seller id taken from the detail response's goods. It is sent as sellerId when paging
     * recommendations and stays null if the detail had no goods.
     */
    private var shoppingId: String? = null
    //页面滑动距离
    private var scrollY: Int = 0
    //加入购物车商品件数
    private var goodsNum: Int = 1
    //商品规格
    private var goodsNorms: String? = null
    //id列表
    private var goodsIdList: ArrayList<String>? = ArrayList()
    //商品列表
    private var recordList: ArrayList<MoreGoodsItemObj>? = ArrayList()
    //不同规格的商品对象
    private var goodsItem: ItemBean? = null
    /**
     * All item variants returned with the detail. The add-to-cart button does nothing until this
     * is set, which happens only when the detail response arrives.
     */
    private var goodsItems: List<ItemBean>? = null
    //加载更多（标识）
    private var isLast: Boolean = false
    /**
     * Next recommendation page to request, starting at 1. It goes up by one only after a page of
     * at least 10 records, and isLast above is true only while another page may follow.
     */
    private var inPage: Int = 1

    override fun onLayoutResID() = R.layout.activity_shop_detail

    /**
     * Reapplies the status bar style for the last scroll position with the same 25 px threshold as
     * the scroll listener: style 1 past 25, style 2 at 25 or less. Returning to the screen
     * therefore keeps the style that matches where the page was left.
     */
    override fun onResume() {
        super.onResume()
        if (scrollY > 25) {
            setStatusStype(1)
        } else {
            setStatusStype(2)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initReceiver(MyBroadCast(), "BROADCAST_ESHOP_ORDER_PAY_FINSH")
        // goodsId is read from the bundle passed to initView under "GOODS_ID". When it is null or
        // empty, initData sends no requests and the page stays unfilled.
        goodsId = savedInstanceState?.getString("GOODS_ID")
        initUI()
    }

    private fun initUI() {
        //关闭嵌套滑动
        findViewById<NestedScrollView>(R.id.sv_scrollView)?.setNestedScrollingEnabled(false)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The three requests run on their own and may return in any order, because onSuccess
        // handles each by type. The recommendation request is not sent here: it needs the seller
        // id and item ids from the detail response.
        if (!TextUtils.isEmpty(goodsId)) {
            //获取商品详情
            requestGoodsInfo()
            //查询规格参数
            queryGoodsNorms()
            //商品评价
            queryGoodsEstimateList()
        }
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        //滑动监听
        findViewById<NestedScrollView>(R.id.sv_scrollView)?.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // Runs on every scroll step and does four things in order: sets the status bar style,
            // swaps the title bars, loads the next recommendation page at the bottom, and picks
            // the highlighted section tab.
            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                this@EShopDetailActivity.scrollY = scrollY
                if (scrollY <= 25) {
                    setStatusStype(2)
                } else {
                    setStatusStype(1)
                }
                // Any downward step shows the second title bar. The first bar comes back only when
                // the view returns to exactly 0, so scrolling part of the way up keeps the second
                // bar.
                if (scrollY > oldScrollY) {
                    findViewById<ConstraintLayout>(R.id.cl_title2).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.cl_title1).visibility = View.GONE
                }
                if (scrollY == 0) {
                    findViewById<ConstraintLayout>(R.id.cl_title2).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.cl_title1).visibility = View.VISIBLE
                }

                // This is the largest possible scroll offset, content height minus viewport
                // height. For example, a 3000 px child in an 1800 px viewport gives 1200, so the
                // next page is requested only when scrollY is exactly 1200 and the last page held
                // at least 10 records.
                val measuredHeight = v!!.getChildAt(0).measuredHeight - v.measuredHeight
                if (scrollY == measuredHeight && isLast) {
                    requestMoreGoods()
                }

                // Screen y positions of the four sections, read fresh on each scroll event.
                val locationGood = IntArray(2)
                findViewById<EShopGoodsDetailInfoView>(R.id.es_info)?.getLocationOnScreen(locationGood)

                val locationEvaluate = IntArray(2)
                findViewById<EShopGoodsDetailEvaluateView>(R.id.es_evaluate)?.getLocationOnScreen(locationEvaluate)

                val locationDetil = IntArray(2)
                findViewById<EShopGoodsDetailConfigView>(R.id.es_config)?.getLocationOnScreen(locationDetil)

                val locationRecommend = IntArray(2)
                findViewById<EShopGoodsDetailMoreView>(R.id.es_more)?.getLocationOnScreen(locationRecommend)

                // The threshold is three times (status bar height + 44) px; a 72 px status bar
                // gives 348. All four checks run in order and each later match overwrites the
                // earlier one, so the lowest section whose top has passed the threshold ends up
                // highlighted.
                if (locationGood[1] <= (getStatusBarHeight(this@EShopDetailActivity) + 44) * 3) {
                    setTilteState(findViewById<EShopGoodsDetailInfoView>(R.id.es_info))
                }

                if (locationEvaluate[1] <= (getStatusBarHeight(this@EShopDetailActivity) + 44) * 3) {
                    setTilteState(findViewById<EShopGoodsDetailEvaluateView>(R.id.es_evaluate))
                }

                if (locationDetil[1] <= (getStatusBarHeight(this@EShopDetailActivity) + 44) * 3) {
                    setTilteState(findViewById<EShopGoodsDetailConfigView>(R.id.es_config))
                }

                if (locationRecommend[1] <= (getStatusBarHeight(this@EShopDetailActivity) + 44) * 3) {
                    setTilteState(findViewById<EShopGoodsDetailMoreView>(R.id.es_more))
                }
            }
        })

        //选择商品规格
        EShopGoodsDetalNormsDialog.getInstance().setGoodsDetailClickListener(object : EShopGoodsDetalNormsDialog.GoodsDetailClickListener {
            // A spec choice in the dialog first stores the spec as a ";" joined string. It then
            // asks the server for the item matching that goods id and spec, and onSuccess passes
            // the reply to the dialog.
            override fun onGoodsNormsSelectListener(goodsId: String?, spec: String?) {

                newGoodsNorms(spec)
                queryGoodsInfo(goodsId, spec)
            }

            // Confirming in the dialog makes the chosen item the current one, which the buy and
            // add-to-cart buttons read.
            override fun onGoodsNormsDetermineListener(goodsItem: ItemBean?, oldItemId: String?, positon: Int?) {
                newGoodsItem(goodsItem)
            }
        })
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back2)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_good)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_evaluate)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_detil)?.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_recommend)?.setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.ll_shoppingCar)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_purchase)?.setOnClickListener(this)
        findViewById<TextView>(R.id.tv_joinCar)?.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.rl_good -> {//商品选择
                val scroll = findViewById<NestedScrollView>(R.id.sv_scrollView)
                scroll?.scrollTo(0, 0)
            }
            R.id.rl_evaluate -> {//商品评价
                val scroll = findViewById<NestedScrollView>(R.id.sv_scrollView)
                if (scroll != null) {
                    // Scrolls so the section's top lands below the status bar plus one and a half
                    // title heights. For example, top 2000, status bar 72 and title 120 give 2000
                    // - (72 + 180) = 1748. Only the 1.5 product is truncated to Int. The !!
                    // operators throw if the section or the first title bar is absent from the
                    // layout.
                    var y = findViewById<EShopGoodsDetailEvaluateView>(R.id.es_evaluate)?.top!!
                    scroll.scrollTo(0, y - (getStatusBarHeight(this) + ((
                            findViewById<ConstraintLayout>(R.id.cl_title1)?.height!!) * 1.5).toInt()))
                }
            }
            R.id.rl_detil -> {//商品详情
                val scroll = findViewById<NestedScrollView>(R.id.sv_scrollView)
                if (scroll != null) {
                    // Uses the same offset rule as the review tab, applied to the config section's
                    // top.
                    var y = findViewById<EShopGoodsDetailConfigView>(R.id.es_config)?.top!!
                    scroll.scrollTo(0, y - (getStatusBarHeight(this) + ((
                            findViewById<ConstraintLayout>(R.id.cl_title1)?.height!!) * 1.5).toInt()))
                }
            }
            R.id.rl_recommend -> {//商品推荐
                val scroll = findViewById<NestedScrollView>(R.id.sv_scrollView)
                if (scroll != null) {
                    // Uses the same offset rule again, applied to the recommendation section's
                    // top.
                    var y = findViewById<EShopGoodsDetailMoreView>(R.id.es_more)?.top!!
                    scroll.scrollTo(0, y - (getStatusBarHeight(this) + ((
                            findViewById<ConstraintLayout>(R.id.cl_title1)?.height!!) * 1.5).toInt()))
                }
            }
            R.id.ll_shoppingCar -> {//购物车
                // With no user id, the login screen is opened through the router by its class
                // name. Otherwise the cart screen opens and this screen finishes.
                if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
                } else {
                    startActivity(Intent(this, EShopShoppingCartActivity::class.java))
                    finish()
                }
            }
            R.id.tv_purchase -> {//立即购买
                if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
                } else {
                    // Builds a one-line order from the current item and goodsNum. The item fields
                    // are null if no item was loaded or selected. The spec is flattened by
                    // specToMap, which gives an empty string for a null spec.
                    val orderGoodsInfo = OrderGoodsBean()
                    orderGoodsInfo.shoppingName = goodsItem?.seller
                    orderGoodsInfo.shoppingId = goodsItem?.sellerId
                    val goodsInfo = OrderGoodsInfo()
                    goodsInfo.goodsName = goodsItem?.title
                    goodsInfo.couponType = null
                    goodsInfo.goodsNum = goodsNum
                    goodsInfo.goodsPhoto = goodsItem?.image
                    goodsInfo.goodsPrice = goodsItem?.price
                    goodsInfo.goodsSpec = specToMap(goodsItem?.spec)
                    goodsInfo.goodsId = goodsItem?.id
                    goodsInfo.goodsStock = goodsItem?.stockCount
                    val goodsInfos: ArrayList<OrderGoodsInfo> = ArrayList()
                    goodsInfos.add(goodsInfo)
                    orderGoodsInfo.goodsList = goodsInfos

                    //跳转订单确认页
                    val bundle = Bundle()
                    bundle.putSerializable("GOODS_INFO", orderGoodsInfo)
                    // The order travels as a Serializable extra under "GOODS_INFO", so
                    // OrderGoodsBean must be Serializable. IS_SHOPPING_CART is sent as false on
                    // this path.
                    startActivity(Intent(this, EShopOrderConfirmActivity::class.java).putExtras(bundle).putExtra("IS_SHOPPING_CART", false))
                }
            }
            R.id.iv_back, R.id.iv_back2 -> {//返回
                finish()
            }
            R.id.tv_joinCar -> {//加入购物车
                if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
                } else {
                    // goodsItems is set only by the detail response, so a tap that comes before it
                    // arrives sends no request.
                    if (goodsItems == null) {
                        return
                    }
                    // The cart request uses the id of the currently selected item.
                    addCart(goodsItem?.id)
                }
            }
        }
    }

    /**
     * tilte状态
     */
    private fun setTilteState(view: View) {
        // Exactly one tab is highlighted at a time: bold, 16 sp and underline shown. The other
        // three go back to monospace, 14 sp and no underline.
        when (view.id) {
            R.id.es_info -> {
                findViewById<TextView>(R.id.tv_good)?.typeface = Typeface.DEFAULT_BOLD
                findViewById<View>(R.id.v_goodLine)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_good)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                findViewById<TextView>(R.id.tv_evaluate)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_evaluateLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_evaluate)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                findViewById<TextView>(R.id.tv_detail)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_detailLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_detail)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                findViewById<TextView>(R.id.tv_recommend)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_recmmendLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_recommend)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            R.id.es_evaluate -> {
                findViewById<TextView>(R.id.tv_good)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_goodLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_good)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                findViewById<TextView>(R.id.tv_evaluate)?.typeface = Typeface.DEFAULT_BOLD
                findViewById<View>(R.id.v_evaluateLine)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_evaluate)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                findViewById<TextView>(R.id.tv_detail)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_detailLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_detail)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                findViewById<TextView>(R.id.tv_recommend)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_recmmendLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_recommend)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            R.id.es_config -> {
                findViewById<TextView>(R.id.tv_good)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_goodLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_good)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                findViewById<TextView>(R.id.tv_evaluate)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_evaluateLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_evaluate)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                findViewById<TextView>(R.id.tv_detail)?.typeface = Typeface.DEFAULT_BOLD
                findViewById<View>(R.id.v_detailLine)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_detail)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                findViewById<TextView>(R.id.tv_recommend)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_recmmendLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_recommend)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            }
            R.id.es_more -> {
                findViewById<TextView>(R.id.tv_good)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_goodLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_good)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                findViewById<TextView>(R.id.tv_evaluate)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_evaluateLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_evaluate)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                findViewById<TextView>(R.id.tv_detail)?.typeface = Typeface.MONOSPACE
                findViewById<View>(R.id.v_detailLine)?.visibility = View.GONE
                findViewById<TextView>(R.id.tv_detail)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                findViewById<TextView>(R.id.tv_recommend)?.typeface = Typeface.DEFAULT_BOLD
                findViewById<View>(R.id.v_recmmendLine)?.visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_recommend)?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            }
        }
    }

    /**
     * 商品详情
     */
    private fun requestGoodsInfo() {
        // GET keyed by goodsId; the reply comes back to onSuccess as EShopGoodsDetailParseObj.
        val req: EShopGoodsDetailParamsObj = EShopGoodsDetailParamsObj()
        req.goodsId = this@EShopDetailActivity.goodsId
        UKtNetRequest.getInstance().get(EShopApi.apiGoodsDetail, req, EShopGoodsDetailParseObj::class.java, true, this)
    }

    /**
     * 加入购物车
     */
    private fun addCart(itemId: String?) {
        // Sends the item id and the current goodsNum, with the token from MBaseKtParamsObj
        // appended to the URL. The reply is parsed as a plain MBaseParseObj, so onSuccess handles
        // it in its final branch.
        val req: EShopAddCartParamsObj = EShopAddCartParamsObj()
        req.itemId = itemId
        req.num = goodsNum
        UKtNetRequest.getInstance().post(EShopApi.apiAddCart + MBaseKtParamsObj().token, req, MBaseParseObj::class.java, true, this)
    }

    /**
     * 商品推荐
     */
    private fun requestMoreGoods() {
        // Asks for page inPage of the seller's goods as a raw JSON body. It passes the ids of this
        // product's items from goodsIdList, and the token is appended to the URL.
        val req: EShopMoreGoodsParamsObj = EShopMoreGoodsParamsObj()
        req.pageNo = inPage
        req.sellerId = shoppingId
        req.itemId = goodsIdList
        UKtNetRequest.getInstance().post(EShopApi.apiMoreGoods + MBaseKtParamsObj().token, req, EShopMoreGoodsParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    /**
     * 商品规格信息
     */
    private fun queryGoodsNorms() {
        // Reuses the detail params object, carrying only goodsId, against the spec endpoint;
        // onSuccess sends a non-empty list to the info view.
        val req: EShopGoodsDetailParamsObj = EShopGoodsDetailParamsObj()
        req.goodsId = this@EShopDetailActivity.goodsId
        UKtNetRequest.getInstance().get(EShopApi.apiQueryGoodsNorms, req, EShopShoppingNormsParseObj::class.java, true, this)
    }

    /**
     * 当前商品信息
     */
    private fun queryGoodsInfo(goodsId: String?, spec: String?) {
        // Asks for the single item matching a goods id and spec. Unlike the other requests, it
        // passes false for the fourth argument.
        val req: EShopGoodsNormsParamsObj = EShopGoodsNormsParamsObj()
        req.goodsId = goodsId
        req.spec = spec
        UKtNetRequest.getInstance().post(EShopApi.apiQueryNormsGoodsDetail, req, EShopNormsGoodsDetailParseObj::class.java, false, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    /**
     * 评价列表
     */
    private fun queryGoodsEstimateList() {
        // Review query keyed by commodityId, set to goodsId; onSuccess shows at most three of the
        // returned records.
        val req: EShopGoodsEstimateParamsObj = EShopGoodsEstimateParamsObj()
        req.commodityId = this@EShopDetailActivity.goodsId
        UKtNetRequest.getInstance().post(EShopApi.apiGoodsEstimate, req, EShopGoodsEstimateParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    /**
     * Branches on the concrete response type. Any type not matched here falls into the final
     * branch, and that includes the add-to-cart reply.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        if (mBaseParseObj is EShopGoodsDetailParseObj) {
            val obj = (mBaseParseObj as EShopGoodsDetailParseObj).data
            if (obj != null) {
                // Stored first because the add-to-cart button checks it. Each section view is
                // filled only when data is present.
                goodsItems = obj.itemList
                findViewById<EShopGoodsDetailInfoView>(R.id.es_info)?.setData(obj.goods, obj.goodsDesc, obj.itemList)
                findViewById<EShopGoodsDetailEvaluateView>(R.id.es_evaluate)?.setShoppingData(obj.sellerInfo)
                findViewById<EShopGoodsDetailConfigView>(R.id.es_config)?.setData(obj.goodsDesc)
            }
            val goods = obj?.goods
            // shoppingId becomes null when the response has no data or no goods, and
            // requestMoreGoods then sends a null sellerId.
            shoppingId = if (obj == null || goods == null) {
                null
            } else {
                goods.sellerId
            }
            // The item ids go into the recommendation request. The first item becomes the default
            // selection for buy and add-to-cart until the dialog confirms another.
            obj?.itemList?.forEach { goodsIdList?.add(it.id) }
            goodsItem = obj?.itemList?.get(0)
            // Recommendation paging starts here, after the detail is known, because it needs
            // shoppingId and the item ids.
            requestMoreGoods()
        } else if (mBaseParseObj is EShopMoreGoodsParseObj) {
            val obj = (mBaseParseObj as EShopMoreGoodsParseObj).data
            if (obj == null) {
                return
            }
            val count = obj.records?.size!!

            // Records pile up across pages in recordList, and the whole list is handed to the view
            // each time.
            obj.records?.forEach {
                recordList?.add(it)
            }
            findViewById<EShopGoodsDetailMoreView>(R.id.es_more)?.setData(recordList)
            // Pages of 10 or more records mean more may follow, so isLast turns true and inPage
            // goes up. For example, page 1 with 10 records moves on to page 2; page 2 with 4
            // records then sets isLast false and tells the view there is no more.
            if (obj.records?.size!! >= 10) {
                isLast = true
                inPage += 1
            } else {
                isLast = false
                findViewById<EShopGoodsDetailMoreView>(R.id.es_more)?.moreLast(false)
            }
        } else if (mBaseParseObj is EShopShoppingNormsParseObj) {
            val obj = (mBaseParseObj as EShopShoppingNormsParseObj).data
            if (obj != null && obj.list != null && obj.list!!.size > 0) {
                findViewById<EShopGoodsDetailInfoView>(R.id.es_info).setNormsData(obj.list!!)
            }
        } else if (mBaseParseObj is EShopNormsGoodsDetailParseObj) {
            val res: ItemBean? = (mBaseParseObj as EShopNormsGoodsDetailParseObj).data
            // Null data means the server returned no item for the chosen spec, and a long toast
            // says the goods are off the shelf. Otherwise the item goes to the dialog.
            if (res == null) {
                UToastUtil.showToastLong("该商品已下架")
            } else {
                EShopGoodsDetalNormsDialog.getInstance().setNormsGoodsInfo(res)
            }

        } else if (mBaseParseObj is EShopGoodsEstimateParseObj) {
            var goodEstimate = (mBaseParseObj as EShopGoodsEstimateParseObj).data
            if (goodEstimate != null) {
                //只取前三条评价
                val records = ArrayList<RecordObj>()
                // Keeps the first three reviews. The loop breaks once an item's position, found
                // with indexOf, is above 2, so it keeps indices 0, 1 and 2. They are passed with
                // the total count and goodsId to the review view.
                for (item in goodEstimate.records!!) {
                    if (goodEstimate.records!!.indexOf(item) > 2) {
                        break
                    }
                    records.add(item)
                }
                findViewById<EShopGoodsDetailEvaluateView>(R.id.es_evaluate).setEvaluateData(records, goodEstimate.total, goodsId)
            }
        } else { //加入购物车
            // The broadcast goes through LocalBroadcastManager, so only receivers registered in
            // this app process for that action receive it.
            UToastUtil.showToastLong("加入购物车成功")
            val intent = Intent()
            intent.action = "BROADCAST_ESHOP_SHOPPING_CART_UP_DATA"
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }

    }

    /**
     * Any failed parsed request, not only the recommendation one, resets the recommendation view
     * through initUI.
     */
    override fun onFailed(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onFailed(jsonStr, mBaseParseObj)
        findViewById<EShopGoodsDetailMoreView>(R.id.es_more)?.initUI()
    }

    /**
     * Same reset for failures that come back as a URL and message rather than a parsed object.
     */
    override fun onFailed(url: String, faileStr: String) {
        super.onFailed(url, faileStr)
        findViewById<EShopGoodsDetailMoreView>(R.id.es_more)?.initUI()
    }

    /**
     * 改变商品详情信息
     */
    private fun newGoodsItem(goodsItem: ItemBean?) {
        // goodsNum comes from the confirmed item, and the !! throws if the item or its goodsNum is
        // null. The info view gets goodsNorms, the last non-empty spec stored by newGoodsNorms,
        // for both of its spec arguments.
        this.goodsItem = goodsItem
        goodsNum = goodsItem?.goodsNum!!

        findViewById<EShopGoodsDetailInfoView>(R.id.es_info).setNewGoodsInfo(this.goodsItem, goodsNorms, goodsNorms)
    }

    /**
     * 商品加入的规格
     */
    private fun newGoodsNorms(goodsNorms: String?) {
        //获取规格信息
        if (!TextUtils.isEmpty(goodsNorms)) {
            this.goodsNorms = specToMap(goodsNorms)
        }
    }

    /**
     * 规格转换为string
     */
    private fun specToMap(specStr: String?): String {
        // Joins the values of a spec JSON object, in entry order, with ";" after each one and
        // quotes removed. For example, {"color":"red","size":"L"} gives "red;L;". Gson returns
        // null for a null input, so the result is "". Non-string values keep their JSON text form.
        val specToString = StringBuffer()
        val jsonObject: JsonObject = Gson().fromJson(specStr, JsonObject::class.java) ?: return ""
        val entrySet: Set<Map.Entry<String, JsonElement>> = jsonObject.entrySet()
        if (entrySet != null) {
            for ((_, value) in entrySet) {
                val value = value.toString()
                specToString.append(value.replace("\"", ""))
                specToString.append(";")
            }
        }
        return specToString.toString()
    }

    inner class MyBroadCast : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            TextUtils.equals(intent.action, "BROADCAST_ESHOP_ORDER_PAY_FINSH")
        }
    }

    //获取状态栏高度
    private fun getStatusBarHeight(context: Context): Int {
        // Reads the platform dimen resource status_bar_height in pixels. The tab threshold and the
        // section scroll offsets both use it.
        var resources = context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }

}

/*
 * Shows one goods item in a single RecyclerView built from four stacked delegate adapters: head,
 * content, more goods and load-more. The screen loads through a chain of requests. initEvent asks
 * for the goods detail, and onSuccess passes each response to the handler that initData registered
 * for that response's class. Each handler fills its section and then sends the next request, in
 * this order: detail, specs, reviews, more goods. Cart and purchase buttons first open spec
 * selection; the shared spec dialog's confirm listener then runs the action stored in
 * selectSpecCallback exactly once. A shared-element placeholder image covers the list until the
 * transition ends or, without a transition, until the detail arrives; only then are the buttons
 * enabled.
 */
package tech.galvirix.eshop.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionSet
import android.view.View
import android.widget.ImageView

import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.core.view.ViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.VirtualLayoutManager
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate
import android.view.LayoutInflater
import com.android.baselib.util.UToastUtil
import com.chad.library.adapter.base.entity.MultiItemEntity
import tech.galvirix.eshop.bean.response.GoodsDescImg
import com.bumptech.glide.Glide
import com.google.android.material.transition.platform.MaterialFade
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.android.synthetic.main.module_eshop_rv_shop_details_opt.*

import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.SquareWidthImageView
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.request.EShopAddCartParamsObj
import tech.galvirix.eshop.bean.request.EShopCommandRquestObjJava
import tech.galvirix.eshop.bean.request.EShopCreatePasswordObj
import tech.galvirix.eshop.bean.request.EShopGoodsDetailParamsObj
import tech.galvirix.eshop.bean.request.EShopGoodsEstimateParamsObj
import tech.galvirix.eshop.bean.request.EShopGoodsNormsParamsObj
import tech.galvirix.eshop.bean.request.EShopMoreGoodsParamsObj
import tech.galvirix.eshop.bean.response.EShopGoodsDetailParseObj
import tech.galvirix.eshop.bean.response.EShopGoodsEstimateParseObj
import tech.galvirix.eshop.bean.response.EShopMoreGoodsParseObj
import tech.galvirix.eshop.bean.response.EShopNormsGoodsDetailParseObj
import tech.galvirix.eshop.bean.response.EShopShoppingNormsParseObj
import tech.galvirix.eshop.bean.response.EshopCreatePassWordParseObj
import tech.galvirix.eshop.bean.response.ItemBean
import tech.galvirix.eshop.bean.response.OrderGoodsBean
import tech.galvirix.eshop.bean.response.OrderGoodsInfo
import tech.galvirix.eshop.enums.EShopGoodsActionType
import tech.galvirix.eshop.enums.ShareType
import tech.galvirix.eshop.ui.view.EShopGoodsDetailInfoView
import tech.galvirix.eshop.ui.view.EShopGoodsDetalNormsDialog
import tech.galvirix.eshop.ui.view.EShopShareGoodsDialog
import tech.galvirix.eshop.vlayout.BaseDelegateAdapter
import tech.galvirix.eshop.vlayout.DetailsContentAdapter
import tech.galvirix.eshop.vlayout.DetailsHeadAdapter
import tech.galvirix.eshop.vlayout.DetailsMoreAdapter
import tech.galvirix.eshop.vlayout.ItemType
import tech.galvirix.eshop.vlayout.LoadMoreAdapter

/**
 * Every listened click goes to the single when-dispatch in onClick, which compares the clicked
 * view against each bound view.
 */
class EShopDetailsOptActivity : MBaseKtActivity(), View.OnClickListener {

    var goodId: String? = null
    /**
     * The spec item confirmed in the spec dialog. It stays null until the user confirms a spec,
     * and both cart and purchase read it at that point.
     */
    private var goodsItem: ItemBean? = null
    var invoice: String? = null
    /**
     * Quantity sent to the cart and order screens. It starts at 1 and is replaced by the confirmed
     * item's goodsNum.
     */
    private var goodsNum = 1

    /**
     * The chosen spec values in specToMap's "value;value;" form, shown in the head view after
     * confirmation.
     */
    private var goodsNorms: String? = null

    /**
     * Page number for the next more-goods request. It starts at 0 and is incremented after each
     * more-goods response.
     */
    var morePageNum: Int = 0

    /**
     * Vertical scroll distance summed from onScrolled deltas and reset to 0 whenever the list is
     * back at its top.
     */
    var offsetDy: Int = 0

    /**
     * Scroll distance in pixels at which the second title bar reaches full opacity.
     */
    var threshold: Float = 500F

    /**
     * Action to run after the user confirms a spec, set by the cart or purchase click and cleared
     * after one use.
     */
    private var selectSpecCallback: (() -> Unit)? = null

    companion object {
        /**
         * When seckillCode is 1, the target changes to the seckill screen and the two ids swap
         * extras: goodsId "g", seckillId "s" and code 1 give GOODS_ID "s" and EXT_GOODS_ID "g";
         * any other code gives GOODS_ID "g" and EXT_GOODS_ID "s".
         */
        fun startActivity(context: Context, goodsId: String, seckillId: String = "",
                          seckillCode: Int = 0) {
            context.startActivity(Intent(context,
                    if (seckillCode == 1) EShopDetailsOptSeckillActivity::class.java else EShopDetailsOptActivity::class.java).apply {
                putExtra("GOODS_ID", if (seckillCode == 1) seckillId else goodsId)
                putExtra("EXT_GOODS_ID", if (seckillCode != 1) seckillId else goodsId)
            })
        }

        const val transitionUrl = "transitionUrl"

        fun startActivityWithTransition(activity: Activity, intent: Intent, img: ImageView, imgUrl: String) {
            // beforeClickTime is kept in the companion, so it is shared by every caller; a second
            // launch within 1000 ms of the last accepted one is dropped.
            if (System.currentTimeMillis() - beforeClickTime < 1000) return
            beforeClickTime = System.currentTimeMillis()
            intent.putExtra(transitionUrl, imgUrl)
            // The source image and the placeholder in the opened screen must carry the same
            // transition name so the shared-element animation can pair them.
            if (hasTransition(intent)) {
                ViewCompat.setTransitionName(img, transitonName)
                ActivityCompat.startActivity(activity, intent,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                Pair<View, String>(img, transitonName)).toBundle())
            } else activity.startActivity(intent)
        }

        /**
         * Shared-element transitions run only when an image URL was passed and the device is on
         * API 21 or higher. initTransition and the detail handler use the same check to decide who
         * removes the placeholder.
         */
        fun hasTransition(intent: Intent) = !intent.getStringExtra(transitionUrl).isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

        var beforeClickTime: Long = 0

        const val transitonName = "eshop_details_img_transitionname"
    }


    /**
     * The placeholder image gets the launching view's transition name and image, so the animation
     * lands on it. When the bounds change finishes, run removes the placeholder, which also
     * enables the buttons. Without a transition the method returns at once, and the detail handler
     * removes the placeholder instead.
     */
    private fun initTransition(run: () -> Unit = { removePlaceHolderView() }) {
        if (!hasTransition(intent)) return
        ViewCompat.setTransitionName(findViewById<SquareWidthImageView>(R.id.placeHolderImg), transitonName)
        Glide.with(this).load(intent.getStringExtra(transitionUrl)).into(findViewById<SquareWidthImageView>(R.id.placeHolderImg))
        TransitionSet().run {
            addListener(object : Transition.TransitionListener {
                override fun onTransitionEnd(transition: Transition?) {
                    run.invoke()
                }

                override fun onTransitionResume(transition: Transition?) {
                }

                override fun onTransitionPause(transition: Transition?) {
                }

                override fun onTransitionCancel(transition: Transition?) {
                }

                override fun onTransitionStart(transition: Transition?) {
                }
            })
            addTransition(ChangeBounds())
            addTarget(findViewById<SquareWidthImageView>(R.id.placeHolderImg))
            // Only the placeholder is targeted, and with the exit transition set to null, going
            // back runs no shared-element exit animation.
            window.sharedElementEnterTransition = this
            window.sharedElementExitTransition = null
        }
        // The rest of the window fades in while the shared image moves into place.
        window.enterTransition = MaterialFade()
    }

    /**
     * Sets the status bar style from the current scroll: style 1 once past the threshold, while
     * the opaque title bar shows, and style 2 near the top.
     */
    override fun onResume() {
        super.onResume()
        if (offsetDy > threshold) {
            setStatusStype(1)
        } else {
            setStatusStype(2)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initTransition()
        // Tab positions 0 to 3 map to sections through setupLinkage.getPosition; the tab titles
        // are goods, reviews, details and recommendations.
        topBarClickView?.bindDataWithClick(listOf("商品", "评价", "详情", "推荐")) { position, _ ->
            setupLinkage.scrollTo(position)
        }

        mRv.layoutManager = virtualLayoutManager
        mRv.adapter = vAdapter

        // Title bar cross-fade. With the threshold at 500, a summed offset of 250 gives the second
        // bar alpha 0.5; any positive offset hides the first bar completely.
        mRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                offsetDy += dy
                // Summed deltas can drift from the true position, so the sum is reset to 0
                // whenever the list cannot scroll further up.
                if (!mRv.canScrollVertically(-1))
                    offsetDy = 0

                cl_title2.alpha = offsetDy / threshold
                cl_title1.alpha = if (offsetDy > 0) 0f else 1f
                // At alpha 0 the second bar is GONE, so it takes no touches while invisible.
                cl_title2.visibility = if (cl_title2.alpha == 0f) View.GONE else View.VISIBLE
            }
        })

        mRv.apply {
            // A dedicated pool keeps up to 10 recommend rows for reuse, and the item animator is
            // removed so rows added by the async handlers appear without animation.
            setRecycledViewPool(RecyclerView.RecycledViewPool().apply {
                setMaxRecycledViews(ItemType.RECOMMEND_ITEM.type, 10)
            })
            setItemViewCacheSize(10)
            itemAnimator = null

        }

        // Buttons stay disabled and dimmed until removePlaceHolderView runs.
        enable(false)

        tv_joinCar.setOnClickListener(this)
        ll_shoppingCar.setOnClickListener(this)
        tv_purchase.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        iv_share2.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        iv_back2.setOnClickListener(this)


        // The spec dialog is a shared instance; onDestroy clears it. Selecting a spec stores its
        // formatted text and asks the server for that variant's price and image, and the answer
        // reaches the dialog through the EShopNormsGoodsDetailParseObj handler.
        EShopGoodsDetalNormsDialog.getInstance().setGoodsDetailClickListener(object : EShopGoodsDetalNormsDialog.GoodsDetailClickListener {
            override fun onGoodsNormsSelectListener(goodsId: String?, spec: String?) {
                //1.选择规格
                newGoodsNorms(spec)
                //2.查询商品（获取商品的价格和图片）
                queryGoodsInfo(goodsId, spec)
            }

            override fun onGoodsNormsDetermineListener(goodsItem: ItemBean?, oldItemId: String?, position: Int?) {
                newGoodsItem(goodsItem)
                // The pending cart or purchase action runs only after a confirmed spec has been
                // stored by newGoodsItem, and it is cleared so a later confirmation does not
                // repeat it.
                selectSpecCallback?.run { invoke() }
                selectSpecCallback = null
            }
        })
    }

    /**
     * Turns on or off the list's nested scrolling and the three bottom actions together, and dims
     * the actions to half opacity while they are off.
     */
    fun enable(status: Boolean) {
        mRv.isNestedScrollingEnabled = status
        tv_joinCar.isEnabled = status
        tv_purchase.isEnabled = status
        ll_shoppingCar.isEnabled = status

        tv_joinCar.alpha = if (status) 1f else .5f
        tv_purchase.alpha = if (status) 1f else .5f
        ll_shoppingCar.alpha = if (status) 1f else .5f
    }


    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Reads the goods id before any handler is registered. Without an id no handler is
        // registered, so onSuccess ignores every response.
        gotoGoodsConfig(savedInstanceState)
        if (goodId.isNullOrEmpty()) {
            return
        }

        //注册商品详情返回，查询商品规格(购物车需要的内容)
        registerEvent(EShopGoodsDetailParseObj::class.java) {
            // Builds the first rows from the detail response. Head section: goods info view, then
            // the review head. Content section: details head, one row per description image, then
            // the recommend head. The specs request follows whether or not data was present.
            it.data?.let { data ->
                invoice = data.goods.invoice
                // 商品信息头部(图片、价格、规格入口)、评价头部、详情图片、推荐标题
                val headView = LayoutInflater.from(this).inflate(R.layout.module_eshop_rv_shop_details_base, mRv, false)
                // Share taps inside the info view go through the same login-checked
                // createSharePassword as the toolbar share icons.
                headView.findViewById<EShopGoodsDetailInfoView>(R.id.multi_es_info).apply {
                    setData(data.goods, data.goodsDesc, data.itemList)
                    setOnShareClickListener(object : EShopGoodsDetailInfoView.ShareClickListener {
                        override fun onShareClickListener() = createSharePassword()
                    })
                }
                topAdapter.addHeadView(headView)
                topAdapter.addDataSort(DetailsHeadAdapter.UserEvaluateHeadBean())
                contentAdapter.addDataSort(object : MultiItemEntity {
                    override fun getItemType() = ItemType.GOODS_CONTENT_HEAD.type
                })
                // Image URLs are taken from the description HTML by getImgStr, one GoodsDescImg
                // row each; an HTML text with no img tags adds no rows.
                contentAdapter.addDataWithFinishBack(getImgStr(data.goodsDesc.introduction).map { url -> GoodsDescImg(url) }) {}
                contentAdapter.addDataSort(object : MultiItemEntity {
                    override fun getItemType() = ItemType.RECOMMEND_HEAD.type
                })
            }
            queryGoodsNorms(goodId ?: "")
            // With a transition the placeholder is removed when the animation ends; without one it
            // goes as soon as the detail arrives.
            if (!hasTransition(intent)) {
                removePlaceHolderView()
            }
        }
        //查询商品规格（给用户选择规格的）

        registerEvent(EShopShoppingNormsParseObj::class.java) { mBaseParseObj ->
            if (mBaseParseObj.data != null) {
                //获取规格集合
                val goodsDetailInfoView = topAdapter.headLayout.findViewById<EShopGoodsDetailInfoView>(R.id.multi_es_info)
                // Specs are handed to the info view only when the list is non-empty, but the
                // review request below is sent in every case.
                if (mBaseParseObj.data?.list?.isNotEmpty() == true) {
                    goodsDetailInfoView.setNormsData(mBaseParseObj.data?.list!!)
                }
            }
            // Next step of the chain, sent after specs whether or not any were returned.
            queryGoodsEstimateList(goodId ?: "")
        }

        registerEvent(EShopGoodsEstimateParseObj::class.java) {
            it.data?.let { data ->
                // 最多显示三条评价
                topAdapter.addDataSort(data.records.take(3))
                // The total count is shown even though only the first three records become rows.
                topAdapter.updateUserEvaluateCount(data.total, goodId ?: "")
            }
            // goodsItem is only set after a spec is confirmed, so on first load the seller id here
            // is normally null.
            requestMoreGoods(morePageNum, goodsItem?.sellerId?.toString(), arrayListOf(goodId ?: ""))
        }

        //4.更多商品
        registerEvent(EShopMoreGoodsParseObj::class.java) {
            // Each more-goods response appends its records and advances the page, so a later
            // request asks for the following page.
            it.data?.records?.let { records -> moreAdapter.addDataWithFinishBack(records) {} }
            morePageNum++
        }

        //5.规格商品详情(规格点击使用)
        registerEvent(EShopNormsGoodsDetailParseObj::class.java) {
            // A null variant means the chosen spec cannot be sold; a toast reports the goods as
            // off the shelf.
            if (it.data == null) {
                UToastUtil.showToastLong("该商品已下架")
            } else {
                EShopGoodsDetalNormsDialog.getInstance().setNormsGoodsInfo(it.data)
            }
        }

        // onSuccess matches the exact response class, so only responses parsed as plain
        // MBaseParseObj reach this handler. In this screen that is the add-to-cart request.
        registerEvent(MBaseParseObj::class.java) {
            UToastUtil.showToastLong("加入购物车成功")
            val intent = Intent()
            // Receivers registered with LocalBroadcastManager for this action are told that the
            // cart changed.
            intent.action = "BROADCAST_ESHOP_SHOPPING_CART_UP_DATA"
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }

        registerEvent(EshopCreatePassWordParseObj::class.java) {
            // A missing command is passed to the share dialog as an empty string.
            EShopShareGoodsDialog.getInstance().showDialog(this@EShopDetailsOptActivity, it.data?.command
                    ?: "", ShareType.SHARE_WX, EShopGoodsActionType.ACTION_ORDINARY)
        }
    }

    /**
     * Extracts image URLs from HTML in two passes. The first pattern finds img tag text; the
     * second takes each src value, stopping at a quote, a closing bracket or whitespace. For
     * example <img class="x" src="a.jpg"> yields a.jpg, and unquoted src=b.png> yields b.png.
     */
    private fun getImgStr(htmlStr: String): List<String> {
        val list = arrayListOf<String>()
        val pImage = Pattern.compile("<img.*src\\s*=\\s*(.*?)[^>]*?>", Pattern.CASE_INSENSITIVE)
        val mImage: Matcher = pImage.matcher(htmlStr)
        while (mImage.find()) {
            val img: String = mImage.group()
            // 匹配src
            val m: Matcher = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(img)
            // Every src found inside the matched text is kept, so several tags caught in one match
            // still give one entry each.
            while (m.find()) {
                list.add(m.group(1))
            }
        }
        return list
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        // The initial details request is made here, with or without a transition.
        //1.查询商品详情
        requestGoodsInfo(goodId ?: "")
    }

    /**
     * First step of the load chain; its response is handled by the EShopGoodsDetailParseObj
     * handler registered in initData.
     */
    private fun requestGoodsInfo(goodId: String) {
        val re = EShopGoodsDetailParamsObj()
        re.goodsId = goodId
        UKtNetRequest.getInstance().get(EShopApi.apiGoodsDetail, re, EShopGoodsDetailParseObj::class.java, false, this)
    }

    /**
     * 获取商品规格信息
     */
    private fun queryGoodsNorms(goodId: String) {
        val parmas = EShopGoodsDetailParamsObj().apply { goodsId = goodId }
        // Sent only from the detail handler; the specs response starts the review request.
        UKtNetRequest.getInstance().get(EShopApi.apiQueryGoodsNorms, parmas, EShopShoppingNormsParseObj::class.java, false, this)
    }

    /**
     * 查询商品评价
     *
     * @param goodId
     */
    private fun queryGoodsEstimateList(goodId: String) {
        val parmas = EShopGoodsEstimateParamsObj().apply { commodityId = goodId }
        // Sent only from the specs handler; reviews are posted as raw JSON with the id in
        // commodityId.
        UKtNetRequest.getInstance().post(EShopApi.apiGoodsEstimate, parmas, EShopGoodsEstimateParseObj::class.java, false, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }


    /**
     * 获取更多商品
     *
     * @param page
     * @param sellerId
     * @param goodsIdList
     */
    private fun requestMoreGoods(page: Int, sellerId: String?, goodsIdList: ArrayList<String>?) {
        val obj = EShopMoreGoodsParamsObj().apply {
            this.pageNo = page
            this.sellerId = sellerId
            this.itemId = goodsIdList
        }
        // A token from a new MBaseKtParamsObj is appended to the endpoint path; the body carries
        // the page, the seller and the current goods id list.
        UKtNetRequest.getInstance().post(EShopApi.apiMoreGoods + MBaseKtParamsObj().token, obj, EShopMoreGoodsParseObj::class.java, false, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    /**
     * 加入购物车
     *
     * @param itemId
     */
    private fun addCart(itemId: String) {
        // Sends the current goodsNum as the quantity. The id comes from the confirmed spec item,
        // or an empty string when none is set.
        val obj = EShopAddCartParamsObj().apply {
            this.itemId = itemId
            this.num = goodsNum
        }

        UKtNetRequest.getInstance().post(EShopApi.apiAddCart + MBaseKtParamsObj().token, obj, MBaseParseObj::class.java, true, this)
    }

    /**
     * 查询商品规格详情信息
     *
     * @param goodsId 商品id
     */
    private fun queryGoodsInfo(goodsId: String?, spec: String?) {
        val obj = EShopGoodsNormsParamsObj().apply {
            this.goodsId = goodsId
            this.spec = spec
        }
        // Asks for the price and image of the goods with the chosen spec; the dialog is updated
        // from the response.
        UKtNetRequest.getInstance().post(EShopApi.apiQueryNormsGoodsDetail, obj, EShopNormsGoodsDetailParseObj::class.java, false, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    /**
     * callback方式管理回调，避免每个接口都需要重写onSuccess()
     */
    private val eventMap = LinkedHashMap<Class<*>, (Any) -> Unit>()

    /**
     * Runs the base handling first, then calls the callback registered for the response's exact
     * runtime class. Responses with no registered class do nothing here.
     */
    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        eventMap[mBaseParseObj.javaClass]?.invoke(mBaseParseObj)
    }

    /**
     * Adapters are created lazily on first use by vAdapter, and each starts with an empty list
     * that the response handlers fill.
     */
    private val virtualLayoutManager: VirtualLayoutManager by lazy { VirtualLayoutManager(this) }
    private val topAdapter: DetailsHeadAdapter by lazy { DetailsHeadAdapter(arrayListOf(), this) }
    private val contentAdapter: DetailsContentAdapter by lazy { DetailsContentAdapter(arrayListOf(), this) }
    private val moreAdapter: DetailsMoreAdapter by lazy { DetailsMoreAdapter(arrayListOf(), this) }
    private val loadMoreAdapter: LoadMoreAdapter by lazy { LoadMoreAdapter(this) }


    //总控制器，将各个adapter以队列的方式合并到一起
    private val vAdapter: BaseDelegateAdapter by lazy {
        // Sections appear in the order the adapters are added: head, content, more goods,
        // load-more. The tab positions in setupLinkage depend on this order.
        val baseDelegateAdapter = BaseDelegateAdapter(virtualLayoutManager, true)
        baseDelegateAdapter.addAdapter(topAdapter)
        baseDelegateAdapter.addAdapter(contentAdapter)
        baseDelegateAdapter.addAdapter(moreAdapter)
        baseDelegateAdapter.addAdapter(loadMoreAdapter)
        baseDelegateAdapter
    }

    // 顶部标签与列表位置的联动
    private val setupLinkage by lazy {
        object {
            /**
             * Tab index to adapter position of its section head. Each adapter wraps its rows in an
             * empty container at each end, so if the head has 3 items and the content has 5, tab 1
             * maps to 1 (the review head), tab 2 to 4 (the details head) and tab 3 to 6 (the
             * recommend head, the last content row).
             */
            fun getPosition(index: Int): Int = when (index) {
                0 -> 0
                1 -> 1
                2 -> topAdapter.itemCount + 1
                else -> topAdapter.itemCount + contentAdapter.itemCount - 2
            }

            /**
             * Every tab except the first is offset by the status bar and title height, so the
             * section head comes to rest below the overlaid title bar instead of behind it.
             */
            fun scrollTo(index: Int) {
                virtualLayoutManager.scrollToPositionWithOffset(getPosition(index), if (index == 0) 0 else getExtraHeight())
            }
        }
    }

    /**
     * 选择规格赋值
     */
    private fun newGoodsItem(goodsItem: ItemBean?) {
        // Stores the confirmed item and its quantity, then shows its info with the formatted spec
        // string, which is passed twice.
        this.goodsItem = goodsItem
        this.goodsNum = goodsItem?.goodsNum!!
        val goodsDetailInfoView = topAdapter.headLayout.findViewById<EShopGoodsDetailInfoView>(R.id.multi_es_info)
        goodsDetailInfoView.setNewGoodsInfo(this.goodsItem, goodsNorms, goodsNorms)
    }

    /**
     * 选择规格赋值
     */
    private fun newGoodsNorms(goodsNorms: String?) {

        // An empty selection leaves the previous spec string unchanged.
        if (!TextUtils.isEmpty(goodsNorms)) {
            this.goodsNorms = specToMap(goodsNorms)
        }
    }

    /**
     * Joins the values of a JSON object, each followed by ";" with its quotes removed. For example
     * {"color":"red","size":"L"} becomes "red;L;". When parsing gives no object, the result is an
     * empty string.
     */
    private fun specToMap(specStr: String?): String {
        val sb = StringBuffer()
        val spec = Gson().fromJson(specStr, JsonObject::class.java)
        val e = spec?.entrySet()
        if (null != e) {
            for (entry in e) {
                sb.append(entry.value.toString().replace("\"", ""))
                sb.append(";")
            }
        }
        return sb.toString()
    }

    /**
     * The placeholder rectangle goes at once; the container is hidden and the buttons enabled 200
     * ms later.
     */
    private fun removePlaceHolderView() {
        placeHolder.removeView(placeHolderRect)
        placeHolder.postDelayed({
            placeHolder.visibility = View.GONE
            enable(true)
        }, 200L)
    }

    /**
     * For example, a 72 px status bar and a 120 px title give 72 + 180 = 252 px.
     */
    private fun getExtraHeight(): Int {
        val statusBarHeight = getStatusBarHeight(this)
        return statusBarHeight + (cl_title1?.height!! * 1.5).toInt()
    }

    private fun getStatusBarHeight(context: Context): Int {
        val resources = context.resources
        // Looks up the platform's status_bar_height dimension by name and returns its pixel size.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resourceId)
    }


    /**
     * With no user id, the login screen is opened through the router by class name and the
     * caller's action stops.
     */
    private fun isVerifyLogin(): Boolean {
        if (TextUtils.isEmpty(MUserManager.getInstance().userId)) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
            return false
        }
        return true
    }

    /**
     * 注册接口返回的回调
     * @param mClass
     * @param back
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> registerEvent(mClass: Class<T>, back: (value: T) -> Unit) {
        // Keys the callback by class, wrapped with an unchecked cast to its type. Registering the
        // same class again replaces the earlier callback.
        eventMap[mClass] = { back(it as T) }
    }

    override fun onClick(view: View) {
        super.onClick(view)

        when (view) {
            tv_joinCar -> {
                if (isVerifyLogin()) {
                    // The cart request is deferred: it is sent from the dialog's confirm listener,
                    // once a spec has been chosen.
                    selectSpecCallback = {
                        addCart(goodsItem?.id ?: "")
                    }
                    doClickSelectSpec()
                }
            }

            ll_shoppingCar -> if (isVerifyLogin()) {
                // The cart screen is opened with FLAG_ACTIVITY_NEW_TASK.
                startActivity(Intent(this, EShopShoppingCartActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }

            tv_purchase -> {
                if (!isVerifyLogin()) return
                // The order is built only when the spec is confirmed, so it uses that confirmed
                // item, quantity and formatted spec. It opens order confirmation with the seller
                // bean holding one goods entry, IS_SHOPPING_CART false, and the invoice state.
                selectSpecCallback = {
                    // OrderGoodsInfo has its own goodsItem, which would hide this screen's inside apply.
                    val goodsItem = this.goodsItem
                    val goodsBean = OrderGoodsBean().apply {
                        shoppingName = goodsItem?.seller
                        shoppingId = goodsItem?.sellerId
                    }
                    val goodsInfo = OrderGoodsInfo().apply {
                        goodsName = goodsItem?.title
                        couponType = null
                        goodsNum = this@EShopDetailsOptActivity.goodsNum
                        goodsPhoto = goodsItem?.image
                        goodsPrice = goodsItem?.price
                        goodsSpec = specToMap(goodsItem?.spec)
                        goodsId = goodsItem?.id
                        goodsStock = goodsItem?.stockCount
                        invoice = this@EShopDetailsOptActivity.invoice
                    }
                    goodsBean.goodsList = arrayListOf(goodsInfo)
                    startActivity(Intent(this@EShopDetailsOptActivity, EShopOrderConfirmActivity::class.java).putExtras(Bundle().apply { putSerializable("GOODS_INFO", goodsBean) }).putExtra("IS_SHOPPING_CART", false).putExtra("INVOICE_STATE", goodsInfo.invoice))
                }
                doClickSelectSpec()
            }

            // Both share icons, one for each title bar, go through the same login-checked request.
            iv_share, iv_share2 -> createSharePassword()

            iv_back, iv_back2 -> finish()
        }
    }

    /**
     * Requires login, then asks the server for a share command for this goods id with product type
     * 0; the response opens the share dialog.
     */
    private fun createSharePassword() {
        if (!isVerifyLogin()) return
        val re = EShopCreatePasswordObj().apply {
            goodsId = this@EShopDetailsOptActivity.goodId
            productType = 0
        }
        val obj = EShopCommandRquestObjJava("0", re)
        UKtNetRequest.getInstance().post(EShopApi.apiCreateSharePassword, obj, EshopCreatePassWordParseObj::class.java, true, this)

    }

    /**
     * Opens spec selection through the head info view. The view comes from headLayout, so the
     * detail response must have added the head first.
     */
    private fun doClickSelectSpec() {
        val view = topAdapter.headLayout.findViewById<EShopGoodsDetailInfoView>(R.id.multi_es_info)
        view.doSelectSpec()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onLayoutResID(): Int {
        return R.layout.module_eshop_rv_shop_details_opt
    }

    /**
     * An OpenUIObj passed as M_OBJ takes priority, and its goodsId is used only when non-empty.
     * Otherwise the id is read from the saved state under GOODS_ID.
     */
    private fun gotoGoodsConfig(savedInstanceState: Bundle?) {
        val mObj = intent.getSerializableExtra("M_OBJ") as OpenUIObj?
        if (mObj != null) {
            val map = mObj.appParams
            if (!TextUtils.isEmpty(map["goodsId"])) {
                this.goodId = map["goodsId"]
            }
        } else {
            goodId = savedInstanceState?.getString("GOODS_ID").toString()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tears down the shared spec dialog, whose listener set in initView calls into this
        // activity.
        EShopGoodsDetalNormsDialog.getInstance().clearDialog()
    }


}

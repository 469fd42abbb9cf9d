/*
 * Shows one flash-sale (seckill) product as a single scrolling list and drives its purchase and
 * share actions. Network replies reach onSuccess and are routed by their exact response class
 * through eventMap to the handlers set up in initData. The detail reply builds the header and
 * content rows and then asks for evaluations. The evaluation reply arms paging of the seller's
 * other goods, and each page of those goods fills moreAdapter. Buying runs through a login check,
 * the spec dialog, snapUp and then the order confirm screen, while the top tab bar and the list
 * stay in step through offsetDy and the setupLinkage listener.
 */
package tech.galvirix.eshop.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.enums.UContentType
import com.android.baselib.router.URouterOperate
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.module_eshop_rv_shop_details_opt.*
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.MBaseKtActivity
import tech.galvirix.botulib.ui.view.webview.bean.OpenUIObj
import tech.galvirix.botulib.util.MUserManager
import tech.galvirix.eshop.R
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.request.EShopCommandRquestObjJava
import tech.galvirix.eshop.bean.request.EShopCreatePasswordObj
import tech.galvirix.eshop.bean.request.EShopGoodsEstimateParamsObj
import tech.galvirix.eshop.bean.request.EShopMoreGoodsParamsObj
import tech.galvirix.eshop.bean.request.EShopSeckillGoodsDetailsParamsObj
import tech.galvirix.eshop.bean.request.EShopSeckillGoodsSnapUpParamsObj
import tech.galvirix.eshop.bean.response.CustomAttributeObj
import tech.galvirix.eshop.bean.response.EShopGoodsEstimateParseObj
import tech.galvirix.eshop.bean.response.EShopMoreGoodsParseObj
import tech.galvirix.eshop.bean.response.EShopSeckillGoodsDetailsData
import tech.galvirix.eshop.bean.response.EShopSeckillGoodsDetailsParseObj
import tech.galvirix.eshop.bean.response.EshopCreatePassWordParseObj
import tech.galvirix.eshop.bean.response.GoodsBean
import tech.galvirix.eshop.bean.response.GoodsDescBean
import tech.galvirix.eshop.bean.response.GoodsDescImg
import tech.galvirix.eshop.bean.response.ItemBean
import tech.galvirix.eshop.bean.response.NormsObj
import tech.galvirix.eshop.bean.response.OrderGoodsBean
import tech.galvirix.eshop.bean.response.OrderGoodsInfo
import tech.galvirix.eshop.bean.response.RecordObj
import tech.galvirix.eshop.enums.EShopGoodsActionType
import tech.galvirix.eshop.enums.ShareType
import tech.galvirix.eshop.toJson
import tech.galvirix.eshop.toSafeLong
import tech.galvirix.eshop.ui.view.EShopGoodsDetailInfoView
import tech.galvirix.eshop.ui.view.EShopGoodsDetalNormsDialog
import tech.galvirix.eshop.ui.view.EShopShareGoodsDialog
import tech.galvirix.eshop.vlayout.BaseDelegateAdapter
import tech.galvirix.eshop.vlayout.DetailsContentAdapter
import tech.galvirix.eshop.vlayout.DetailsHeadAdapter
import tech.galvirix.eshop.vlayout.DetailsMoreAdapter
import tech.galvirix.eshop.vlayout.ItemType
import tech.galvirix.eshop.vlayout.LoadMoreAdapter
import tech.galvirix.eshop.vlayout.TableHolderBean

class EShopDetailsOptSeckillActivity : MBaseKtActivity(), View.OnClickListener {

    /**
     * Maps a response class to its handler; lookup uses the reply's exact runtime class, so a
     * subclass reply does not reach a handler registered for its parent, and registering a class
     * again replaces the earlier handler.
     */
    private val eventMap: LinkedHashMap<Class<*>, (Any?) -> Unit> = LinkedHashMap()
    /**
     * Scroll distance in pixels at which the second title bar reaches full opacity; for example,
     * offsetDy 250 gives an alpha of 0.5.
     */
    var threshold = 500f
    var goodId: String? = null
    var extGoodId: String? = null
    private var goodsNorms: String? = null
    var invoice: String? = null
    /**
     * Running sum of vertical scroll, reset to 0 whenever the list cannot scroll further up; tab
     * jumps also set it directly.
     */
    var offsetDy = 0
    /**
     * Last requested page of the seller's other goods; it is pre-incremented before each request,
     * so the first request asks for page 1.
     */
    var morePageNum = 0
    internal var goodsItem: ItemBean? = null
    /**
     * Quantity sent with the snap-up and the order; it starts at 1 and is replaced by the dialog's
     * choice in newGoodsItem.
     */
    private var goodsNum = 1
    /**
     * One-shot action run after the spec dialog confirms; it is cleared after running or when the
     * dialog is dismissed, so a later confirm does not repeat an old purchase.
     */
    internal var selectSpecCallback: (() -> Unit)? = null

    internal val virtualLayoutManager by lazy {
        VirtualLayoutManager(this)
    }

    internal val topAdapter by lazy {
        DetailsHeadAdapter(mutableListOf(), this)
    }
    internal val contentAdapter by lazy {
        DetailsContentAdapter(mutableListOf(), this)
    }
    internal val moreAdapter by lazy {
        DetailsMoreAdapter(mutableListOf(), this)
    }
    internal val loadMoreAdapter by lazy {
        LoadMoreAdapter(this)
    }

    /**
     * The adapters are added in list order (header, content, more goods, load-more footer), and
     * that order sets where each group's rows sit in the list.
     */
    internal val vAdapter by lazy {
        BaseDelegateAdapter(virtualLayoutManager, true).apply {
            addAdapter(topAdapter)
            addAdapter(contentAdapter)
            addAdapter(moreAdapter)
            addAdapter(loadMoreAdapter)
        }
    }

    override fun onLayoutResID(): Int {
        return R.layout.module_eshop_rv_shop_details_opt
    }

    override fun onResume() {
        super.onResume()
        // Picks status bar style 1 once the page is scrolled past threshold, otherwise style 2, so
        // returning to the screen keeps the style that matches the current title bar.
        if (offsetDy > threshold) {
            setStatusStype(1)
        } else {
            setStatusStype(2)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        topBarClickView?.bindDataWithClick(
            listOf("商品", "评价", "详情", "推荐")
        ) { index, _ ->
            when (index) {
                // Tab 0 goes back to the very top and zeroes offsetDy, so the scroll listener
                // shows the first title bar again.
                0 -> {
                    //商品
                    mRv.scrollToPosition(0)
                    virtualLayoutManager.scrollToPositionWithOffset(0, 0)
                    offsetDy = 0
                }
                else -> {
                    val indexType = when (index) {
                        1 -> vAdapter.findPositionByType(ItemType.USER_EVALUATE_HEAD.type)//评价
                        2 -> vAdapter.findPositionByType(ItemType.GOODS_CONTENT_HEAD.type)//详情
                        3 -> vAdapter.findPositionByType(ItemType.RECOMMEND_HEAD.type)//推荐
                        else -> -1
                    }
                    if (indexType != -1) {
                        // The evaluation tab sets offsetDy exactly to threshold, so the second
                        // title is fully opaque. The other tabs use half of Int.MAX_VALUE, which
                        // is large enough to keep it opaque while still leaving room for later dy
                        // additions.
                        offsetDy = if (index == 1) threshold.toInt() else Int.MAX_VALUE / 2
                        // The linkage listener is detached during the programmatic jump so the
                        // scroll events it causes cannot reselect a different tab. It is
                        // re-attached in a post, after the jump has been laid out.
                        mRv.removeOnScrollListener(setupLinkage)
                        mRv.scrollToPosition(indexType)
                        // Offsets the target row by the status bar plus the title height so that
                        // its heading lands below the overlaid title bar and is not hidden under
                        // it.
                        virtualLayoutManager.scrollToPositionWithOffset(indexType, getExtraHeight())
                        mRv.post {
                            mRv.addOnScrollListener(setupLinkage)
                        }
                    }
                }
            }
        }

        mRv.let {
            it.layoutManager = virtualLayoutManager
            it.adapter = vAdapter
            it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    offsetDy += dy
                    if (!mRv.canScrollVertically(-1)) {
                        offsetDy = 0
                    }
                    // Fades the second title in over the first threshold pixels of scroll, while
                    // the first title disappears as soon as there is any scroll at all.
                    cl_title2.alpha = offsetDy / threshold
                    cl_title1.alpha = if (offsetDy > 0) 0f else 1f
                    cl_title2.visibility = if (cl_title2.alpha == 0f) View.GONE else View.VISIBLE
                }

            })
            val recycledViewPool = RecyclerView.RecycledViewPool().apply {
                // Lets up to 10 recommended-goods views be recycled, because the more-goods
                // section can grow through paging.
                setMaxRecycledViews(ItemType.RECOMMEND_ITEM.type, 10)
            }
            it.setRecycledViewPool(recycledViewPool)
            it.setItemViewCacheSize(10)
            it.itemAnimator = null
        }

        // Controls start disabled and at half opacity until the detail has loaded;
        // removePlaceHolderView turns them back on, and the purchase button is decided separately
        // by the detail data.
        enable(false)
        tv_purchase.enable(false)
        tv_joinCar.setOnClickListener(this)
        ll_shoppingCar.setOnClickListener(this)
        tv_purchase.setOnClickListener(this)
        iv_share.setOnClickListener(this)
        iv_share2.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        iv_back2.setOnClickListener(this)
        EShopGoodsDetalNormsDialog.getInstance()
            .setGoodsDetailClickListener(object : EShopGoodsDetalNormsDialog.GoodsDetailClickListener {
                override fun onGoodsNormsSelectListener(goodsNorms: String?, oldSpec: String?) {

                }

                // The confirmed selection replaces the current item and quantity first, and only
                // then does the pending purchase callback run, so snapUp uses the newly chosen
                // values.
                override fun onGoodsNormsDetermineListener(goodsItem: ItemBean?, oldItemId: String?, position: Int?) {
                    newGoodsItem(goodsItem)
                    selectSpecCallback?.invoke()
                    selectSpecCallback = null
                }
            })
        initBottomView()
    }

    internal fun enable(status: Boolean) {
        mRv.isNestedScrollingEnabled = status
        tv_joinCar.enable(status)
        ll_shoppingCar.enable(status)
    }

    /**
     * Greys a view to half alpha while disabled, so the disabled state is visible as well as
     * blocking clicks.
     */
    internal fun View.enable(status: Boolean) {
        isEnabled = status
        alpha = if (status) 1f else 0.5f
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // The ids must be read from the intent or the saved state before the empty-id check.
        // Without a goodId no handlers are registered, and onSuccess then finds nothing to run.
        gotoGoodsConfig(savedInstanceState)
        if (goodId.isNullOrEmpty()) {
            return
        }
        registerEvent(EShopSeckillGoodsDetailsParseObj::class.java) { eShopSeckillGoodsDetailsParseObj ->
            val dataBean = eShopSeckillGoodsDetailsParseObj.data
            // The detail data is kept on the list's tag; the evaluation handler casts it back.
            // The tag is null when the detail has no data.
            mRv.tag = dataBean
            if (dataBean != null) {
                // covert2ItemBeanList always yields a single item, so index 0 is that item.
                this.goodsItem = covert2ItemBeanList(dataBean)[0]
                goodsNorms = specToMap(goodsItem?.spec)
                val headView = LayoutInflater.from(this).inflate(
                    R.layout.module_eshop_rv_shop_details_base,
                    mRv, false
                )
                val goodsDetailInfoView =
                    headView.findViewById<EShopGoodsDetailInfoView>(R.id.multi_es_info)
                goodsDetailInfoView.setData(
                    covert2GoodsBean(dataBean),
                    covert2GoodsDesc(dataBean),
                    covert2ItemBeanList(dataBean)
                )
                // The two lambdas disable and enable the purchase button, letting the info view
                // switch it as the sale's timing changes.
                goodsDetailInfoView.setSeckillData(dataBean, {
                    tv_purchase.enable(false)
                }) {
                    tv_purchase.enable(true)
                }
                goodsDetailInfoView.setNormsData(covert2NormsList(dataBean))
                goodsDetailInfoView.bindSpecSelectDialogDimissCallback {
                    selectSpecCallback = null
                }
                headView.findViewById<View>(R.id.cl_selectNorms).run {
                    // This calls the activity-level enable(false) rather than the View extension,
                    // keeping scroll and the cart buttons off until removePlaceHolderView
                    // re-enables them 200 ms later.
                    this@EShopDetailsOptSeckillActivity.enable(false)
                    isClickable = true
                }
                headView.findViewById<EShopGoodsDetailInfoView>(R.id.multi_es_info).setOnShareClickListener(object : EShopGoodsDetailInfoView.ShareClickListener {
                    override fun onShareClickListener() {
                        createSharePassword()
                    }
                })
                topAdapter.addHeadView(headView)
                removePlaceHolderView()

                // Purchase stays disabled when the sale state is 1 or 3 and is enabled for every
                // other state.
                tv_purchase.enable(dataBean.state != 1 && dataBean.state != 3)
            }

            dataBean?.sellerInfo?.let {
                topAdapter.addDataSort(it)
            }

            dataBean?.customAttributeItems?.let {
                // customAttributeItems is a JSON array string; an empty string skips parsing and
                // adds no table row.
                val list = if (it.isNotEmpty()) GsonUtils.fromJson<ArrayList<CustomAttributeObj>>(
                    it,
                    object : TypeToken<ArrayList<CustomAttributeObj>>() {}.type
                ) else null
                list?.let {
                    contentAdapter.addDataSort(TableHolderBean(it))
                }
            }

            dataBean?.run {
                val descList = mutableListOf<GoodsDescImg>()
                introduction?.let {
                    // Each img src found in the HTML introduction becomes one image row; the head
                    // positions are refreshed only after the adapter has finished adding them.
                    getImgStr(it).forEach {
                        descList.add(GoodsDescImg(it))
                    }
                    if (descList.isNotEmpty()) {
                        contentAdapter.addDataWithFinishBack(descList) {
                            vAdapter.updateHeadPosition()
                        }
                    }
                }
            }
            // The evaluation, content and recommend headings are added even when the detail has no
            // data, so the tab jumps can always find their row types.
            topAdapter.addDataSort(DetailsHeadAdapter.UserEvaluateHeadBean())
            contentAdapter.addDataSort(object : MultiItemEntity {
                override fun getItemType(): Int {
                    return ItemType.GOODS_CONTENT_HEAD.type
                }
            })
            contentAdapter.addDataSort(object : MultiItemEntity {
                override fun getItemType(): Int {
                    return ItemType.RECOMMEND_HEAD.type
                }
            })
            mRv.addOnScrollListener(setupLinkage)
            if (dataBean != null) {
                extGoodId = dataBean.goodsId
            }
            // Evaluations are queried with the product's goodsId taken from the detail, not with
            // the seckill id the screen was opened with.
            queryGoodsEstimateList(extGoodId ?: "")
        }

        registerEvent(EShopGoodsEstimateParseObj::class.java) { evaluateObj ->
            evaluateObj.data?.let { data ->
                val records = data.records
                // Shows at most three reviews; for example, seven records become the first three,
                // while the full total is passed separately for the count label.
                val filterRecords: List<RecordObj> = if (records.size > 3) records.subList(0, 3) else records
                topAdapter.addDataSort(filterRecords)
                topAdapter.updateUserEvaluateCount(data.total, extGoodId.toString())
            }

            (mRv.tag as? EShopSeckillGoodsDetailsData)?.let { dataBean ->
                val goodsIdList = covert2ItemBeanList(dataBean).map { it.id } as ArrayList<String>
                loadMoreAdapter.registerLoadMore {
                    // Each load-more trigger asks for the next page of this seller's goods and
                    // passes along the current item ids.
                    requestMoreGoods(++morePageNum, dataBean.sellerId ?: "", goodsIdList)
                }
            }

            vAdapter.updateHeadPosition()
        }

        //更多商品
        registerEvent(EShopMoreGoodsParseObj::class.java) { eShopMoreGoodsParseObj ->
            eShopMoreGoodsParseObj.data?.let {
                mRv.itemAnimator = null
                it.records?.let { records ->
                    moreAdapter.addDataWithFinishBack(records) {
                        // An empty page tells the footer that there is nothing more to load.
                        loadMoreAdapter.finishLoadMore(records.size == 0)
                    }
                }
            }
        }

        //抢购 （立即下单）
        registerEvent(MBaseParseObj::class.java) {
            // OrderGoodsInfo has its own goodsItem, which would hide this screen's inside apply.
            val goodsItem = this.goodsItem
            // Copies the seller name and id into the order header; the quantity and invoice come
            // from this screen's own fields rather than from goodsItem.
            val orderGoodsBean = OrderGoodsBean().apply {
                shoppingName = goodsItem?.seller
                shoppingId = goodsItem?.sellerId
            }
            val orderGoodsInfo = OrderGoodsInfo().apply {
                goodsName = goodsItem?.title
                couponType = null//未选择优惠券则默认为null (优惠券传 null)
                goodsNum = this@EShopDetailsOptSeckillActivity.goodsNum//产品数量
                goodsPhoto = goodsItem?.image//产品图片
                goodsPrice = goodsItem?.price//商品价格
                // Flattens the spec JSON into the values joined by semicolons, for example
                // {"color":"red","size":"L"} gives "red;L;".
                goodsSpec = specToMap(goodsItem?.spec)
                goodsId = goodsItem?.itemId
                goodsStock = goodsItem?.stockCount
                invoice = this@EShopDetailsOptSeckillActivity.invoice
                seckillId = goodsItem?.seckillId
            }

            orderGoodsBean.goodsList = arrayListOf<OrderGoodsInfo>().apply {
                add(orderGoodsInfo)
            }
            val bundle = Bundle().apply {
                putSerializable("GOODS_INFO", orderGoodsBean)
            }

            // Opens order confirm as a seckill, single-item (not cart) purchase, with the chosen
            // goods passed as the serialized GOODS_INFO bundle.
            val intent = Intent(this, EShopOrderConfirmActivity::class.java).putExtras(bundle)
                .putExtra("IS_SHOPPING_CART", false)
                .putExtra("INVOICE_STATE", orderGoodsInfo.invoice)
                .putExtra("M_TYPE", EShopGoodsActionType.ACTION_SECKILL)
            startActivity(intent)
        }

        /**
         * 口令分享
         */
        registerEvent(EshopCreatePassWordParseObj::class.java) {
            // A missing command becomes an empty string before the share dialog opens.
            it.data?.command.let {
                EShopShareGoodsDialog.getInstance().showDialog(
                    context = this,
                    mCommand = it ?: "",
                    shareType = ShareType.SHARE_WX,
                    actionType = EShopGoodsActionType.ACTION_ORDINARY
                )
            }

        }
    }

    private fun initBottomView() {
        // Runs after layout so that the measured widths exist. The purchase button is widened to
        // cover both buttons, for example 300 + 300 px gives 600 px, and the cart button is
        // hidden.
        tv_purchase.post {
            val mParams = tv_purchase.getLayoutParams()
            mParams.width = tv_purchase.getMeasuredWidth() + tv_joinCar.getMeasuredWidth()
            tv_purchase.setLayoutParams(mParams)
            tv_joinCar.visibility = View.GONE
        }
    }


    /**
     * Packs the detail's attributes, id, introduction and image list into the description bean
     * that the info view consumes, filling its remaining fields with empty strings.
     */
    internal fun covert2GoodsDesc(bean: EShopSeckillGoodsDetailsData): GoodsDescBean {
        return GoodsDescBean(
            bean.customAttributeItems,
            bean.goodsId.toSafeLong(),
            bean.introduction.toString(),
            bean.itemImages.toJson(),
            "",
            "",
            ""
        )
    }

    /**
     * Maps the seckill detail into the positional GoodsBean constructor; prices pass through
     * cent2Price and fields without a source are filled with empty strings, null or 0.
     */
    internal fun covert2GoodsBean(bean: EShopSeckillGoodsDetailsData): GoodsBean {
        return GoodsBean(
            null, bean.caption.toString(), null, null, null, "", "", "", "", "", "",
            bean.title.toString(), bean.goodsId.toString(), "", "", "",
            bean.price.toString().cent2Price(), bean.num.toString(), 0,
            bean.costPrice.toString().cent2Price(), "", "1", "", "", "", "",
            bean.sellerId.toString(), bean.smallPic.toString(), "", "", ""
        )
    }

    /**
     * Builds a one-element list holding the detail as an ItemBean; this single item becomes
     * goodsItem and is what the order and the spec dialog work with.
     */
    internal fun covert2ItemBeanList(bean: EShopSeckillGoodsDetailsData): ArrayList<ItemBean> {
        val itemList = arrayListOf<ItemBean>()
        val itemBean = ItemBean(
            "", "", "", "", -1, bean.smallPic.toString(), bean.costPrice.toString().cent2Price(), "", "",
            bean.goodsId.toString(), bean.goodsId.toString(), bean.itemId.toString(), bean.smallPic.toString(), "1", "",
            bean.price.toString().cent2Price(), bean.num ?: 0, bean.costPrice.toString().cent2Price(), "", "",
            bean.sellerInfo?.nickName.toString(), bean.sellerId.toString(), bean.spec.toString(), "", 0,
            bean.stockCount ?: 0, bean.title.toString(), "", "", "", "", "", "", "1", "", "", "",
            bean.id.toString(), "", null, null, "", bean.caption.toString(), 1
        )
        itemList.add(itemBean)
        return itemList
    }

    internal fun covert2NormsList(bean: EShopSeckillGoodsDetailsData): ArrayList<NormsObj> {
        val normsList = arrayListOf<NormsObj>()
        // Every spec entry becomes one norm with a single option whose quotes are stripped, for
        // example "color":"red" gives the norm color with the option red.
        bean.spec?.let {
            it.entrySet()
        }?.forEach {
            it.run {
                val normsObj = NormsObj(itemName = key, itemList = arrayListOf<String>().apply {
                    add(value.toString().replace("\"", ""))

                })
                normsList.add(normsObj)
            }
        }
        return normsList
    }

    /**
     * 将单位为分的价格(商品原价、商品原价、商品原价等)
     * 转换为元并在小数点后保留两位小数
     */
    private fun String.cent2Price(): String {
        // Inserts a decimal point two digits from the right and pads short inputs: "5" gives
        // "0.05", "42" gives "0.42", "12345" gives "123.45", and an empty string gives "0.00".
        val builder = StringBuilder()
        val length = this.length
        return when (length) {
            0 -> "0.00"
            1 -> builder.append("0.0").append(this).toString()
            2 -> builder.append("0.").append(this).toString()
            else -> builder.append(this.substring(0, length - 2)).append(".")
                .append(this.substring(length - 2, length)).toString()//添加小数点
        }
    }

    internal fun getImgStr(htmlStr: String): MutableList<String> {
        val pics: MutableList<String> = ArrayList()
        // The outer pattern finds img tags; because its leading .* is greedy, one match can span
        // several tags, and the inner loop then collects every src inside it.
        val regEx_img = "<img.*src\\s*=\\s*(.*?)[^>]*?>"
        val p_image = Pattern.compile(regEx_img, Pattern.CASE_INSENSITIVE)
        val m_image = p_image.matcher(htmlStr)

        while (m_image.find()) {
            val img = m_image.group()
            // Captures the src value up to a closing quote, a > or whitespace: src="a.png" gives
            // a.png, and src=b.png alt=x gives b.png.
            val regEx = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)"
            val m = Pattern.compile(regEx).matcher(img)
            while (m.find()) {
                pics.add(m.group(1))
            }
        }
        return pics
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        requestGoodsInfo(goodId ?: "")
    }

    /**
     * 获取商品详情
     */
    private fun requestGoodsInfo(goodId: String) {
        val params = EShopSeckillGoodsDetailsParamsObj()
        // The screen's goodId holds the seckill id, and it is sent as seckillId.
        params.seckillId = goodId
        UKtNetRequest.getInstance().post(
            EShopApi.apiGoodsDetailSeckill,
            params,
            EShopSeckillGoodsDetailsParseObj::class.java,
            false,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this
        )
    }

    /**
     * 下单
     */
    private fun snapUp(sellerId: String, num: Int) {
        val params = EShopSeckillGoodsSnapUpParamsObj()
        // The value passed as sellerId is stored as seckillId; the purchase button passes goodId
        // here, and a successful reply is handled by the MBaseParseObj handler.
        params.seckillId = sellerId
        params.num = num

        UKtNetRequest.getInstance().get(
            EShopApi.apiSnapUp,
            params,
            MBaseParseObj::class.java,
            true,
            this
        )
    }

    internal fun queryGoodsEstimateList(goodId: String) {
        val params = EShopGoodsEstimateParamsObj()
        params.commodityId = goodId//商品id
        // The reply arrives as EShopGoodsEstimateParseObj and is handled in initData, where
        // load-more is armed.
        UKtNetRequest.getInstance().post(
            EShopApi.apiGoodsEstimate,
            params,
            EShopGoodsEstimateParseObj::class.java,
            false,
            UContentType.CONTENTTYPE_RAW_APPLICATION_JSON,
            this
        )
    }

    internal fun requestMoreGoods(page: Int, sellerId: String, goodsIdList: ArrayList<String>) {
        val params = EShopMoreGoodsParamsObj()
        params.pageNo = page
        params.sellerId = sellerId
        params.itemId = goodsIdList
        // The user token is appended to the endpoint path rather than sent in the body.
        UKtNetRequest.getInstance().post(
            EShopApi.apiMoreGoods + MBaseKtParamsObj().token, params,
            EShopMoreGoodsParseObj::class.java, false, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this
        )
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        // Replies with no registered class are ignored.
        eventMap.get(mBaseParseObj.javaClass)?.invoke(mBaseParseObj)
    }

    private val setupLinkage by lazy {
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy == 0) return
                val firstVisibleItem = virtualLayoutManager.findFirstVisibleItemPosition()
                vAdapter.findHeadPositionList()?.let {
                    // Picks the last section heading at or above the first visible row; for
                    // example, headings at [0, 5, 12, 20] with row 13 first gives index 2.
                    val index = it.indexOfLast { firstVisibleItem >= it }
                    if (index != -1) {
                        // The tab only moves forward while scrolling down and only moves back
                        // while scrolling up, which avoids flicker around section boundaries.
                        if (dy > 0)
                            if (topBarClickView.selectIndex < index) {
                                topBarClickView.selectItem(index)
                            }
                        if (dy < 0) {
                            if (topBarClickView.selectIndex > index) {
                                topBarClickView.selectItem(index)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun newGoodsItem(goodsItem: ItemBean?) {
        this.goodsItem = goodsItem
        // The quantity comes from the dialog's item, and the info view is refreshed with
        // goodsNorms computed from the original detail spec.
        this.goodsNum = goodsItem?.goodsNum!!
        val goodsDetailInfoView: EShopGoodsDetailInfoView = topAdapter.headLayout.findViewById(R.id.multi_es_info)
        goodsDetailInfoView.setNewGoodsInfo(
            goodsInfo = this.goodsItem,
            newNorms = goodsNorms,
            spaceStr = goodsNorms
        )

    }

    internal fun specToMap(specStr: String?): String {
        var sb = StringBuffer()
        // A null spec makes Gson return null, which yields an empty string.
        val objJson = Gson().fromJson(specStr, JsonObject::class.java)
        objJson?.entrySet()?.forEach {
            it.run {
                sb.append(value.toString().replace("\"", ""))
                sb.append(";")
            }
        }
        return sb.toString()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view) {
            ll_shoppingCar -> {//购物车
                if (!isVerifyLogin()) return
                startActivity(
                    Intent(this, EShopShoppingCartActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
            tv_purchase -> {//抢购
                if (!isVerifyLogin()) return
                // The purchase is deferred until the spec dialog confirms a choice, and it only
                // runs when an item has been loaded.
                selectSpecCallback = {
                    goodsItem?.let {
                        snapUp(goodId.toString(), goodsNum)
                    }
                }
                doClickSelectSpec()
            }

            iv_share, iv_share2 -> {//分享
                createSharePassword()
            }
            iv_back, iv_back2 -> {//返回
                this.finish()
            }

        }
    }

    private fun doClickSelectSpec() {
        // Opens the spec selection through the info view inside the inflated header.
        topAdapter.headLayout.findViewById<EShopGoodsDetailInfoView>(R.id.multi_es_info).doSelectSpec()
    }

    private fun <T> registerEvent(clz: Class<T>, back: (T) -> Unit) {
        eventMap[clz] = {
            it?.run {
                // The cast is unchecked; it relies on onSuccess selecting the handler by the same
                // class it was registered under.
                back(this as T)
            }
        }
    }

    internal fun removePlaceHolderView() {
        // Removes the placeholder shape straight away, then hides the container and re-enables the
        // controls 200 ms later.
        placeHolder.removeView(placeHolderRect)
        placeHolder.postDelayed({
            placeHolder.visibility = View.GONE
            enable(true)
        }, 200)
    }

    internal fun getExtraHeight(): Int {
        // Returns the status bar height plus 1.5 times the title height, for example 72 + 1.5 ×
        // 120 = 252 px.
        return getStatusBarHeight(this) + (cl_title1!!.height * 1.5).toInt()
    }

    private fun getStatusBarHeight(context: Context): Int {
        val resources: Resources = context.resources
        // Looks up the platform's status bar height dimension by its resource name.
        val resourceId: Int =
            resources.getIdentifier(
                "status_bar_height",
                "dimen",
                "android"
            )
        return resources.getDimensionPixelSize(resourceId)
    }

    private fun isVerifyLogin(): Boolean {
        if (TextUtils.isEmpty(
                MUserManager.getInstance().userId)
        ) {
            URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", this)
            return false
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The norms dialog is a shared instance that received this screen's listener in initView,
        // and clearDialog is called on it as the screen is destroyed.
        EShopGoodsDetalNormsDialog.getInstance().clearDialog()
    }

    private fun gotoGoodsConfig(savedInstanceState: Bundle?) {
        val mData = intent.getSerializableExtra("M_OBJ") as OpenUIObj?
        if (mData != null) { //首页跳过来，数据在这里面
            val paramsPassMap = mData.appParams
            // Ids arriving from the home entry are read from appParams, and the seckill id fills
            // both goodId and extGoodId.
            if (!TextUtils.isEmpty(paramsPassMap["seckillId"])) {
                goodId = paramsPassMap["seckillId"]
                extGoodId = paramsPassMap["seckillId"]
            }
        } else { // 进程被重启后恢复
            // Without an M_OBJ extra, goodId is read from the saved state and extGoodId from the
            // intent.
            goodId = savedInstanceState?.getString("GOODS_ID")
            extGoodId = intent.getStringExtra("EXT_GOODS_ID")
        }
    }

    /**
     * 口令分享
     */
    internal fun createSharePassword() {
        if (!isVerifyLogin()) return
        val goodsObj = EShopCreatePasswordObj()
        goodsObj.goodsId = goodId//商品id
        goodsObj.seckillId = goodsItem?.seckillId //秒杀id
        // Per the inline comment, product type 1 marks a seckill product; the reply is handled by
        // the EshopCreatePassWordParseObj handler, which opens the share dialog.
        goodsObj.productType = 1 //商品类型 1 秒杀
        val commandObj = EShopCommandRquestObjJava("1", goodsObj)//分享出去的类型
        UKtNetRequest.getInstance().post(
            EShopApi.apiCreateSharePassword,
            commandObj,
            EshopCreatePassWordParseObj::class.java,
            true,
            this
        )
    }
}

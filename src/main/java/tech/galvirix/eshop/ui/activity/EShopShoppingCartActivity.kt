/*
 * Loads the cart from the server as shops with their goods and keeps it in mDatas. The user can
 * tick goods, change a specification through the norms dialog, or delete goods in edit mode. Each
 * server reply arrives in onSuccess and is told apart by its parse type: the cart list rebuilds
 * mDatas, the address list picks an address, the price reply sets the total, the norms replies
 * feed EShopGoodsDetalNormsDialog, and any other reply reloads the cart. After ticks or edit mode
 * change here or through the adapter's callbacks, refreshTotal recounts and asks the server for
 * the price again, with priceRequestNo dropping late replies. The static isEdit flag is shared
 * with the adapters and reset when the screen is created and destroyed.
 */
package tech.galvirix.eshop.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.baselib.net.UKtNetRequest
import com.android.baselib.net.bean.UBaseParseObj
import com.android.baselib.net.enums.UContentType
import com.android.baselib.net.inter.UNetInter
import com.android.baselib.router.URouterOperate
import com.android.baselib.util.UToastUtil
import kotlinx.android.synthetic.main.eshop_activity_shopping_cart.*
import tech.galvirix.botulib.bean.MBaseKtParamsObj
import tech.galvirix.botulib.bean.MBaseParseObj
import tech.galvirix.botulib.ui.view.other.JniTopBar
import tech.galvirix.botulib.util.MOtherUtil
import tech.galvirix.eshop.EShopBaseActivity
import tech.galvirix.eshop.R
import tech.galvirix.eshop.afinal.EShopIntentKeys
import tech.galvirix.eshop.api.EShopApi
import tech.galvirix.eshop.bean.other.EShopAddressObj
import tech.galvirix.eshop.bean.other.EShopAddressParams
import tech.galvirix.eshop.bean.other.EShopAddressParses
import tech.galvirix.eshop.bean.request.EShopEditGoodsNormsParamsObj
import tech.galvirix.eshop.bean.request.EShopGoodsDetailParamsObj
import tech.galvirix.eshop.bean.request.EShopGoodsNormsParamsObj
import tech.galvirix.eshop.bean.request.EShopOrderPriceParamsObj
import tech.galvirix.eshop.bean.request.EShopShoppingCartDeleteParamsObj
import tech.galvirix.eshop.bean.request.OrderItemBean
import tech.galvirix.eshop.bean.response.EShopEditGoodsNormsParseObj
import tech.galvirix.eshop.bean.response.EShopNormsGoodsDetailParseObj
import tech.galvirix.eshop.bean.response.EShopOrderGoodsPriceParseObj
import tech.galvirix.eshop.bean.response.EShopShoppingCartParseObj
import tech.galvirix.eshop.bean.response.EShopShoppingNormsParseObj
import tech.galvirix.eshop.bean.response.ItemBean
import tech.galvirix.eshop.bean.response.OrderGoodsBean
import tech.galvirix.eshop.bean.response.OrderGoodsInfo
import tech.galvirix.eshop.ui.adapter.EShopShoppingCartAdapter
import tech.galvirix.eshop.ui.view.EShopGoodsDetalNormsDialog
import tech.galvirix.eshop.ui.view.EShopShoppingCartAddresDialog
import tech.galvirix.eshop.util.EShopAccurateReckonUtil

/**
 * 购物车：按店铺分组的商品，勾选店铺或商品、改数量或规格、编辑模式下删除、选择收货地址后去结算。
 * 结算时只带上勾选的有效商品(status 1)，进入订单确认页(IS_SHOPPING_CART=true, ADDRES_OBJ, GOODS_LIST)。
 */
class EShopShoppingCartActivity : EShopBaseActivity() {

    /**
     * Companion state lives as long as the process, so isEdit is set back to false in both
     * initView and onDestroy.
     */
    companion object {
        /**
         * 是否处于编辑(删除)模式；购物车的两个适配器在绑定和点击时读取
         */
        var isEdit: Boolean? = false
    }

    /**
     * One OrderGoodsBean per shop, each holding its OrderGoodsInfo rows. The adapter holds this
     * same list, so it is cleared and refilled in place and never replaced.
     */
    private val mDatas = ArrayList<OrderGoodsBean>()
    private var mAdapter: EShopShoppingCartAdapter? = null
    /**
     * Filled by the address reply. showAddres marks the chosen entry with isSelect, and the
     * address dialog receives this list.
     */
    private var addresList: ArrayList<EShopAddressObj>? = null
    /**
     * Null until an address is loaded or picked; toSettlement refuses to go on while it is null.
     */
    private var addressObj: EShopAddressObj? = null

    /**
     * 正在改规格的购物车商品
     */
    private var normsGoodsInfo: OrderGoodsInfo? = null

    /**
     * 最近一次总价试算的序号；之前发出的试算迟到时不再改总价
     */
    private var priceRequestNo = 0

    override fun onLayoutResID(): Int = R.layout.eshop_activity_shopping_cart

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Because isEdit is static, each new cart screen starts in browse mode instead of keeping
        // an earlier value.
        isEdit = false
        jb_shoppingCartTitle.setTitle("购物车")
        jb_shoppingCartTitle.setWhetherShowDividerView(true)
        mAdapter = EShopShoppingCartAdapter(this, mDatas)
        rv_shoppingCart.layoutManager = LinearLayoutManager(this)
        rv_shoppingCart.adapter = mAdapter
        // Cart changes elsewhere, address edits and a finished payment each trigger a quiet reload
        // without a loading indicator.
        initReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    EShopIntentKeys.BROADCAST_ESHOP_SHOPPING_CART_UP_DATA -> requestCartList(false)
                    EShopIntentKeys.BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA -> queryAddres()
                    // 订单支付结束，结算过的商品已离开购物车
                    EShopIntentKeys.BROADCAST_ESHOP_ORDER_PAY_FINSH -> requestCartList(false)
                }
            }
        }, EShopIntentKeys.BROADCAST_ESHOP_SHOPPING_CART_UP_DATA,
            EShopIntentKeys.BROADCAST_ESHOP_SHOPPING_CART_ADDRES_UP_DATA,
            EShopIntentKeys.BROADCAST_ESHOP_ORDER_PAY_FINSH)
        // Sets the title button and the bottom bars for the still-empty list; onSuccess calls this
        // again once the cart arrives.
        initEditViewState()
    }

    override fun initEvent(savedInstanceState: Bundle?) {
        super.initEvent(savedInstanceState)
        jb_shoppingCartTitle.setEventInterface(object : JniTopBar.EventInterface {
            override fun leftOnClick() {
                finish()
            }

            override fun rightOnClick() {
                // Toggles the flag; null counts as not editing, so the first tap turns edit mode
                // on.
                isEdit = isEdit != true
                // Leaving edit mode drops the ticks on goods that cannot be bought.
                if (isEdit != true) {
                    mDatas.forEach { shop ->
                        shop.goodsList?.forEach { if (it.status != 1) it.isGoodsSelect = false }
                        // Shop ticks are recomputed under browse-mode rules, where only status 1
                        // goods count.
                        shop.isShoppingSelect = shopSelectState(shop)
                    }
                }
                initEditViewState()
                mAdapter?.notifyDataSetChanged()
                // Edit mode always shows ¥0.00, and leaving it asks the server for the price
                // again.
                refreshTotal()
            }
        })
        mAdapter?.setOnClickGoodsListener(object : EShopShoppingCartAdapter.ShoppingCartListener {
            override fun onRequestNormsGoodsListener(orderGoodsInfo: OrderGoodsInfo?, shoppingId: String?, position: Int) {
                // Remembered so the norms reply in onSuccess knows which cart row opened the
                // dialog. allGoodsId is the goods id that the norms query needs.
                normsGoodsInfo = orderGoodsInfo
                queryGoodsNorms(orderGoodsInfo?.allGoodsId)
            }

            override fun onSelectAllPrice(items: OrderGoodsBean?) {
                refreshTotal()
            }

            override fun onGoodsSelectListener() {
                refreshTotal()
            }

            override fun onDeleteGoodsListener(itemIds: ArrayList<String>) {
                deleteCartGoods(itemIds)
            }
        })
        // The dialog is a shared instance whose listener is replaced here; onDestroy calls
        // clearDialog on it.
        EShopGoodsDetalNormsDialog.getInstance().setGoodsDetailClickListener(object : EShopGoodsDetalNormsDialog.GoodsDetailClickListener {
            override fun onGoodsNormsSelectListener(goodsId: String?, spec: String?) {
                // Each spec pick asks for that sku's details. onSuccess passes them to
                // setNormsGoodsInfo, or shows an off-shelf toast when data is null.
                queryNormsGoodsDetail(goodsId, spec)
            }

            override fun onGoodsNormsDetermineListener(goods: ItemBean?, oldItemId: String?, position: Int?) {
                // The cart entry for oldItemId is swapped on the server, and the reply falls to
                // onSuccess's else branch, which reloads the cart.
                updateCartNorms(goods, oldItemId)
            }
        })
        EShopShoppingCartAddresDialog.instance.setonShoppingCartAddresListener(object : EShopShoppingCartAddresDialog.ShoppingCartAddresListener {
            override fun onShoppingCartAddresListener(isEmpty: Boolean?, addressObj: EShopAddressObj?) {
                if (addressObj == null) {
                    // 还没有地址：去新增
                    URouterOperate.getInstance().startActivity("tech.galvirix.eshop.ui.activity.EShopAddressAddActivity", this@EShopShoppingCartActivity)
                } else {
                    // Both a real pick and a new default end here, updating addressObj and the
                    // shown text.
                    showAddres(addressObj)
                }
            }
        })
        cl_cartAddres.setOnClickListener(this)
        ll_selectAll.setOnClickListener(this)
        tv_toSettlement.setOnClickListener(this)
        tv_deleteSelect.setOnClickListener(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Only this first cart load shows a loading indicator; later reloads are quiet.
        requestCartList(true)
        queryAddres()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            // addresList is still null if the address reply has not arrived yet.
            R.id.cl_cartAddres -> EShopShoppingCartAddresDialog.instance.showDialog(this, addresList)
            R.id.ll_selectAll -> {
                // Toggles from the select-all image state, which refreshTotal keeps in step with
                // mDatas.
                val select = !iv_selectAll.isSelected
                mDatas.forEach { shop ->
                    shop.goodsList?.forEach {
                        // Outside edit mode only goods that can be bought are ticked.
                        it.isGoodsSelect = select && (isEdit == true || it.status == 1)
                    }
                    // For example, a shop with one status 1 good and one status 2 good in browse
                    // mode gets only the first good ticked, and the shop counts as all ticked (2).
                    shop.isShoppingSelect = shopSelectState(shop)
                }
                mAdapter?.notifyDataSetChanged()
                refreshTotal()
            }
            R.id.tv_deleteSelect -> {
                val itemIds = ArrayList<String>()
                // In edit mode every ticked good counts; goodsId holds the sku id, which is sent
                // as an itemId.
                selectedGoods().forEach { it.goodsId?.let { id -> itemIds.add(id) } }
                if (itemIds.isEmpty()) {
                    UToastUtil.showToastShort("请选择要删除的商品")
                } else {
                    deleteCartGoods(itemIds)
                }
            }
            R.id.tv_toSettlement -> toSettlement()
        }
    }

    /**
     * 店铺勾选状态：店铺下的商品全部勾选为 2，否则为 3
     */
    private fun shopSelectState(shop: OrderGoodsBean): Int {
        // For example, goods with statuses [1, 1, 0] ticked [true, true, false] give 2 in browse
        // mode but 3 in edit mode. A shop with no counted goods is always 3.
        val goods = shop.goodsList?.filter { isEdit == true || it.status == 1 }
        return if (!goods.isNullOrEmpty() && goods.all { it.isGoodsSelect == true }) 2 else 3
    }

    /**
     * 勾选的商品；非编辑模式下只算有效商品
     */
    private fun selectedGoods(): List<OrderGoodsInfo> {
        val list = ArrayList<OrderGoodsInfo>()
        mDatas.forEach { shop ->
            shop.goodsList?.forEach {
                if (it.isGoodsSelect == true && (isEdit == true || it.status == 1)) list.add(it)
            }
        }
        return list
    }

    private fun initEditViewState() {
        // An empty cart hides the edit button by giving it empty text.
        jb_shoppingCartTitle.setRightTVContent(if (mDatas.isEmpty()) "" else if (isEdit == true) "完成" else "编辑")
        jb_shoppingCartTitle.setRightTVColor(ContextCompat.getColor(this, if (isEdit == true) R.color.color_FF6532 else R.color.color_212121))
        tv_deleteSelect.visibility = if (isEdit == true) View.VISIBLE else View.GONE
        ll_settlement.visibility = if (isEdit == true) View.GONE else View.VISIBLE
        ll_hasDataView.visibility = if (mDatas.isEmpty()) View.GONE else View.VISIBLE
        ll_noDataView.visibility = if (mDatas.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * 更新全选、结算件数，并向服务端试算勾选商品的总价
     */
    private fun refreshTotal() {
        val goods = selectedGoods()
        val all = mDatas.flatMap { shop -> shop.goodsList ?: arrayListOf() }.filter { isEdit == true || it.status == 1 }
        // With no counted goods, select-all shows unticked.
        iv_selectAll.isSelected = all.isNotEmpty() && all.all { it.isGoodsSelect == true }
        iv_selectAll.setImageResource(if (iv_selectAll.isSelected) R.mipmap.icon_agree_ok else R.mipmap.icon_agree_no)
        var num = 0
        // Sums quantities, not rows, so two goods with 2 and 3 pieces show 结算(5).
        goods.forEach { num += it.goodsNum ?: 0 }
        tv_toSettlement.text = "结算($num)"
        // The counter is bumped before the early return too. A reply to an earlier request that
        // arrives after the selection emptied is therefore dropped and cannot overwrite ¥0.00.
        val requestNo = ++priceRequestNo
        if (goods.isEmpty() || isEdit == true) {
            tv_totalPrice.text = "¥0.00"
            return
        }
        val params = EShopOrderPriceParamsObj()
        params.couponType = "3"
        params.orderItemList = goods.map { info ->
            OrderItemBean().apply {
                // goodsId holds the sku id (see toGoodsInfo), which the price API takes as itemId.
                itemId = info.goodsId
                this.num = info.goodsNum
            }
        }
        // Every UNetInter callback is delegated to the activity, but onSuccess is overridden to
        // filter replies.
        UKtNetRequest.getInstance().post(EShopApi.apiOrderPrice + MBaseKtParamsObj().token, params,
            EShopOrderGoodsPriceParseObj::class.java, false, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, object : UNetInter by this {
                override fun onSuccess(jsonStr: String, uBaseParseObj: UBaseParseObj?) {
                    // For example, ticking A and then B sends requests 1 and 2. If 1 answers last,
                    // its requestNo 1 differs from priceRequestNo 2, so it is ignored.
                    if (requestNo == priceRequestNo) this@EShopShoppingCartActivity.onSuccess(jsonStr, uBaseParseObj)
                }
            })
    }

    private fun requestCartList(isShowLoading: Boolean) {
        // The token goes in the URL; the body is a bare MBaseKtParamsObj.
        UKtNetRequest.getInstance().post(EShopApi.apiCartList + MBaseKtParamsObj().token, MBaseKtParamsObj(),
            EShopShoppingCartParseObj::class.java, isShowLoading, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    private fun queryAddres() {
        UKtNetRequest.getInstance().get(EShopApi.apiAddressQuery, EShopAddressParams(), EShopAddressParses::class.java, false, this)
    }

    private fun deleteCartGoods(itemIds: ArrayList<String>) {
        val params = EShopShoppingCartDeleteParamsObj()
        // The itemIds are sku ids. The reply parses as a plain MBaseParseObj, which onSuccess
        // answers with a cart reload.
        params.itemIds = itemIds
        UKtNetRequest.getInstance().post(EShopApi.apiDeleteShoppingCart + MBaseKtParamsObj().token, params,
            MBaseParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    private fun queryGoodsNorms(goodsId: String?) {
        val params = EShopGoodsDetailParamsObj().apply { this.goodsId = goodsId }
        // The reply opens the norms dialog for the row remembered in normsGoodsInfo.
        UKtNetRequest.getInstance().get(EShopApi.apiQueryGoodsNorms, params, EShopShoppingNormsParseObj::class.java, true, this)
    }

    private fun queryNormsGoodsDetail(goodsId: String?, spec: String?) {
        val params = EShopGoodsNormsParamsObj().apply {
            this.goodsId = goodsId
            this.spec = spec
        }
        UKtNetRequest.getInstance().post(EShopApi.apiQueryNormsGoodsDetail, params, EShopNormsGoodsDetailParseObj::class.java,
            false, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    /**
     * 规格弹框确认后，把购物车里的旧规格换成新规格和数量
     */
    private fun updateCartNorms(goods: ItemBean?, oldItemId: String?) {
        val params = EShopEditGoodsNormsParamsObj()
        params.OlditemId = oldItemId
        // Uses id when the dialog's goods has no itemId, and 1 piece when no count is set.
        params.itemId = goods?.itemId ?: goods?.id
        params.num = goods?.goodsNum ?: 1
        UKtNetRequest.getInstance().post(EShopApi.apiUpdateShoppingCartNorms + MBaseKtParamsObj().token, params,
            EShopEditGoodsNormsParseObj::class.java, true, UContentType.CONTENTTYPE_RAW_APPLICATION_JSON, this)
    }

    private fun showAddres(obj: EShopAddressObj?) {
        addressObj = obj
        // Marks the entries whose addrId equals the chosen one.
        addresList?.forEach { it.isSelect = TextUtils.equals(it.addrId, obj?.addrId) }
        // A null address shows the prompt; otherwise the four address parts are joined with no
        // separators.
        tv_cartAddres.text = if (obj == null) "请选择收货地址"
        else "${obj.receiverState}${obj.receiverCity}${obj.receiverDistrict}${obj.receiverAddress}"
    }

    /**
     * 去结算：需要勾选商品和收货地址
     */
    private fun toSettlement() {
        val goodsList = ArrayList<OrderGoodsBean>()
        mDatas.forEach { shop ->
            val goods = shop.goodsList?.filter { it.isGoodsSelect == true && it.status == 1 }
            if (!goods.isNullOrEmpty()) {
                // Shops without such goods are left out, and each included shop gets a new
                // OrderGoodsBean with a copied goods list.
                goodsList.add(OrderGoodsBean(shop.shoppingName, shop.shoppingId, shop.isShoppingSelect, ArrayList(goods)))
            }
        }
        if (goodsList.isEmpty()) {
            UToastUtil.showToastShort("请选择商品")
            return
        }
        if (addressObj == null) {
            UToastUtil.showToastShort("请选择地址")
            return
        }
        startActivity(Intent(this, EShopOrderConfirmActivity::class.java)
            .putExtra("IS_SHOPPING_CART", true)
            .putExtra("ADDRES_OBJ", addressObj)
            .putExtra("GOODS_LIST", goodsList)
            .putExtra("INVOICE_STATE", if (goodsList.flatMap { it.goodsList!! }.all { it.invoice == "1" }) "1" else "0"))
    }

    override fun onSuccess(jsonStr: String, mBaseParseObj: MBaseParseObj<*>) {
        super.onSuccess(jsonStr, mBaseParseObj)
        when (mBaseParseObj) {
            is EShopShoppingCartParseObj -> {
                // Ticks are not carried over: each reload builds fresh rows with isGoodsSelect
                // false and shop state 3.
                mDatas.clear()
                mBaseParseObj.data?.list?.forEach { shop ->
                    val goods = ArrayList<OrderGoodsInfo>()
                    shop.orderItemList?.forEach { goods.add(toGoodsInfo(it)) }
                    mDatas.add(OrderGoodsBean(shop.sellerName, shop.sellerId, 3, goods))
                }
                // The title counts goods rows across shops, so two shops with 2 and 3 goods show
                // 购物车(5).
                jb_shoppingCartTitle.setTitle(if (mDatas.isEmpty()) "购物车" else "购物车(${mDatas.sumBy { it.goodsList?.size ?: 0 }})")
                mAdapter?.notifyDataSetChanged()
                initEditViewState()
                // Nothing is ticked after a reload, so refreshTotal resets the total to ¥0.00.
                refreshTotal()
            }
            is EShopAddressParses -> {
                // A missing data or arr leaves addresList null, and showAddres(null) shows the
                // 请选择收货地址 prompt.
                addresList = mBaseParseObj.data?.arr
                // 默认地址优先，没有就用第一个
                showAddres(addresList?.firstOrNull { it.df == 1 } ?: addresList?.firstOrNull())
            }
            is EShopOrderGoodsPriceParseObj -> {
                // 服务端总价以分为单位
                val reckon = EShopAccurateReckonUtil()
                // For example, totalFee "12345" divided by "100" to 2 places is 123.45 before
                // decimalRetain formats it; a missing totalFee counts as "0".
                tv_totalPrice.text = "¥${reckon.decimalRetain(reckon.divide(mBaseParseObj.data?.totalFee ?: "0", "100", 2))}"
            }
            is EShopShoppingNormsParseObj -> {
                // A reply that arrives with no remembered row is ignored.
                val info = normsGoodsInfo ?: return
                // The row's quantity, or 1 if unknown, is written into its goodsItem, the object
                // handed to the dialog.
                EShopGoodsDetalNormsDialog.getInstance().showDialog(this, mBaseParseObj.data?.list, info.goodsItem?.spec,
                    info.goodsItem?.apply { goodsNum = info.goodsNum ?: 1 })
            }
            is EShopNormsGoodsDetailParseObj -> {
                // Null data is taken to mean the chosen sku is no longer on sale.
                if (mBaseParseObj.data == null) {
                    UToastUtil.showToastLong("该商品已下架")
                } else {
                    EShopGoodsDetalNormsDialog.getInstance().setNormsGoodsInfo(mBaseParseObj.data)
                }
            }
            // 删除、改规格之后重新加载购物车
            else -> requestCartList(false)
        }
    }

    /**
     * 购物车商品 -> 购物车行数据；goodsId 是规格(sku)id，allGoodsId 是商品id
     */
    private fun toGoodsInfo(item: ItemBean): OrderGoodsInfo {
        // An empty spec gives "" without calling specToMap. status and invoice are copied for the
        // browse and checkout rules.
        return OrderGoodsInfo(
            goodsId = item.itemId,
            goodsName = item.title,
            goodsNum = item.num,
            goodsSpec = if (TextUtils.isEmpty(item.spec)) "" else MOtherUtil.getInstance().specToMap(item.spec),
            goodsPrice = item.price,
            goodsPhoto = item.picPath,
            isGoodsSelect = false,
            goodsStock = item.stockCount,
            goodsItem = item,
            status = item.status,
            invoice = item.invoice,
            allGoodsId = item.goodsId,
            seckillId = item.seckillId
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both shared dialog instances hold listeners set in initEvent, and clearDialog is called
        // on each.
        isEdit = false
        EShopGoodsDetalNormsDialog.getInstance().clearDialog()
        EShopShoppingCartAddresDialog.instance.clearDialog()
    }
}

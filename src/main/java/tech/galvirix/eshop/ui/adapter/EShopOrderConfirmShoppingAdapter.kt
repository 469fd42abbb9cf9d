/*
 * Binds one shop group of an order confirmation: the shop name and a nested RecyclerView listing
 * that shop's goods through EShopOrderConfirmGoodsAdapter. Each convert call builds a fresh goods
 * adapter and layout manager for its row, replacing whatever a recycled view held.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.OrderGoodsBean

class EShopOrderConfirmShoppingAdapter : BaseQuickAdapter<OrderGoodsBean, BaseViewHolder> {

    constructor(layoutResId: Int, itemDatas: ArrayList<OrderGoodsBean>?) : super(layoutResId, itemDatas)

    constructor(
        context: Context?,
        itemDatas: ArrayList<OrderGoodsBean>
    ) : this(R.layout.eshop_item_order_confirm_shopping, itemDatas) {
        this.context = context
        this.goodsBean = itemDatas
    }

    private var goodsBean: ArrayList<OrderGoodsBean>? = null
    /**
     * Only refers to the adapter made by the most recent convert call.
     */
    private var goodsAdapter: EShopOrderConfirmGoodsAdapter? = null
    private var context: Context? = null

    override fun convert(helper: BaseViewHolder?, item: OrderGoodsBean?) {
        val rv_shopping = helper?.getView<RecyclerView>(R.id.rv_shopping)
        val tv_shoppingNaem = helper?.getView<TextView>(R.id.tv_shoppingNaem)
        tv_shoppingNaem?.text = item?.shoppingName
        goodsAdapter = EShopOrderConfirmGoodsAdapter(
            context,
            item?.goodsList
        )
        // LinearLayoutManager(context) lays the goods out vertically by default.
        rv_shopping?.layoutManager = LinearLayoutManager(context)
        rv_shopping?.adapter = goodsAdapter
        // Turning off nested scrolling keeps the inner list from joining nested scroll with its
        // parent list.
        rv_shopping?.isNestedScrollingEnabled = false
    }
}

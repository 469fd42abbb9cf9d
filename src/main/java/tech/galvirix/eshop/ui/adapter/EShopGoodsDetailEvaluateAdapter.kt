/*
 * Adapter over a list of strings for the goods-detail evaluate item layout. The one-argument
 * constructor supplies that layout and passes the data to the two-argument one.
 */
package tech.galvirix.eshop.ui.adapter

import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

import tech.galvirix.eshop.R

/**
 * 商品详情，评论
 */
class EShopGoodsDetailEvaluateAdapter : BaseQuickAdapter<String, RCViewHolder> {

    constructor(data: List<String>?) : this(R.layout.eshop_item_goods_detail_evaluate, data)

    constructor(layoutResId: Int, data: List<String>?) : super(layoutResId, data) {
    }

    override fun convert(helper: RCViewHolder?, item: String?) {
        TODO("Not yet implemented")
    }
}

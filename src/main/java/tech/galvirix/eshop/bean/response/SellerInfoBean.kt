/*
 * Carries a seller's rating, name, goods count and sales as one row in a multi-type list.
 */
package tech.galvirix.eshop.bean.response

import com.chad.library.adapter.base.entity.MultiItemEntity
import tech.galvirix.eshop.vlayout.ItemType

data class SellerInfoBean(
    var comprehensiveEvaluation:Int,//评分:
    var nickName:String,//商家名称:
    var totalGoods:String,//商品数量:
    var totalSales:String//销量:
) : MultiItemEntity {
    /**
     * The adapter uses this constant to pick the shop-evaluation row layout.
     */
    override fun getItemType(): Int {
        return ItemType.SHOP_EVALUATE.type
    }
}

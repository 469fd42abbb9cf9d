/*
 * Holds nullable name and count fields, and every instance reports the SHOP_EVALUATE type for
 * multi-item adapter layout.
 */
package tech.galvirix.eshop.bean.response

import com.chad.library.adapter.base.entity.MultiItemEntity
import tech.galvirix.eshop.vlayout.ItemType

data class SellerInfo(
        val comprehensiveEvaluation: Int?,
        val nickName: String?,
        val totalGoods: Int?,
        val totalSales: Int?
) : MultiItemEntity {
        override fun getItemType(): Int = ItemType.SHOP_EVALUATE.type

}

/*
 * Wraps one description image path as a multi-type list entry whose item type is always
 * GOODS_CONTENT_ITEM.
 */
package tech.galvirix.eshop.bean.response

import com.chad.library.adapter.base.entity.MultiItemEntity

import tech.galvirix.eshop.vlayout.ItemType

data class GoodsDescImg(var path: String) : MultiItemEntity {
    /**
     * Starts at 0; being declared in the body, it is left out of equals, hashCode and copy.
     */
    var measureHeight = 0
    override fun getItemType(): Int {
        return ItemType.GOODS_CONTENT_ITEM.type
    }
}

/*
 * Carries the CustomAttributeObj list for one spec table row and reports the TABLE_SINGLE item
 * type.
 */
package tech.galvirix.eshop.vlayout

import com.chad.library.adapter.base.entity.MultiItemEntity

import tech.galvirix.eshop.bean.response.CustomAttributeObj

/**
 * 规格表格
 */
data class TableHolderBean(val data: List<CustomAttributeObj>) : MultiItemEntity {
    override fun getItemType(): Int = ItemType.TABLE_SINGLE.type
}

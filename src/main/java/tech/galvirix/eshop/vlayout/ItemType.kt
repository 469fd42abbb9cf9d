/*
 * Gives each list item kind a distinct integer view type, used as the holderMap keys.
 */
package tech.galvirix.eshop.vlayout

enum class ItemType(val type: Int){
    USER_EVALUATE_HEAD(0x01),
    USER_EVALUATE_ITEM(0x02),
    SHOP_EVALUATE(0x03),
    GOODS_CONTENT_HEAD(0x04),
    GOODS_CONTENT_ITEM(0x05),
    RECOMMEND_HEAD(0x06),
    RECOMMEND_ITEM(0x07),
    LOAD_MORE(0x08),
    TABLE_SINGLE(0x09)
}

/*
 * Holds the text fields that describe one goods item, keyed by goodsId; only customAttributeItems
 * may be null.
 */
package tech.galvirix.eshop.bean.response

data class GoodsDescBean(var customAttributeItems: String?, var goodsId: Long, var introduction: String,
                         var itemImages: String, var packageList: String, var saleService: String,
                         var specificationItems: String)

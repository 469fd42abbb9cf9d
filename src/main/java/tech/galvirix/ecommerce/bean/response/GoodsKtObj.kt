/*
 * Goods record in which only goods_id is a constructor property, so equals, hashCode, copy and
 * toString ignore the body fields such as price.
 */
package tech.galvirix.ecommerce.bean.response

import java.util.ArrayList

import tech.galvirix.ecommerce.bean.ProductsInfo

data class GoodsKtObj(var goods_id: String? = null) {
    var image_default_id: String? = null
    var mktprice: String? = null
    var name: String? = null
    var price: String? = null
    var products_id: ArrayList<ProductsInfo>? = null
    var src: String? = null
}

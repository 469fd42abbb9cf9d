/*
 * Item beans grouped with seller fields; every property defaults to null.
 */
package tech.galvirix.eshop.bean.response

import java.util.ArrayList

data class OrderItemListObj(
    var orderItemList: ArrayList<ItemBean>? = null,
    var sellerId: String? = null,
    var sellerName: String? = null,
    var spUserMemberId: String? = null
)

/*
 * Cart response wrapping a nullable list of order items, null by default.
 */
package tech.galvirix.eshop.bean.response

import java.util.ArrayList

data class ShoppingCartObj(
    var list: ArrayList<OrderItemListObj>? = null
)

/*
 * Entry of EShopOrderFreightParamsObj with a nullable addrId, sellerId and sellerName, plus a list
 * of OrderItemListBean items.
 */
package tech.galvirix.eshop.bean.request

import java.util.ArrayList

class OrderFreightBean {

    var addrId :String? = null
    var orderItemList : ArrayList<OrderItemListBean>? = null
    var sellerId: String? = null
    var sellerName: String? =null
}

package tech.galvirix.eshop.bean.response

import java.io.Serializable
import java.util.ArrayList

/**
 * 功能描述: 订单商品实体
 *
 */
class OrderGoodsBean(
    var shoppingName: String? = null, // 商品店铺名字
    var shoppingId: String? = null, // 商品店铺Id
    var isShoppingSelect: Int? = 1, // 商品店铺是否选中
    var goodsList: ArrayList<OrderGoodsInfo>? = null
): Serializable

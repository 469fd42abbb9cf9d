package tech.galvirix.eshop.bean.other

import java.io.Serializable

/**
 * 订单中的一件商品（订单列表、订单详情的 orderItemList）
 * price and totalFee are in yuan; totalFee is price times num.
 */
class OrderGoodsItem : Serializable {

    var id: String? = null          // 订单明细id
    var itemId: String? = null      // 商品规格(sku)id
    var goodsId: String? = null     // 商品id
    var orderId: String? = null
    var sellerId: String? = null
    var title: String? = null
    var picPath: String? = null
    var spec: String? = null        // 规格JSON
    var num: Int? = 0               // 购买数量
    var price: Double? = 0.0        // 单价
    var totalFee: Double? = 0.0     // 小计
}

package tech.galvirix.eshop.bean.request

/**
 * 创建订单的商品行 {itemId, num}
 */
typealias OrderItemObj = OrderItemListBean

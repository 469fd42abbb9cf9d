package tech.galvirix.eshop.bean.request

/**
 * 查询订单总价的商品行 {itemId, num}
 */
typealias OrderItemBean = OrderItemListBean

/*
 * Holds the order id and trade number returned by a flash-sale order.
 */
package tech.galvirix.eshop.bean.response

/**
 * 秒杀下单结果：订单id与支付单号
 */
class SeckillOrderAddObj {
    var orderId: String? = null
    var outTradeNo: String? = null
}

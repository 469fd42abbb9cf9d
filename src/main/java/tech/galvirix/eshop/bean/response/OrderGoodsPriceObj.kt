/*
 * Carries an order's total fee as a nullable string, default null.
 */
package tech.galvirix.eshop.bean.response

/**
 * 功能描述: 获取当前订单商品价格实体
 *
 */
class OrderGoodsPriceObj {

    var totalFee: String? = null
}

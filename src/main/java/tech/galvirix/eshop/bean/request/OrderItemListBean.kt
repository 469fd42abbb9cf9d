/*
 * Holds a nullable itemId, num and seckillId for each item listed by OrderFreightBean.
 */
package tech.galvirix.eshop.bean.request

class OrderItemListBean {

    var itemId: String? = null
    var num: Int? = null
    var seckillId: String? = null

}

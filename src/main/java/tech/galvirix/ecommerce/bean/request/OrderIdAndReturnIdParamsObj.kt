/*
 * Adds a return id to an order-id request. The caller picks the method name, which passes
 * unchanged to the base.
 */
package tech.galvirix.ecommerce.bean.request

class OrderIdAndReturnIdParamsObj(method: String, order_id: String?,var return_id: String?) : OrderIdParamsObj(method, order_id) {

}

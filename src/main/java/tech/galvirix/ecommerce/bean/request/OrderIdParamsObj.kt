/*
 * Open base for requests keyed by one order id, leaving the method name to the caller or subclass.
 */
package tech.galvirix.ecommerce.bean.request

open class OrderIdParamsObj(method: String, var order_id: String?) : ECommerceBaseParamsObj(method)

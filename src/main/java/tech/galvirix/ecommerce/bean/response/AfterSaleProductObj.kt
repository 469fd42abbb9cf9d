/*
 * Holds the product name, price and count, all as nullable strings.
 */
package tech.galvirix.ecommerce.bean.response

/**
 * 售后单里的商品（AfterSaleObj、AfterSaleInfoObj 的 product_data）
 */
class AfterSaleProductObj {
    var name: String? = null
    var price: String? = null
    var num: String? = null
}

/*
 * Holds one consultation product's id, name, description and image, each empty by default.
 */
package tech.galvirix.clinic.bean.response

/**
 * 咨询产品(图文咨询/视话咨询/智能咨询)
 */
class ProductListObj {
    var productId: String? = ""
    var productName: String? = ""
    var productDesc: String? = ""
    var productImage: String? = ""
}

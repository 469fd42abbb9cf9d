package tech.galvirix.ecommerce.bean.response

/**
 * 操作结果（如撤销退款），code 为 "200" 时成功
 */
class EcommerceStateObj {
    var code: String? = null
}

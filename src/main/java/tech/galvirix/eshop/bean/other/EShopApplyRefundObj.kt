/*
 * Carries the refundId from the result that EShopApplyRefundParses parses.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable

/**
 * @describe 申请退款/退货解析对象
 */

class EShopApplyRefundObj : Serializable {
    var refundId: String? = ""
}

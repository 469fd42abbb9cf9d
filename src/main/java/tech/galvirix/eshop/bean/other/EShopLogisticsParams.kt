/*
 * Logistics query parameters in which both com and num are required non-null constructor values.
 */
package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopLogisticsParams(var com: String,    // 快递编码
                           var num: String     // 物流单号
) : MBaseKtParamsObj() {
}

/*
 * Cancel parameters; orderId is a required non-null constructor value that can still be reassigned
 * later.
 */
package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopOrderCancelParams(var orderId: String) : MBaseKtParamsObj() {
}

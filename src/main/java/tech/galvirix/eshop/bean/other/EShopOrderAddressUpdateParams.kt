/*
 * Address update parameters; orderId and addrId must both be given, non-null, at construction.
 */
package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopOrderAddressUpdateParams(var orderId: String,
                                    var addrId: String) : MBaseKtParamsObj() {
}

package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * This has the same buyer and invoice fields as OrderAddObj, but no seller, coupon or items.
 */
class EShopSeckillOrderParamsObj: MBaseKtParamsObj() {

    var addId: String? = null
    var buyerMessage: String? = null
    var invoiceHead: String? = null
    var invoiceHeadType: String? = null
    var invoiceType: String? = null
    var payType: String? = null
    var sourceType: String? = null
    var taxpayersNumber: String? = null

}

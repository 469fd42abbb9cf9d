package tech.galvirix.eshop.bean.request

import java.util.ArrayList

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * This has the same buyer, invoice and item fields as OrderAddObj, but no seller or coupon. Each
 * item also carries its seckillId.
 */
class EShopSeckillOrderParamsObj: MBaseKtParamsObj() {

    var addId: String? = null
    var buyerMessage: String? = null
    var invoiceHead: String? = null
    var invoiceHeadType: String? = null
    var invoiceType: String? = null
    var orderItemList: ArrayList<OrderItemObj>? = null
    var payType: String? = null
    var sourceType: String? = null
    var taxpayersNumber: String? = null

}

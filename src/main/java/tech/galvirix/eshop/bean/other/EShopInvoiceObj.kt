/*
 * Invoice fields: invoiceType starts at 0 and isOpenInvoice at false, while invoiceHeadType can be
 * null but starts at 0.
 */
package tech.galvirix.eshop.bean.other

class EShopInvoiceObj {

    var buyerMessage: String? = null
    var invoiceHead: String? = null
    var invoiceType = 0
    var isOpenInvoice = false
    var taxpayersNumber: String? = null
    var invoiceHeadType: Int? = 0
}

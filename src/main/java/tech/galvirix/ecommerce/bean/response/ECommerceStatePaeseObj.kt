package tech.galvirix.ecommerce.bean.response

/**
 * 付款、发货、完成的各种状态解析
 */
class ECommerceStatePaeseObj: ECommerceKtBaseParseObj<EcommerceStateObj>()

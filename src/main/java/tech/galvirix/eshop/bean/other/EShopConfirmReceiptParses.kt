package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * @describe 确认收货解析
 */

class EShopConfirmReceiptParses : MBaseParseObj<String>()

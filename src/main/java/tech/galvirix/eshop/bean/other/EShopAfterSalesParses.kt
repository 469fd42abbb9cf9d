package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * @describe 用户删除售后订单解析
 */

class EShopAfterSalesParses : MBaseParseObj<String>()

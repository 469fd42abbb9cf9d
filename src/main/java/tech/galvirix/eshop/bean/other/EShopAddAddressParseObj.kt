package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * @describe 添加收货地址请求结果解析
 */

class EShopAddAddressParseObj : MBaseParseObj<EShopAddressObj>()

package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * @describe 添加收货地址/删除收货地址请求链接,[EShopAddAddressParams] 和 [EShopAddressDeleteParams]对应解析结果
 */

class EShopAddAddressDeleteParseObj : MBaseParseObj<String>()

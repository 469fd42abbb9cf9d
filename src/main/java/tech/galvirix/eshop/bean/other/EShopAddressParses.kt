package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * @describe 地址列表解析
 */

class EShopAddressParses : MBaseParseObj<EShopAddressQuery>()

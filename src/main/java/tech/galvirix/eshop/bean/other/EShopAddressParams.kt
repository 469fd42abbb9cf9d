package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @describe 获取收货地址列表请求参数
 */

class EShopAddressParams : MBaseKtParamsObj() {
}

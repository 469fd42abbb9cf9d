package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @describe 删除收货地址参数
 */

class EShopAddressDeleteParams(var addrIds: MutableList<String>    // 地址ID集合
) : MBaseKtParamsObj()

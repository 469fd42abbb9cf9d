package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * @describe 申请退款/退货解析
 */

class EShopApplyRefundParses : MBaseParseObj<EShopApplyRefundObj>() {
}

package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 撤销售后申请参数
 */
class EShopRevokeAfterSalesOrderParams(var refundId: String) : MBaseKtParamsObj() {
}

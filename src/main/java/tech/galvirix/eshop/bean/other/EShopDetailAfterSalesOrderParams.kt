package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @describe 售后订单详情请求参数
 */

class EShopDetailAfterSalesOrderParams(
        var refundId:String //退款ID
) : MBaseKtParamsObj() {
}

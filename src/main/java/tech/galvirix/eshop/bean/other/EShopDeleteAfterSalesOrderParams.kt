package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @describe 用户删除售后订单
 */

class EShopDeleteAfterSalesOrderParams(
        var refundId:String     //退款id
) : MBaseKtParamsObj() {

}

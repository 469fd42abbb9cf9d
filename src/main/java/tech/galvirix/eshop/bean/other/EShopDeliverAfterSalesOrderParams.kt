package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * @describe 退货物流信息
 */

class EShopDeliverAfterSalesOrderParams(
        var refundId:String, //退款Id
        var expressId:String, //物流公司Id
        var shippingCode:String //运单号
) : MBaseKtParamsObj(){
}

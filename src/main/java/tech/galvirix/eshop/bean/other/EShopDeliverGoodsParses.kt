package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * @describe 退货物流信息解析
 */

class EShopDeliverGoodsParses : MBaseParseObj<String>(){
}

package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseParseObj

/**
 * 商品物流选择
 */
class EShopLogisticsChoiceParseObjs : MBaseParseObj<EShopLogisticsChoiceObjs>() {

}

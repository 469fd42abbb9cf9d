package tech.galvirix.eshop.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 商品评价列表参数
 */
class EShopEvaluateListParams : MBaseKtParamsObj() {
}

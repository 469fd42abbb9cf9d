package tech.galvirix.eshop.bean.response

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 物流选择参数
 */
class EShopLogisticsChoiceParams : MBaseKtParamsObj() {
}

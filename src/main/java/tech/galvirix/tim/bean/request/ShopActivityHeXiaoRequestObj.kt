/*
 * Holds the shop, activity, and operator name and phone fields, all nullable, sent as request
 * parameters.
 */
package tech.galvirix.tim.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

//核销活动
class ShopActivityHeXiaoRequestObj : MBaseKtParamsObj() {
    var shopId: String? = null
    var activityId: String? = null
    var operatingPersonnel: String? = null
    var operatingPhone: String? = null
}

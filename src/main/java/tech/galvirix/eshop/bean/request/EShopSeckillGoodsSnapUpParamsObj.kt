/*
 * Holds a nullable seckillId and num, and num has no default quantity.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopSeckillGoodsSnapUpParamsObj: MBaseKtParamsObj() {

    var seckillId: String? = null
    var num: Int? = null

}

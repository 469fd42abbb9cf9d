/*
 * Holds one nullable seckillId on top of MBaseKtParamsObj.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopSeckillGoodsDetailsParamsObj: MBaseKtParamsObj() {

    var seckillId: String? = null

}

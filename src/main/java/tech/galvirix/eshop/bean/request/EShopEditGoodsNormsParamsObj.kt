/*
 * Carries OlditemId and itemId with a quantity num that defaults to one.
 */
package tech.galvirix.eshop.bean.request

import tech.galvirix.botulib.bean.MBaseKtParamsObj

class EShopEditGoodsNormsParamsObj: MBaseKtParamsObj() {

    var OlditemId: String? = null
    var itemId: String? = null
    var num: Int = 1

}

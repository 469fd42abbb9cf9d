/*
 * Paged request that carries a search condition and the name of the field to match it against.
 */
package tech.galvirix.businesscomponent.bean.request

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

class InformationArticleListParamsObj(pageNo: Int, condition: String, flag: Int = 0) : MBaseKtPageParamsObj(pageNo) {
    var condition = ""
    var flag = ""//类型参数 0："tag",1:"articleAssortment"
    init {
        this.condition = condition
        // 0 gives "tag", 1 gives "articleAssortment", and any other number leaves flag empty.
        this.flag = when (flag) {
            0 -> "tag"
            1 -> "articleAssortment"
            else -> ""
        }
    }
}

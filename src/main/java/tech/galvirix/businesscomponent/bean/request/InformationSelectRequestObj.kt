/*
 * Paged request that carries a condition and a flag chosen by a Boolean.
 */
package tech.galvirix.businesscomponent.bean.request

import tech.galvirix.botulib.bean.MBaseKtPageParamsObj

//查询某一个模块的主题资讯Request
class InformationSelectRequestObj(pageNo: Int, isTag: Boolean, condition: String) : MBaseKtPageParamsObj(pageNo) {
    var condition = ""
    var flag = ""//类型参数 "tag" 或 "articleAssortment"
    init {
        this.condition = condition
        // true sends "tag" and false sends "articleAssortment", so, unlike the integer form, flag
        // is never empty.
        this.flag = if (isTag) "tag" else "articleAssortment"
    }
}

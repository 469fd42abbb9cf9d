package tech.galvirix.botulib.bean

/**
 *  基类
 */
open class MBaseKtPageParamsObj(
        var pageNo: Int = 0,
        var pageSize: Int = 10
) : MBaseKtParamsObj()

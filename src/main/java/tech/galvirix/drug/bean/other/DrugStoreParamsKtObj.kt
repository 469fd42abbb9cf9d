package tech.galvirix.drug.bean.other

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 门店搜索类
 * 分页长度默认为15
 */
data class DrugStoreParamsKtObj(var longitude: String,var latitude : String, var pageNo : Int = 1, val pageSize : Int = 15) : MBaseKtParamsObj()

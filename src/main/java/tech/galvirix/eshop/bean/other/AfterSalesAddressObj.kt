/*
 * Serializable holder for the shipper's logistics company, name, mobile and address parts; each
 * field is nullable but starts as an empty string.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable

class AfterSalesAddressObj : Serializable {
    var company: String? = ""                    // 物流公司
    var shipper: String? = ""                    // 发货人
    var shipperAddressDetailed: String? = ""     // 发货人地址
    var shipperMobile: String? = ""              // 发货人手机
    var shipperProvince: String? = ""            // 发货人省份
    var shipperArea: String? = ""                // 发货人地区
    var shipperCity: String? = ""                // 发货人城市
}

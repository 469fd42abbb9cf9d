/*
 * A serializable logistics result in which com, nu and state start as empty strings, while data
 * starts null.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable
import java.util.ArrayList

class EShopLogisticsObj : Serializable {

    var com: String? = ""    // 快递编码
    var nu: String? = ""     // 快递单号
    var state: String? = ""  // 快递状态

    var data: ArrayList<LogisticsItem>? = null
}

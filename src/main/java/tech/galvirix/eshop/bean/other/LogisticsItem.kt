/*
 * Holds one tracking step: its text plus a raw and a formatted time.
 */
package tech.galvirix.eshop.bean.other

import java.io.Serializable

/**
 * 一条物流轨迹
 */
class LogisticsItem : Serializable {

    var context: String? = null     // 轨迹描述
    var time: String? = null
    var ftime: String? = null       // 格式化后的时间
}

/*
 * Holds one page of paged results: counters, an average, and records that stay null until set.
 */
package tech.galvirix.botulib.bean

import java.io.Serializable

/**
 * 分页数据的对象
 */
open class MPagingDataObj<T> : Serializable {

    var total: Int = 0

    var size: Int = 0

    var pages: Int = 0

    var current: Int = 0

    var avg: Double = 0.toDouble()

    var records: List<T>? = null
}

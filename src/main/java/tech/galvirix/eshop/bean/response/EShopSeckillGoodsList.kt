/*
 * Holds one seckill goods entry: prices and times as strings, counts as ints, and a mutable state
 * flag that starts false.
 */
package tech.galvirix.eshop.bean.response

import com.google.gson.annotations.Expose

data class EShopSeckillGoodsList(
    val costPrice: String,
    val endTime: String,
    val id: String,
    val introduction: Any,
    val itemId: String,
    val num: Int,
    val price: String,
    val smallPic: String,
    val startTime: String,
    val stockCount: Int,
    val systemTime: String,
    val title: String,
    @Expose
    var state: Boolean = false //默认关闭
)

/*
 * Holds one gold-coin record: the user's running total, the amount gained this time, and the
 * action that earned it.
 */
package tech.galvirix.botulib.lib.jpush.goldcoin

class MGoldCoinObj {

    var id: String? = null
    var userId: String? = null
    var goldTotal: Int = 0//金币总额
    var goldNumber: Int = 0//本次获取金币总额
    var userAction: String? = null//行为描述
    var serviceModule: String? = null//行为
    var createDate: Long = 0L
    var logicDelete: String? = null
    var updateDate: Long = 0L
}

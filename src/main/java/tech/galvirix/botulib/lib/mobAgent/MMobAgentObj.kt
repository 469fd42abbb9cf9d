/*
 * One tracking record: app version, message id, time, user, phone and network; time starts at 0.
 */
package tech.galvirix.botulib.lib.mobAgent

/**
 * 一条埋点记录
 */
class MMobAgentObj {
    var appver: String? = null
    var msgid: String? = null
    var time: Long = 0
    var userId: String? = null
    var phone: String? = null
    var network: String? = null
}

/*
 * Callback with three nullable strings, the forward, hour and minute values.
 */
package tech.galvirix.health.service

/**
 * 获取 提前天数时间
 */
interface FHMDialogInter {

    fun selectFHMEvent(forward: String?, hour: String?, minute: String?)
}

/*
 * Callback that takes the selected hour and minute as non-null strings.
 */
package tech.galvirix.health.service

/**
 * 提醒时间 时分
 */
interface HMDialogInter {

    fun selectHMEvent(hour: String, minute: String)
}

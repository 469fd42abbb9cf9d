/*
 * Callback with nullable year, month, day, hour and minute strings.
 */
package tech.galvirix.health.service

/**
 * 提醒时间 年月日时分
 */
interface YMRHMDialogInter  {

    fun selectEvent(year:String?,month:String?,day:String?,hour:String?,minute:String?)
}

/*
 * Callback with a single method that receives a selected year, month and day as nullable strings.
 */
package tech.galvirix.botulib.service

interface YmdDialogInter {
    /**
     * 选中时间
     */
    fun selectEvent(year: String?, month: String?, day: String?)
}

/*
 * Callback pair for a reminder dialog, one method per button.
 */
package tech.galvirix.botulib.service

/**
 * @why: 提醒弹窗返回接口
 */

interface RemindDialogInter {
    fun leftBtnEvent()
    fun rightBtnEvent()
}

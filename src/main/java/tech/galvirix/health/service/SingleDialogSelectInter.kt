/*
 * Callback that receives one selected object. Because T is contravariant, a handler for a
 * supertype fits.
 */
package tech.galvirix.health.service

/**
 * 获取选择结果
 */
interface SingleDialogSelectInter<in T> {

    fun selectOperate(selectObj: T)
}

/*
 * Callback that passes an item of type T chosen in a dialog back to the caller.
 */
package tech.galvirix.botulib.service

interface CommonDialogSelectInter<T> {
    fun selectOperate(selectObj: T)
}

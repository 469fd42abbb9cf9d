/*
 * Rejected clicks leave mLastClickTime unchanged: with 1000 ms, clicks 600 and 1100 ms after an
 * accepted one are refused and accepted.
 */
package tech.galvirix.botulib.util

/**
 * 防止快速重复点击：距上一次被接受的点击超过 [interval] 毫秒才返回true
 */
class MEventInterceptUtil(private val interval: Long = 1000L) {

    private var mLastClickTime = 0L

    fun clickAble(): Boolean {
        val now = System.currentTimeMillis()
        if (now - mLastClickTime < interval) {
            return false
        }
        mLastClickTime = now
        return true
    }
}

/*
 * Sets an activity's status bar colour by API level: from M it uses the first colour id plus
 * layout flags, from Lollipop the second id, and below that or with a null activity it does
 * nothing; one lazily built instance is shared.
 */
package tech.galvirix.botulib.service

import android.app.Activity
import android.os.Build
import android.view.View

/**
 * @why 顶部状态栏操作类
 */
class MSystemStatusBarOperage private constructor() {
    /**
     * @why 初始化系统顶部状态栏颜色
     *
     * @param activity
     * @param mColor
     * @param lollipoPColor
     */
    fun initSystemStatusBar(activity: Activity?, mColor: Int, lollipoPColor: Int) {
        if (activity == null) {
            return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window?.statusBarColor = activity.resources.getColor(mColor, null)
            // Assigning systemUiVisibility replaces any earlier flags; light-status-bar gives dark
            // status icons over the chosen colour.
            activity.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window?.statusBarColor = activity.resources.getColor(lollipoPColor)
        }
    }

    companion object {
        val instance: MSystemStatusBarOperage by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MSystemStatusBarOperage()
        }
    }
}

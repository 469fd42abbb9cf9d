/*
 * Extension helpers for lenient number parsing, Gson serialization and a small shake effect on
 * views.
 */
package tech.galvirix.eshop

import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import com.blankj.utilcode.util.GsonUtils

/**
 * 转换转换Int类型的值
 */
fun Any?.toSafeInt(): Int {
    return if (this is Number) this.toInt()
    else try {
        // Non-numbers are parsed via toString: "12" gives 12, while "12.5" or null (read as
        // "null") gives -1.
        this.toString().toInt()
    } catch (e: Exception) {
        -1
    }

}

/**
 * 转换转换Long类型的值
 */
fun Any?.toSafeLong(): Long {
    return if (this is Number) this.toLong()
    else try {
        this.toString().toLong()
    } catch (e: Exception) {
        -1
    }

}

/**
 * 转换转成json的操作
 */
fun Any?.toJson(): String {
    return GsonUtils.toJson(this)
}

fun View?.shakeAnimation(){
    // Moves the view 3 px right and down, repeating 10 cycles over one second; a null view is
    // skipped.
    val animation = TranslateAnimation(0f, 3f, 0f, 3f)
    animation.interpolator = CycleInterpolator(10f)
    animation.duration = 1000
    this?.startAnimation(animation)
}

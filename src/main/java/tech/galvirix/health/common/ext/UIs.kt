/*
 * Extension helpers for Android UI code. They adjust the alpha of packed ARGB color ints, read the
 * display size, and convert between dp, sp and px using the context's display metrics. They also
 * show or hide the soft keyboard through InputMethodManager. The last helper shows a dialog that
 * can open this app's system settings page.
 */
package tech.galvirix.health.common.ext

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt

/**
 * Sets the top alpha byte to 0xFF, so 0x00123456 becomes 0xFF123456.
 */
val @receiver:ColorInt Int.opaque: Int
    @ColorInt
    inline get() = this or 0xFF000000L.toInt()

@ColorInt
infix fun @receiver:ColorInt Int.withAlpha(alpha: Int): Int = run {
    // Alpha must fit the top byte, so a value outside 0..255 throws IllegalArgumentException.
    require(alpha in 0..255)
    val rgbMask = 0xFFFFFF
    // Keeps the RGB bits and replaces the alpha, so 0x80FF0000 withAlpha 255 gives 0xFFFF0000.
    and(rgbMask)
        .or(alpha shl 24)
}

val Context.displayWidth: Int
    inline get() = resources.displayMetrics.widthPixels

val Context.displayHeight: Int
    inline get() = resources.displayMetrics.heightPixels

fun Context.dip2px(dipValue: Float): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds positive values to the nearest int: 10dp at density
    // 2.625 gives 26.25 + 0.5, which becomes 26.
    return (dipValue * scale + 0.5f).toInt()
}

fun Context.px2dip(pxValue: Float): Int {
    val scale = resources.displayMetrics.density
    return (pxValue / scale + 0.5f).toInt()
}

fun Context.sp2px(spValue: Float): Int {
    // scaledDensity includes the user's font scale, so results change with that setting.
    val scale = resources.displayMetrics.scaledDensity
    return (spValue * scale + 0.5f).toInt()
}

fun Context.px2sp(pxValue: Float): Int {
    val scale = resources.displayMetrics.scaledDensity
    return (pxValue / scale + 0.5f).toInt()
}

fun View.hideSoftInputOnTouch() {
    setOnClickListener { hideSoftInput() }
}

fun View.hideSoftInput() {
    val manager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(windowToken, 0)
}

fun View.showSoftInput() {
    val manager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun Context.showSettingsDialog(
    message: String,
    onConfirm: () -> Unit = {},
    onCancel: () -> Unit = {}
) {
    // With setCancelable(false), back and outside touches do not dismiss the dialog.
    AlertDialog.Builder(this).setCancelable(false)
        .setMessage(message)
        .setPositiveButton("设置") { _, _ ->
            val uri = Uri.parse("package:$packageName")
            // Opens the app-details settings screen for this package.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
            startActivity(intent)
            onConfirm()
        }
        .setNegativeButton("取消") { _, _ ->
            onCancel()
        }
        .setOnCancelListener {
            onCancel()
        }
        .create()
        .show()
}

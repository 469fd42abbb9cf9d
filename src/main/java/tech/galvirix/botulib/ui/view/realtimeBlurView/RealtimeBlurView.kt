/*
 * Fills its whole canvas with one fixed translucent color, parsed once at construction, after the
 * base View drawing, so what lies behind shows through with a flat tint.
 */
package tech.galvirix.botulib.ui.view.realtimeBlurView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * 顶部图片上的蒙层：以半透明颜色覆盖其后的内容
 */
class RealtimeBlurView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private val mOverlayColor = Color.parseColor("#AAFFFFFF")

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(mOverlayColor)
    }
}

/*
 * Builds a framed key/value table: loadData adds one horizontal row of two weighted TextViews per
 * map entry, and draw strokes the outer frame, a line above each row after the first, and one
 * column divider before the children paint. Each loadData call adds rows after any already
 * present, and the divider position is worked out from the same ratio as the row weights, so the
 * two always line up.
 */
package tech.galvirix.eshop.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import tech.galvirix.eshop.R
import java.util.LinkedHashMap

/**两列表格：左列显示Key，右列显示Value，
 * 左右宽度按ratio分配
 */
class TableLinearlayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, def: Int = 0) :
    LinearLayout(context, attributeSet, def) {
    private val leftPaddingLeft = SizeUtils.dp2px(16f)
    private val leftPaddingTop = SizeUtils.dp2px(16f)
    private val leftPaddingRight = SizeUtils.dp2px(16f)
    private val leftPaddingBottom = SizeUtils.dp2px(16f)

    private val rightPaddingLeft = SizeUtils.dp2px(16f)
    private val rightPaddingTop = SizeUtils.dp2px(16f)
    private val rightPaddingRight = SizeUtils.dp2px(16f)
    private val rightPaddingBottom = SizeUtils.dp2px(16f)
    /**
     * The left weight is 1 and the right weight is 1/ratio, so the left column gets
     * ratio/(1+ratio) of the width; 0.5 gives weights 1 and 2, a one-third split.
     */
    private val ratio = 0.5f
    private val leftTextColor = ColorUtils.getColor(R.color.color_B7B7B7)
    private val rightTextColor = Color.BLACK
    /**
     * Passed to TextView.textSize, which reads the number as sp.
     */
    private val textSize = 14
    private val frameWidth = SizeUtils.dp2px(1f)
    private val frameColor = ColorUtils.getColor(R.color.color_DDDDDD)
    /**
     * Outline only, so drawRect strokes the frame without filling it.
     */
    private val paint by lazy {
        Paint().apply {
            style = Paint.Style.STROKE
            color = frameColor
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeWidth = frameWidth.toFloat()
        }
    }
    /**
     * Set on every draw from the size measured then.
     */
    private val drawFrame by lazy {
        Rect()
    }

    init {
        orientation = VERTICAL
        // A LinearLayout with no background skips draw() unless this flag is cleared, and then
        // none of the lines would appear.
        setWillNotDraw(false)
    }

    fun loadData(data: () -> LinkedHashMap<String, String>) {
        // Rows follow the map's insertion order; an empty map adds nothing.
        data.invoke().entries.forEachIndexed { _, entry ->
            val contentLayout = LinearLayout(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL

            }
            contentLayout.addView(TextView(contentLayout.context).apply {
                text = entry.key
                textSize = this@TableLinearlayout.textSize.toFloat()
                setTextColor(leftTextColor)
                // A width of 0 lets the weights alone divide the row width between the two cells.
                layoutParams = LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f
                }
                this.setPadding(leftPaddingLeft, leftPaddingTop, leftPaddingRight, leftPaddingBottom)
            })
            contentLayout.addView(TextView(contentLayout.context).apply {
                text = entry.value
                textSize = this@TableLinearlayout.textSize.toFloat()
                setTextColor(rightTextColor)
                layoutParams = LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    weight = 1f / ratio
                }
                this.setPadding(rightPaddingLeft, rightPaddingTop, rightPaddingRight, rightPaddingBottom)
            })
            this.addView(contentLayout)

        }
    }

    override fun draw(canvas: Canvas?) {
        // Inset by the stroke width so the stroke, which is centred on the rectangle edge, is not
        // cut off at the view bounds.
        drawFrame.set(frameWidth, frameWidth, measuredWidth - frameWidth, measuredHeight - frameWidth)
        canvas?.drawRect(drawFrame, paint)
        // Starts at 1 so each line sits at the top y of the second and later rows, between rows;
        // the first row's top edge is already the frame.
        for (i in 1 until childCount) {
            canvas?.drawLine(
                0 + frameWidth.toFloat(),
                getChildAt(i).y.toFloat(), measuredWidth.toFloat() - frameWidth,
                getChildAt(i).y.toFloat(), paint
            )
        }
        // x = width / (1 + 1/ratio); with a 900px width and ratio 0.5 this is 900 / 3 = 300, the
        // right edge of the left column.
        canvas?.drawLine(
            1 * measuredWidth / (1 + (1f / ratio)), frameWidth.toFloat(), 1 * measuredWidth / (1 + (1f / ratio)),
            measuredHeight.toFloat() - frameWidth, paint
        )
        // Lines are drawn before super, so anything super paints, such as a background or the
        // children, goes on top of them.
        super.draw(canvas)
    }
}

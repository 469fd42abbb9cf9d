/*
 * Draws the letters A to Z in a vertical column as a side index and reports a tapped letter
 * through MAlphaIndexInter. init works out the font size, row gap and top gap once from screen
 * metrics. onDraw and dispatchTouchEvent both place rows by the same pitch of mFontSize +
 * mFontMarginTop, so a change to one needs the matching change in the other. Taps are reported
 * only after setOperateInter has been called.
 */
package tech.galvirix.botulib.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.floor

import com.android.baselib.util.UScreenUtil

import tech.galvirix.botulib.R

class MAlphaIndexView : View{
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr : Int) : super(context, attributeSet, defStyleAttr)

    private val mPaint = Paint()
    // index字体大小
    private val mFontSize = UScreenUtil.sp2px(12f).toFloat()
    // 控件宽度
    private val mViewWidth = UScreenUtil.dp2px(36f)
    // 间距
    private var mFontMarginTop = UScreenUtil.dp2px(5f).toFloat()
    // 索引字母数组
    private val mAlphaIndex = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                             "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z")
    // 顶部空余高度
    private var mFontMarginScreenTop = 0f

    init {
        // Centres the 26 rows on the screen height, not the view height. If they do not fit, the
        // top gap is clamped to one font size so the first letter stays inside the view.
        val validHeight = UScreenUtil.getScreenHeight() - (mFontSize + mFontMarginTop) * mAlphaIndex.size
        // Example: screen 2000px, font 36px, gap 15px gives 26 × 51 = 1326px of rows, leaving
        // 674px, so the top gap is 337px.
        mFontMarginScreenTop = validHeight / 2
        if(mFontMarginScreenTop < mFontSize) mFontMarginScreenTop = mFontSize
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        for(i in mAlphaIndex.indices){
            mPaint.color = resources.getColor(R.color.color_FF6D3D)
            mPaint.textSize = mFontSize
            mPaint.isAntiAlias = true

            val measureTextWidth = mPaint.measureText(mAlphaIndex[i])
            // Centres each letter within mViewWidth, not within the view's measured width.
            val startX = mViewWidth / 2 - measureTextWidth / 2
            // drawText takes a baseline. Letter i therefore sits on the baseline at the top gap
            // plus i pitches, so the first baseline is exactly the top gap.
            val startY = mFontMarginScreenTop + mFontMarginTop * i + mFontSize * i
            canvas?.drawText(mAlphaIndex[i], startX, startY, mPaint)
            // reset clears colour, size and anti-aliasing, which is why all three are set again on
            // every pass of the loop.
            mPaint.reset()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                // The +1 assigns each letter the band of one pitch that ends at its baseline. With
                // top 337 and pitch 51, y=300 gives floor(-0.73 + 1) = 0, which is "A".
                val index = floor((it.y - mFontMarginScreenTop) / (mFontSize + mFontMarginTop) + 1).toInt()
                // Touches above the first band or below the last one produce an out-of-range index
                // and are ignored.
                if (index in 0..25) mMAlphaIndexInter?.selectIndex(mAlphaIndex[index])
            }
        }
        // Every event is consumed, but only ACTION_DOWN selects a letter. Dragging along the
        // column reports nothing.
        return true
    }

    /**
     * Stays null until setOperateInter runs, and taps before then are dropped.
     */
    private var mMAlphaIndexInter: MAlphaIndexInter? = null;
    // 点击操作接口
    interface MAlphaIndexInter{
        fun selectIndex(indexKey :String)
    }

    // 设置操作接口
    fun setOperateInter(alphaIndexInter: MAlphaIndexInter){
        mMAlphaIndexInter = alphaIndexInter
    }
}

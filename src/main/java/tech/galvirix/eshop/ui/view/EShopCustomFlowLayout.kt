/*
 * Lays children out left to right in rows, wrapping to a new row when the next child would pass
 * the available width. After setLine(false), it keeps every child in one row instead. onMeasure
 * walks the children once and sizes the group from the widest row and the summed row heights.
 * onLayout regroups the children into rows in mAllViews and mLineHeight and then places them row
 * by row. Both passes read margins from MarginLayoutParams, which the layout-params overrides give
 * every child.
 */
package tech.galvirix.eshop.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 *  流式布局
 */

open class EShopCustomFlowLayout : ViewGroup {

    /**
     * Parallel to mLineHeight: entry i is row i's children and row i's height; both are cleared
     * and refilled on each onLayout.
     */
    private val mAllViews: MutableList<MutableList<View>> = mutableListOf()
    private val mLineHeight: MutableList<Int> = mutableListOf()

    /*
    * 此flowLayout 包含两种样式
    * true 为多行排列默认
    * false 为一行排列
    *
    */
    private var isMoreLine = true

    constructor(context: Context) : super(context, null)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no children the loop below never runs, so the size set here by super.onMeasure is
        // kept.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)

        // 如果是warp_content
        var width = 0//自己测量得到的宽
        var height = 0
        //记录每一行的宽度和高度
        var lineWidth = 0
        var lineHeight = 0
        val childCount = childCount
        // 遍历每个子元素
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // 测量每一个child的宽和高
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // 得到child的lp
            val lp = child.layoutParams as MarginLayoutParams
            // 当前子空间实际占据的宽度
            val childWidth: Int = child.measuredWidth + lp.leftMargin + lp.rightMargin
            // 当前子空间实际占据的高度
            val childHeight: Int = child.measuredHeight + lp.topMargin + lp.bottomMargin

            if (isMoreLine) {//多行排列
                //如果加入当前child，则超出最大宽度，则的到目前最大宽度给width，累加height 然后开启新行
                if (lineWidth + childWidth > sizeWidth - paddingLeft - paddingRight) {
                    // The finished row's width is kept only if it is the widest so far.
                    width = max(width, lineWidth)// 取最大的
                    // 重新开启新行，开始记录
                    lineWidth = childWidth // 叠加当前的对应的宽度到LineWidth
                    // 记录行高
                    height += lineHeight //叠加当前高度

                    lineHeight = childHeight
                } else { // 否则累加值lineWidth,lineHeight取较大值
                    lineHeight = max(lineHeight, childHeight)// 取最大的高度
                    lineWidth += childWidth // 叠加当前的对应的宽度到LineWidth
                }
            } else {
                //如果不换行，累加宽度，行高取较大值
                lineWidth += childWidth // 叠加当前的对应的宽度到LineWidth
                lineHeight = max(lineHeight, childHeight)// 取最大的高度
            }

            // 如果是最后一个，则将当前记录的最大宽度和当前lineWidth做比较
            if (i == childCount - 1) {
                width = max(lineWidth, width)
                // The last row is never closed by a wrap, so its width and height are added here.
                height += lineHeight
            }

            // Called once per child, so the last call sets the result. For the example above with
            // wrap_content, the group measures 260 by 100; an EXACTLY spec keeps its own size on
            // that axis.
            setMeasuredDimension(
                //如果是EXACTLY 则TEXT宽度就是测出来的宽度
                if (modeWidth == MeasureSpec.EXACTLY) sizeWidth else paddingLeft + width + paddingRight,
                if (modeHeight == MeasureSpec.EXACTLY) sizeHeight else paddingTop + height + paddingBottom
            )
        }
    }


    /**
     * 按行分组并布局所有子控件
     * 先填充mAllViews和mLineHeight，再逐行摆放
     * @param changed Boolean
     * @param left Int
     * @param top Int
     * @param right Int
     * @param bottom Int
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        mAllViews.clear()
        mLineHeight.clear()
        // Wraps against the group's laid-out width, while onMeasure used the width spec size.
        val width = width
        // 当前ViewGroup上的line的宽度
        var lineWidth = 0
        // 当前ViewGroup上的line的高度
        var lineHeight = 0

        // 当前行的所有View
        var lineViews: MutableList<View> = ArrayList()
        //获取子View的个数
        val childCount = childCount
        //遍历所有的子View
        for (i in 0 until childCount) {
            // Rows are rebuilt from scratch on every layout. Wrapping here depends on width and
            // happens only when isMoreLine is true. GONE children still count toward row width with their measured
            // size.
            val child = getChildAt(i)
            val lp = child.layoutParams as MarginLayoutParams
            val cWidth = child.measuredWidth
            val cHeight = child.measuredHeight
            // 如果已经需要换行
            if (isMoreLine && cWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - paddingLeft - paddingRight) {
                // 记录LineHeight
                mLineHeight.add(lineHeight)
                // 记录当前行的Views
                mAllViews.add(lineViews)
                // 记录下一行的高度
                lineHeight = lp.bottomMargin + lp.topMargin + cHeight
                // 记录下一个宽的长度
                lineWidth = 0
                // 记录下一个view list
                lineViews = mutableListOf()
            }
            // A wrapping child opens the new row, because lineWidth and lineViews were reset just
            // above before it is added.
            lineWidth += cWidth + lp.leftMargin + lp.rightMargin
            lineHeight = max(lineHeight, cHeight + lp.topMargin + lp.bottomMargin)
            lineViews.add(child)
        }
        // 记录最后一行
        mLineHeight.add(lineHeight)
        // The open row is always recorded, so mAllViews holds at least one row, which is empty
        // when there are no children.
        mAllViews.add(lineViews)

        // 水平方向的偏移量
        var lineLeft = paddingLeft
        // 设置竖直方向的偏移量
        var lineTop = paddingTop

        val lineNum = mAllViews.size // 行数
        for (i in 0 until lineNum) {
            // 当前行的所有View
            lineViews = mAllViews[i]
            // 当前行的高度
            lineHeight = mLineHeight[i]
            // 遍历所有View
            for (j in lineViews.indices) {
                val child = lineViews[j]
                // GONE children are skipped without moving lineLeft, so the visible neighbours
                // close the gap within the row.
                if (child.visibility == GONE) {
                    continue
                }
                val lp = child.layoutParams as MarginLayoutParams
                // 进行布局
                val childLeft = lineLeft + lp.leftMargin
                val childTop = lineTop + lp.topMargin
                val childRight = child.measuredWidth + childLeft
                val childBottom = child.measuredHeight + childTop
                // Children are placed at their measured size; the row height only moves the next
                // row down and does not stretch or align children.
                child.layout(childLeft, childTop, childRight, childBottom)
                lineLeft += child.measuredWidth + lp.leftMargin + lp.rightMargin
            }
            // 换到下一行
            lineLeft = paddingLeft
            // Each row starts at the left padding, below the previous row's tallest child
            // including its vertical margins.
            lineTop += lineHeight
        }
    }

    /**
     * This and the two overrides below give every child MarginLayoutParams, which both passes cast
     * to.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams {
        return MarginLayoutParams(p)
    }

    /**
     * Params of any other type fail this check, so ViewGroup converts them through
     * generateLayoutParams(p) when the child is added.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean {
        return p is MarginLayoutParams
    }

    /**
     * 设置line
     * @param isMore Boolean true 为多行排列， false 为一行排列
     */
    fun setLine(isMore: Boolean) {
        // Takes effect at the next measure and layout; this method does not request one itself.
        isMoreLine = isMore
    }


}

/*
 * Builds in code a full-width white frame holding one TableLinearlayout, with 16dp margins on the
 * left, right and bottom and none on top.
 */
package tech.galvirix.eshop.vlayout

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.FrameLayout

import com.blankj.utilcode.util.SizeUtils

import tech.galvirix.eshop.widget.TableLinearlayout

/**
 * 规格表格
 */
class TableHolder(context: Context, rootView: ViewGroup) : BaseHolder(
    FrameLayout(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setBackgroundColor(Color.WHITE)
        addView(
            TableLinearlayout(context),
            ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // dp2px converts each 16dp margin to pixels for the screen density, and the top
                // margin stays 0.
                setMargins(SizeUtils.dp2px(16F), 0, SizeUtils.dp2px(16F), SizeUtils.dp2px(16F))
            }
        )
    }
)

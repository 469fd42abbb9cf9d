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
        /**
         * -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
         */
        layoutParams = ViewGroup.LayoutParams(-1, -2)
        setBackgroundColor(Color.WHITE)
        addView(
            TableLinearlayout(context),
            ViewGroup.MarginLayoutParams(-1, -2).apply {
                // 16dp on the left, right and bottom, with no top margin.
                setMargins(SizeUtils.dp2px(16F), 0, SizeUtils.dp2px(16F), SizeUtils.dp2px(16F))
            }
        )
    }
)

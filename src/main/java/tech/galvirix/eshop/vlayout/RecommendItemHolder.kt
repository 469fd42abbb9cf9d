/*
 * Inflates the recommendation item and sets its width to half the parent's measured width, less
 * 16dp.
 */
package tech.galvirix.eshop.vlayout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.blankj.utilcode.util.SizeUtils

import tech.galvirix.eshop.R

/**
 * 猜你喜欢
 */
class RecommendItemHolder(context: Context, rootView: ViewGroup) : BaseHolder(
    LayoutInflater.from(context).inflate(
        R.layout.module_eshop_rv_shop_details_recommend,
        rootView, false
    ).apply {
        layoutParams = layoutParams.apply {
            // For example, with a 1080px parent and 16dp equal to 48px, the width is 540 - 48 =
            // 492px.
            width = rootView.measuredWidth / 2 - SizeUtils.dp2px(16F)
        }
    }
)

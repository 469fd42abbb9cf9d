package tech.galvirix.eshop.vlayout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import tech.galvirix.eshop.R

/**
 * 用户评论 头部
 */
class UserEvaluateHeadHolder(context: Context, rootView: ViewGroup) : BaseHolder(
    LayoutInflater.from(context).inflate(
        R.layout.module_eshop_rv_shop_details_evaluate_head,
        rootView, false
    )
)

package tech.galvirix.eshop.vlayout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import tech.galvirix.eshop.R

/**
 * 用户评论 列表
 */
class UserEvaluateItemHolder(context: Context, rootView: ViewGroup) : BaseHolder(
    LayoutInflater.from(context).inflate(
        R.layout.module_eshop_rv_shop_details_user_evaluate,
        rootView, false
    )
)

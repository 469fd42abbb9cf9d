package tech.galvirix.eshop.vlayout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tech.galvirix.eshop.R

/**
 * describe：商品详情的图片
 */
class GoodsContentItemHolder(context: Context, rootView: ViewGroup) : BaseHolder(
    LayoutInflater.from(context).inflate(R.layout.module_eshop_rv_shop_details_content,rootView,false)
)

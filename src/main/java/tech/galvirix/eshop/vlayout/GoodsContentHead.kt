/*
 * Inflates the goods-content header layout against rootView without attaching it, and adds no
 * binding.
 */
package tech.galvirix.eshop.vlayout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import tech.galvirix.eshop.R

class GoodsContentHead(context: Context, rootView: ViewGroup) : BaseHolder(
    LayoutInflater.from(context).inflate(R.layout.module_eshop_rv_shop_details_content_head, rootView, false)
)

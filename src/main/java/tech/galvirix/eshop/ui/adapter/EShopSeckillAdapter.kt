/*
 * Binds flash-sale goods to a fixed item layout. It loads the small picture with Glide, sets the
 * title, and fills a progress bar with the share already sold. Prices arrive as strings of cents.
 * cent2Price turns them into two-decimal yuan strings, and convert splits the sale price so the
 * integer part can be drawn larger than the fraction.
 */
package tech.galvirix.eshop.ui.adapter

import android.graphics.Paint
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.EShopSeckillGoodsList

class EShopSeckillAdapter : BaseQuickAdapter<EShopSeckillGoodsList, BaseViewHolder>(R.layout.module_eshop_home_seckill_item) {
    override fun convert(helper: BaseViewHolder?, item: EShopSeckillGoodsList?) {

        if (item == null) return
        helper?.let { helperN ->
            helperN.getView<ImageView>(R.id.img)?.let { mImg ->
                Glide.with(mContext)
                        .load(item.smallPic)
                        .placeholder(R.drawable.module_eshop_placeholder_svg)
                        .into(mImg)
            }
        }

        helper?.setText(R.id.shopName, item.title)

        // This assignment adds strike-through to the existing paint flags.
        helper?.getView<TextView>(R.id.oriPrice)?.paint?.let { it.flags = it.flags or Paint.STRIKE_THRU_TEXT_FLAG }

        helper?.getView<ProgressBar>(R.id.progress)?.let {
            // Sold share: with num 50 and stockCount 20, (1 - 20/50) * 100 = 60.
            it.progress = ((1 - item.stockCount.toFloat() / item.num.toFloat()) * 100).toInt()
        }

        helper?.getView<TextView>(R.id.seckillPrice)?.let {
            // For digit-only input, cent2Price returns exactly one dot, so split gives two parts.
            // For example, "1999" becomes "19.99", which splits into "19" and "99".
            val split = cent2Price(item.costPrice).split(".")
            val integer = split[0]
            val decimal = split[1]


            SpanUtils.with(it)
                    .append("¥ ")
                    .setFontSize(12, true) //设置大小
                    .append(integer)
                    .setFontSize(16, true) //设置大小
                    .append(".")
                    .setFontSize(16, true) //设置大小
                    .append(decimal)
                    .setFontSize(12, true) //设置大小
                    .create()

        }

        helper?.getView<TextView>(R.id.oriPrice)?.let {
            it.text = "¥  " + cent2Price(item.price)
        }
    }


    /**
     * Short inputs are zero-padded: "" gives "0.00", "5" gives "0.05", and "50" gives "0.50".
     */
    private fun cent2Price(cent: String): String {

        return when (cent.length) {
            0 -> {
                "0.00"
            }
            1 -> {
                "0.0" + cent
            }
            2 -> {
                "0." + cent

            }
            else -> {
                // For three or more digits, the last two become the decimals: "12345" gives
                // "123.45".
                val prefix = cent.substring(0, cent.length - 2)
                val postfix = cent.substring(cent.length - 2, cent.length)
                "$prefix" + "." + "$postfix"
            }
        }

    }
}

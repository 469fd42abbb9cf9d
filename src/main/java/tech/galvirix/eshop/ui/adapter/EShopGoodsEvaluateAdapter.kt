/*
 * Binds each review record into one eshop_item_goods_evaluate row, showing the reviewer name,
 * avatar, review text and star rating. The name is always masked before it is shown: a phone
 * number keeps only its first three and last four digits, and a longer name keeps only its first
 * and last character. When the review text is empty, the content view is hidden. When the star
 * value is missing, the rating falls back to 0.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UStringUtil
import com.chad.library.adapter.base.BaseQuickAdapter

import per.wsj.library.AndRatingBar

import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.RecordObj

/**
 * 商品评价弹框
 */
class EShopGoodsEvaluateAdapter : BaseQuickAdapter<RecordObj, RCViewHolder> {
    private var context: Context? = null

    constructor(layoutId: Int, data: MutableList<RecordObj>?) : super(layoutId, data)

    constructor(context: Context?, data: ArrayList<RecordObj>?) :this(R.layout.eshop_item_goods_evaluate,data){
        this.context = context
    }

    override fun convert(helper: RCViewHolder?, item: RecordObj?) {
        val ivGoodPic = helper?.getView<UImageView>(R.id.iv_goodPic)
        val tvName = helper?.getView<TextView>(R.id.tv_name)
        val ratingBar = helper?.getView<AndRatingBar>(R.id.rb_star)
        val tvContent = helper?.getView<TextView>(R.id.tv_content)
        //昵称数据处理
        val name = item?.userName
        if (name != null) {
            if (UStringUtil.isPhoneNumber(name)) {
                //手机号
                val nameStart = name.substring(0, 3)
                // For a phone number such as "13812345678", characters 0..3 and 7..11 give
                // "138****5678".
                val nameEnd = name.substring(7, 11)
                tvName?.text = "$nameStart****$nameEnd"
            } else {
                // Names longer than three characters keep only the ends, so "Alexander" shows as
                // "A**r"; shorter names are shown unchanged. A null name leaves the view's
                // previous text in place.
                if (name.length > 3) {
                    val nameStart = name.first()
                    val nameEnd = name.last()
                    tvName?.text = "$nameStart**$nameEnd"
                } else {
                    tvName?.text = name
                }
            }
        }

        // A null avatar URL is passed on as an empty string, so that UImage shows the
        // default_user_avatar placeholder.
        UImage.getInstance().load(context, item?.headPic ?: "", R.mipmap.default_user_avatar, ivGoodPic)

        //显示评论内容
        if (!TextUtils.isEmpty(item?.content)) {
            tvContent?.visibility = View.VISIBLE
            tvContent?.text = item?.content
        } else {
            tvContent?.visibility = View.GONE
        }
        ratingBar?.rating = item?.star?.toFloat() ?: 0F

    }

}

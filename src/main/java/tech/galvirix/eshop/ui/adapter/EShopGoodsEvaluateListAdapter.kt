/*
 * Binds one product review record into a list row: the reviewer's avatar, name, star rating, time,
 * text, an optional shop reply, and up to three square photo thumbnails. Each call to convert
 * reads the row's views, fills them from the record, and hides any view whose field is empty. Row
 * views are recycled, so every branch that can hide a view also has a branch that shows it again.
 * Tapping a thumbnail calls gotoLookPhoto, which opens the full image viewer with the record's
 * whole file list and the tapped index.
 */
package tech.galvirix.eshop.ui.adapter

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.baselib.image.UImage
import com.android.baselib.ui.adapter.viewholder.RCViewHolder
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UScreenUtil
import com.android.baselib.util.UStringUtil
import com.android.baselib.util.UTimeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import java.io.Serializable
import per.wsj.library.AndRatingBar
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.RecordObj
import tech.galvirix.eshop.ui.activity.EShopImageDisplayActivity

class EShopGoodsEvaluateListAdapter : BaseQuickAdapter<RecordObj, RCViewHolder> {
    /**
     * Used for image loading and for starting the viewer activity. Only the constructor that takes
     * a context sets it; the layout-id constructor leaves it null.
     */
    private var context: Context? = null

    /**
     * Always inflates eshop_item_goods_evaluate_list, so callers only pass the context and the
     * records.
     */
    constructor(context: Context?, data: ArrayList<RecordObj>?) : this(R.layout.eshop_item_goods_evaluate_list, data) {
        this.context = context
    }

    constructor(layoutResId: Int, data: MutableList<RecordObj>?) : super(layoutResId, data)

    override fun convert(helper: RCViewHolder?, item: RecordObj?) {
        // The views are looked up again on every bind, so each value below must be set or reset
        // here and not cached between rows.
        val iv_good_pic = helper?.getView<UImageView>(R.id.iv_goodPic)
        val tv_name = helper?.getView<TextView>(R.id.tv_name)
        val rb_star = helper?.getView<AndRatingBar>(R.id.rb_star)
        val tv_content = helper?.getView<TextView>(R.id.tv_content)
        val tv_time = helper?.getView<TextView>(R.id.tv_time)
        val iiv_1 = helper?.getView<UImageView>(R.id.uiv_image_1)
        val iiv_2 = helper?.getView<UImageView>(R.id.uiv_image_2)
        val iiv_3 = helper?.getView<UImageView>(R.id.uiv_image_3)
        val reply = helper?.getView<TextView>(R.id.tv_reply)

        //设置九宫格照片
        val width = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(72f)) / 3
        // Each thumbnail becomes a square one third of the screen width, after 72dp of margins is
        // taken off. For example, a 1080px screen at density 3 gives (1080 - 216) / 3 = 288px per
        // side.
        val params1 = iiv_1?.layoutParams
        val params2 = iiv_2?.layoutParams
        val params3 = iiv_3?.layoutParams
        params1?.width = width
        params1?.height = width
        iiv_1?.layoutParams = params1
        params2?.width = width
        params2?.height = width
        iiv_2?.layoutParams = params2
        params3?.width = width
        params3?.height = width
        iiv_3?.layoutParams = params3



        //设置用户昵称
        item?.userName?.let {
            // A name that passes the phone-number check keeps its first three and last four
            // characters, with four stars in between. For example, "12345678901" becomes
            // "123****8901". substring(7, 11) assumes the value has at least 11 characters.
            if (!UStringUtil.isPhoneNumber(it)) {
                tv_name?.text = it
            } else {
                val phonePrefix = it.substring(0, 3)
                val phoneSurname = it.substring(7, 11)
                tv_name?.text = "$phonePrefix****$phoneSurname"
            }
        }

        //设置时间
        if (!TextUtils.isEmpty(item?.timestamp)) {
            // The timestamp arrives as a numeric string and is parsed to Long before formatting.
            // It is shown only when non-empty.
            val time = UTimeUtil.getTimeStr(item?.timestamp?.toLong()!!, "yyyy-MM-dd HH:mm")
            tv_time?.text = time
        }

        //设置是否显示商家回复
        if (!TextUtils.isEmpty(item?.replyContent)) {
            // The reply is prefixed with a bold dark label, and the whole string is rendered as
            // HTML.
            val string = "<font color='#212121'><strong>商家回复：</strong></font>${item?.replyContent}"
            val parsed =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // API 24 (N) and above need an explicit mode for fromHtml. The one-argument
                    // overload is kept for older devices.
                    Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(string)
                }
            reply?.text = parsed
            reply?.visibility = View.VISIBLE
        } else {
            reply?.visibility = View.GONE
        }

        //设置相册
        val imageUrls = item?.fileList
        // A null list and an empty list both hide all three thumbnails. The when below shows
        // exactly as many views as there are images, counting 1, 2 or 3.
        if (imageUrls != null) {
            if (imageUrls.size > 0) {
                // Each shown view loads its URL by position. Views that are set GONE keep whatever
                // image they last had, but they are not visible.
                when (imageUrls.size) {
                    1 -> {
                        iiv_1?.visibility = View.VISIBLE
                        iiv_2?.visibility = View.GONE
                        iiv_3?.visibility = View.GONE
                        UImage.getInstance().load(
                            context,
                            imageUrls[0],
                            R.mipmap.icon_default_1_1,
                            iiv_1
                        )
                    }
                    2 -> {
                        iiv_1?.visibility = View.VISIBLE
                        iiv_2?.visibility = View.VISIBLE
                        iiv_3?.visibility = View.GONE
                        UImage.getInstance()
                            .load(context, imageUrls[0], R.mipmap.icon_default_1_1, iiv_1)
                        UImage.getInstance()
                            .load(context, imageUrls[1], R.mipmap.icon_default_1_1, iiv_2)
                    }
                    3 -> {
                        iiv_1?.visibility = View.VISIBLE
                        iiv_2?.visibility = View.VISIBLE
                        iiv_3?.visibility = View.VISIBLE
                        UImage.getInstance()
                            .load(context, imageUrls[0], R.mipmap.icon_default_1_1, iiv_1)
                        UImage.getInstance()
                            .load(context, imageUrls[1], R.mipmap.icon_default_1_1, iiv_2)
                        UImage.getInstance()
                            .load(context, imageUrls[2], R.mipmap.icon_default_1_1, iiv_3)
                    }
                }
            } else {
                iiv_1?.visibility = View.GONE
                iiv_2?.visibility = View.GONE
                iiv_3?.visibility = View.GONE
            }
        } else {
            iiv_1?.visibility = View.GONE
            iiv_2?.visibility = View.GONE
            iiv_3?.visibility = View.GONE
        }

        //设置头像
        UImage.getInstance()
            .load(context, item?.headPic ?: "", R.mipmap.m_icon_user_avatar, iv_good_pic)

        //设置评价
        if (TextUtils.isEmpty(item?.content)) {
            tv_content?.visibility = View.GONE
        } else {
            tv_content?.visibility = View.VISIBLE
            tv_content?.text = item?.content
        }

        //设置星级
        val s = item?.star?.toFloat() ?: 0f
        // A missing star value becomes a rating of 0.
        rb_star?.setRating(s)


        //查看照片
        iiv_1?.setOnClickListener {
            // The index passed matches the thumbnail's position in fileList, so the viewer opens
            // on the tapped photo.
            gotoLookPhoto(item, 0)
        }
        iiv_2?.setOnClickListener {
            gotoLookPhoto(item, 1)
        }
        iiv_3?.setOnClickListener {
            gotoLookPhoto(item, 2)
        }
    }

    /**
     * Sends the full fileList and the start index as Serializable extras under the keys "UrlsLogo"
     * and "CurrentPositionLogo". The viewer activity has to read both keys under these exact
     * names.
     */
    private fun gotoLookPhoto(item: RecordObj?, currentPosition: Int?) {
        val go = Intent(context, EShopImageDisplayActivity::class.java)
        go.putExtra("UrlsLogo", item?.fileList as Serializable?)
        go.putExtra("CurrentPositionLogo", currentPosition as Serializable?)
        context?.startActivity(go)
    }
}

/*
 * Binds one article to a layout with up to three thumbnails in a row, plus title, read count,
 * publish time and a flag icon. The constructor gives all three image boxes the same size.
 * initData fills the text fields, then walks the comma-separated articleImage list, showing and
 * loading one slot per URL. Each position hides the slots after it, so a view rebound to an
 * article with fewer URLs does not keep old images visible. setTopVisible overrides the flag icon
 * afterwards.
 */
package tech.galvirix.businesscomponent.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UScreenUtil

import java.util.Locale

import tech.galvirix.botulib.service.MDateOperate
import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj

/**
 * <p>
 * 热点内容-图片为多张
 * </p>
 * @Package tech.galvirix.businesscomponent.view
 */

class InformationItemTwoView : LinearLayout {

    /**
     * Three boxes share the screen width less 42dp; e.g. a 1080px screen where 42dp is 126px gives
     * (1080 - 126) / 3 = 318px per box.
     */
    private val imageWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(42f)) / 3
    /**
     * Height keeps an 84:110 ratio with truncation: 318 * 84 / 110 = 242.
     */
    private val imageHeight = imageWidth * 84 / 110

    private lateinit var ll_imageRoot : LinearLayout
    private lateinit var rl_articleImage1: RelativeLayout
    private lateinit var rl_articleImage2: RelativeLayout
    private lateinit var rl_articleImage3: RelativeLayout
    private lateinit var uiv_articleImage1: UImageView
    private lateinit var uiv_articleImage2: UImageView
    private lateinit var uiv_articleImage3: UImageView
    private lateinit var tv_articleTitle: TextView
    private lateinit var iv_zhiding: ImageView
    private lateinit var tv_readNum: TextView
    private lateinit var tv_time: TextView

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0)

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int) : super(context,attrs,defStyleAttr) {
        val view = View.inflate(context, R.layout.information_view_item_two,null)
        ll_imageRoot = view.findViewById(R.id.ll_imageRoot)
        rl_articleImage1 = view.findViewById(R.id.rl_articleImage1)
        // All three slots get the same size, so the columns line up even when some slots are
        // INVISIBLE.
        rl_articleImage1.layoutParams.width = imageWidth
        rl_articleImage1.layoutParams.height = imageHeight
        rl_articleImage2 = view.findViewById(R.id.rl_articleImage2)
        rl_articleImage2.layoutParams.width = imageWidth
        rl_articleImage2.layoutParams.height = imageHeight
        rl_articleImage3 = view.findViewById(R.id.rl_articleImage3)
        rl_articleImage3.layoutParams.width = imageWidth
        rl_articleImage3.layoutParams.height = imageHeight
        uiv_articleImage1 = view.findViewById(R.id.uiv_articleImage1)
        uiv_articleImage2 = view.findViewById(R.id.uiv_articleImage2)
        uiv_articleImage3 = view.findViewById(R.id.uiv_articleImage3)
        tv_articleTitle = view.findViewById(R.id.tv_articleTitle)
        iv_zhiding = view.findViewById(R.id.iv_zhiding)
        tv_readNum = view.findViewById(R.id.tv_readNum)
        tv_time = view.findViewById(R.id.tv_time)
        addView(view)
    }

    /**
     * <p>
     * 设置热点数据
     * </p>
     */
    fun initData(informationArticleObj: InformationArticleObj): InformationItemTwoView {
        tv_articleTitle.text = informationArticleObj.articleTitle
        // Locale.CHINA fixes the formatting of the %d count regardless of device locale.
        tv_readNum.text = String.format(Locale.CHINA,"%d阅读",informationArticleObj.readCount)
        tv_time.text = MDateOperate.getInstance().formatTimeForRuleOne(informationArticleObj.publishTime)

        // The icon shows only for a recommendationState of exactly "1"; a null state hides it.
        iv_zhiding.visibility = if (TextUtils.equals(informationArticleObj.recommendationState, "1")) View.VISIBLE else View.GONE

        val imageUrls = informationArticleObj.articleImage?.split(",")

        // With no image list, the whole image row is hidden rather than left as empty boxes.
        if (null == imageUrls || imageUrls.isEmpty()) {
            ll_imageRoot.visibility = View.GONE
        } else {
            ll_imageRoot.visibility = View.VISIBLE
            // URLs after the third are ignored, because only positions 0 to 2 have a slot.
            imageUrls.forEachIndexed { position, url ->
                when (position) {
                    0 -> {
                        uiv_articleImage1.visibility = View.VISIBLE
                        // The first URL resets slots 2 and 3 to INVISIBLE until later positions
                        // show them again. INVISIBLE keeps their space, so with "a,b" the second
                        // image sits in the middle column and the third column stays blank but
                        // sized.
                        uiv_articleImage2.visibility = View.INVISIBLE
                        uiv_articleImage3.visibility = View.INVISIBLE

                        UImage.getInstance().load(context, url, R.mipmap.icon_default_4_3, uiv_articleImage1)
                    }
                    1 -> {
                        uiv_articleImage2.visibility = View.VISIBLE
                        // Clears slot 3 again in case this view showed three images for an earlier
                        // article.
                        uiv_articleImage3.visibility = View.INVISIBLE

                        UImage.getInstance().load(context, url, R.mipmap.icon_default_4_3, uiv_articleImage2)
                    }
                    2 -> {
                        uiv_articleImage3.visibility = View.VISIBLE

                        UImage.getInstance().load(context, url, R.mipmap.icon_default_4_3, uiv_articleImage3)
                    }
                }
            }
        }

        return this
    }

    /**
     * Overrides the icon set by initData; InformationItemForSelectView calls this only when this
     * layout is the visible one.
     */
    fun setTopVisible(visible: Boolean) {
        iv_zhiding.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

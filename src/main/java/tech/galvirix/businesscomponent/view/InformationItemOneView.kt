/*
 * Binds one article to a layout with a single thumbnail, title, read count, publish time and a
 * flag icon. The constructor fixes the thumbnail box size once from the screen width. initData
 * fills the fields and can be called again to rebind the same view. setTopVisible overrides the
 * flag icon that initData decided.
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
 * 热点内容-图片为1张
 * </p>
 * @Package tech.galvirix.businesscomponent.view
 */

class InformationItemOneView : LinearLayout {

    /**
     * One third of the screen width less 42dp, matching one column of InformationItemTwoView; with
     * integer maths a 1080px screen where 42dp is 126px gives (1080 - 126) / 3 = 318.
     */
    private val imageWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(42f)) / 3
    /**
     * Keeps an 84:110 height-to-width ratio, truncated: 318 * 84 / 110 = 26712 / 110 = 242.
     */
    private val imageHeight = imageWidth * 84 / 110

    private lateinit var uiv_articleImage: UImageView
    private lateinit var tv_articleTitle: TextView
    private lateinit var iv_zhiding: ImageView
    private lateinit var tv_readNum: TextView
    private lateinit var tv_time: TextView

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0)

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int) : super(context,attrs,defStyleAttr) {
        val view = View.inflate(context, R.layout.information_view_item_one,null)

        val rl_articleImage = view.findViewById<RelativeLayout>(R.id.rl_articleImage)
        rl_articleImage.layoutParams.width = imageWidth
        rl_articleImage.layoutParams.height = imageHeight

        uiv_articleImage = view.findViewById(R.id.uiv_articleImage)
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
    fun initData(informationArticleObj: InformationArticleObj): InformationItemOneView {
        tv_articleTitle.text = informationArticleObj.articleTitle
        // Locale.CHINA fixes how the %d count is formatted, whatever the device locale is.
        tv_readNum.text = String.format(Locale.CHINA,"%d阅读",informationArticleObj.readCount)
        tv_time.text = MDateOperate.getInstance().formatTimeForRuleOne(informationArticleObj.publishTime)

        // The icon shows only when recommendationState is exactly "1"; TextUtils.equals also
        // accepts a null state and then hides the icon.
        iv_zhiding.visibility = if (TextUtils.equals(informationArticleObj.recommendationState, "1")) View.VISIBLE else View.GONE

        val imageUrls = informationArticleObj.articleImage?.split(",")

        // Only the first comma-separated URL is used; with no list an empty path is passed,
        // together with icon_default_4_3.
        UImage.getInstance().load(context,if (null == imageUrls || imageUrls.isEmpty()) "" else imageUrls[0],
                R.mipmap.icon_default_4_3,uiv_articleImage)

        return this
    }

    /**
     * Overrides the recommendationState-based choice from initData until initData runs again.
     */
    fun setTopVisible(isVisible: Boolean) {
        iv_zhiding.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}

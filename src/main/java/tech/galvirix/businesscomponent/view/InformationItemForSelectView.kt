/*
 * Shows one article as a tappable row that can also act as a selectable entry. initData chooses
 * between InformationItemOneView and InformationItemTwoView by how many comma-separated entries
 * articleImage holds. It sizes the chosen child to mWidth and decides whether the select indicator
 * is shown. The click listener installed there checks the indicator's visibility at click time.
 * When the indicator is visible, the click toggles selection and writes it back into the article
 * object; otherwise it is a plain click. Both cases are reported through the interface given to
 * setEventInter.
 */
package tech.galvirix.businesscomponent.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.android.baselib.util.UScreenUtil

import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.bean.other.InformationArticleObj

/**
 * <p>
 * 热点内容所需的itemview
 * </p>
 * @Package tech.galvirix.businesscomponent.view
 */

class InformationItemForSelectView : LinearLayout {

    /**
     * Row width in pixels: the screen width less 32dp, applied to whichever child layout initData
     * shows.
     */
    private val mWidth = UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(32f)

    private lateinit var rl_operateEvent: RelativeLayout
    private lateinit var iv_selectStatus: ImageView
    private lateinit var v_itemOne: InformationItemOneView
    private lateinit var v_itemTwo: InformationItemTwoView

    /**
     * Read when a click happens, not when the listener is built, so setEventInter works before or
     * after initData; while it is null, clicks still change selection but report nothing.
     */
    private var mInformationItemForSelectInter: InformationItemForSelectInter? = null

    constructor(context: Context) : this(context,null)

    constructor(context: Context,attrs: AttributeSet?) : this(context,attrs,0)

    constructor(context: Context,attrs: AttributeSet?,defStyleAttr: Int) : super(context,attrs,defStyleAttr) {
        // Inflated without a parent and then added as the only child of this container.
        val view = View.inflate(context, R.layout.information_view_item_for_select,null)
        rl_operateEvent = view.findViewById(R.id.rl_operateEvent)

        iv_selectStatus = view.findViewById(R.id.iv_selectStatus)

        v_itemOne = view.findViewById(R.id.v_itemOne)
        v_itemTwo = view.findViewById(R.id.v_itemTwo)

        addView(view)
    }

    /**
     * <p>
     * 设置热点数据
     * </p>
     */
    fun initData(informationArticleObj: InformationArticleObj,isVisibleSelectStatus: Boolean = false): InformationItemForSelectView {
        // Restores the article's stored selection first, so a reused row shows the state of the
        // article it is now bound to.
        iv_selectStatus.isSelected = informationArticleObj.isSelectedForTemp

        val imageUrls = informationArticleObj.articleImage?.split(",")
        // A null articleImage hides both layouts and the indicator, so the row can then only fire
        // onClickEvent.
        if (null == imageUrls) {
            v_itemOne.visibility = View.GONE
            v_itemTwo.visibility = View.GONE

            iv_selectStatus.visibility = View.GONE
        } else {
            // Exactly one entry after splitting, e.g. "a.jpg", uses the single-image layout; two
            // or more, e.g. "a.jpg,b.jpg", use the multi-image one.
            if (imageUrls.size == 1) {
                v_itemTwo.visibility = View.GONE

                v_itemOne.visibility = View.VISIBLE

                v_itemOne.initData(informationArticleObj)
                v_itemOne.layoutParams.width = mWidth

                iv_selectStatus.visibility = if (isVisibleSelectStatus) View.VISIBLE else View.GONE
            } else {
                v_itemOne.visibility = View.GONE

                v_itemTwo.visibility = View.VISIBLE

                v_itemTwo.initData(informationArticleObj)
                v_itemTwo.layoutParams.width = mWidth

                iv_selectStatus.visibility = if (isVisibleSelectStatus) View.VISIBLE else View.GONE
            }
        }

        // Each call replaces the previous listener and captures this call's article, so clicks
        // refer to the latest data; before the first call the row has no listener at all.
        rl_operateEvent.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // The indicator's visibility, set above from isVisibleSelectStatus, decides the
                // mode: selectable rows toggle and report a selection, other rows pass the click
                // through.
                if (iv_selectStatus.visibility == View.VISIBLE) {
                    iv_selectStatus.isSelected = !iv_selectStatus.isSelected

                    informationArticleObj.isSelectedForTemp = iv_selectStatus.isSelected

                    /*选中事件*/
                    mInformationItemForSelectInter?.onSelectEvent(informationArticleObj)
                } else {
                    /*整体点击事件*/
                    mInformationItemForSelectInter?.onClickEvent(informationArticleObj)
                }
            }
        })

        return this
    }

    /**
     * <p>
     * 设置点击事件接口
     * </p>
     */
    fun setEventInter(informationItemForSelectInter: InformationItemForSelectInter): InformationItemForSelectView {
        mInformationItemForSelectInter = informationItemForSelectInter
        return this
    }

    /**
     * Affects only the child left visible by the last initData; when both are GONE nothing
     * happens, and the next initData resets the icon from recommendationState.
     */
    fun setTopVisible(isVisible: Boolean) {
        if (v_itemOne.visibility == View.VISIBLE) {
            v_itemOne.setTopVisible(isVisible)
        } else if (v_itemTwo.visibility == View.VISIBLE) {
            v_itemTwo.setTopVisible(isVisible)
        }
    }

    interface InformationItemForSelectInter {
        /**
         * <p>
         * 点击整体事件
         * </p>
         */
        fun onClickEvent(informationArticleObj: InformationArticleObj)

        /**
         * <p>
         * 选中事件
         * </p>
         */
        fun onSelectEvent(informationArticleObj: InformationArticleObj)
    }
}

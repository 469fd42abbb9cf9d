/*
 * Builds the header of the goods category screen: a grid of sub-category entries above a bar of
 * sort conditions. The constructor inflates the layout, caches its views and selects condition 0.
 * initViewData then supplies the listener and fills the grid four entries per row, and each entry
 * opens EcommerceGoodsCategoryActivity. initConditionView keeps the bar's selected state and
 * rebinds its click handlers, which redraw the bar and report the choice through
 * GoodsConditionInter. getConditionViewTopDistance lets the host read where the bar sits.
 */
package tech.galvirix.ecommerce.ui.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.android.baselib.image.UImage
import com.android.baselib.ui.view.UImageView
import com.android.baselib.util.UScreenUtil

import tech.galvirix.businesscomponent.service.BusinessComponentOperate
import tech.galvirix.ecommerce.R
import tech.galvirix.ecommerce.bean.response.CategoryKtObj
import tech.galvirix.ecommerce.ui.activity.EcommerceGoodsCategoryActivity

/**
 *    desc   : 商品的分类界面的头部View
 */
class GoodsCategoryHeadView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int? = 0) : LinearLayout(context, attributeSet, defStyleAttr ?: 0) {

    private var ll_goods2CategoryTitleRoot: LinearLayout? = null
    private var v_goods2CategoryTitleLine: View? = null

    private var tv_conditionZongHe: TextView? = null
    private var ll_conditionJiaGe: LinearLayout? = null
    private var tv_conditionJiaGe: TextView? = null
    private var iv_conditionJiaGe: ImageView? = null
    private var tv_conditionShangXin: TextView? = null

    private var ll_conditionRootView: LinearLayout? = null




    /**
     * Null until initViewData runs, so condition clicks before then only change the bar's selected
     * state and report nothing.
     */
    private var mGoodsConditionInter: GoodsConditionInter? = null

    init {
        View.inflate(context, R.layout.ecommerce_view_goodscategory_head, null).apply {
            ll_goods2CategoryTitleRoot =  this.findViewById(R.id.ll_goods2CategoryTitleRoot)
            v_goods2CategoryTitleLine = this.findViewById(R.id.v_goods2CategoryTitleLine)

            tv_conditionZongHe = this.findViewById(R.id.tv_conditionZongHe)
            ll_conditionJiaGe = this.findViewById(R.id.ll_conditionJiaGe)
            tv_conditionJiaGe = this.findViewById(R.id.tv_conditionJiaGe)
            iv_conditionJiaGe = this.findViewById(R.id.iv_conditionJiaGe)
            tv_conditionShangXin = this.findViewById(R.id.tv_conditionShangXin)

            ll_conditionRootView = this.findViewById(R.id.ll_conditionRootView)

            // Runs before any listener is set; it draws the default selection and binds the first
            // click handlers.
            initConditionView(0)
            this@GoodsCategoryHeadView.addView(this)
        }
    }



    /**
     * Can be called again: the grid container is emptied before rows are rebuilt, and the stored
     * listener is replaced.
     */
    fun initViewData(categoryKtObjs: ArrayList<CategoryKtObj>?, conditionInter: GoodsConditionInter) {
        mGoodsConditionInter = conditionInter
        // A null or empty list hides the grid and its divider line; the condition bar is left as
        // it is.
        if(categoryKtObjs.isNullOrEmpty()) {
            v_goods2CategoryTitleLine?.visibility = View.GONE
            ll_goods2CategoryTitleRoot?.visibility = View.GONE
        } else {
            v_goods2CategoryTitleLine?.visibility = View.VISIBLE
            ll_goods2CategoryTitleRoot?.apply {
                visibility = View.VISIBLE
                removeAllViews()

                // Row width is the screen width minus 60dp, and the three placeholders share what
                // remains after 240dp. On a 1080px screen at density 3 this gives 1080-180=900 for
                // the row and (900-720)/3=60px for each placeholder.
                val rowViewWidth = UScreenUtil.getScreenWidth()-UScreenUtil.dp2px(60f)
                // 将View的间隔平均分成三份
                val ivPlaceHolderWidth = (rowViewWidth - UScreenUtil.dp2px(240f))/3
                val layoutParams = LinearLayout.LayoutParams(rowViewWidth, LinearLayout.LayoutParams.WRAP_CONTENT)

                // 先添加第一行数据的行View
                var rowView = LinearLayout(context).apply {
                    this.orientation = LinearLayout.HORIZONTAL
                    this.gravity = Gravity.TOP
                    this.layoutParams = layoutParams
                }
                this.addView(rowView)
                // Entries fill the current row, and after every fourth one (i = 3, 7, ...) a new
                // row is started. Six entries give rows of 4 and 2. When the count is a multiple
                // of four, the last row added stays empty.
                for (i in categoryKtObjs.indices) {
                    View.inflate(context, R.layout.ecommerce_view_goods_2category, null).apply {
                        val ll_goods2Category = this.findViewById<LinearLayout>(R.id.ll_goods2Category)
                        val uiv_goods2Category = this.findViewById<UImageView>(R.id.uiv_goods2Category)
                        UImage.getInstance().load(context, BusinessComponentOperate.getInstance().initImageUrl(categoryKtObjs[i].cat_logo),
                                R.mipmap.icon_default_1_1, uiv_goods2Category)

                        val tv_goods2Category = this.findViewById<TextView>(R.id.tv_goods2Category)
                        tv_goods2Category.text = categoryKtObjs[i].cat_name

                        val v_goods2CategoryPlaceholder = this.findViewById<View>(R.id.v_goods2CategoryPlaceholder)
                        val placeholderParams = v_goods2CategoryPlaceholder.layoutParams
                        // This placeholder after each entry makes the gap between entries; only
                        // the fourth entry in a row hides it, so the row ends without a trailing
                        // gap.
                        placeholderParams.width = ivPlaceHolderWidth

                        // 将View添加到行View中
                        rowView.addView(this)

                        // 将第四个View的分隔占位View隐藏
                        // 将第四个View所在的列表换行,并生产新的行View
                        if ((i%4) == 3) {
                            v_goods2CategoryPlaceholder.visibility = View.GONE
                            rowView = LinearLayout(context).apply {
                                this.orientation = LinearLayout.HORIZONTAL
                                this.gravity=  Gravity.TOP
                                this.layoutParams = layoutParams
                            }
                            ll_goods2CategoryTitleRoot?.addView(rowView)
                        } else {
                            v_goods2CategoryPlaceholder.visibility = View.VISIBLE
                        }

                        // The lambda captures index i and opens the category screen with that
                        // entry's name as M_TITLE and its id as M_ID.
                        ll_goods2Category.setOnClickListener {
                            context.startActivity(Intent(context, EcommerceGoodsCategoryActivity::class.java).apply {
                                putExtra("M_TITLE", categoryKtObjs[i].cat_name)
                                putExtra("M_ID", categoryKtObjs[i].cat_id)
                            })
                        }
                    }
                }
            }
        }
    }



    /**
     * 得到条件栏距顶部的距离，条件栏不可见时返回null
     */
    public fun getConditionViewTopDistance(): Int? {
        if(ll_conditionRootView != null && ll_conditionRootView?.visibility == View.VISIBLE) {
            // top is relative to the bar's parent and is only meaningful once layout has run.
            return ll_conditionRootView?.top
        }
        return null
    }

    /**
     * 0 selects tv_conditionZongHe, 1 and 2 select the price label with the down and up icons, and
     * 3 selects tv_conditionShangXin. Any other value deselects all three and shows the default
     * price icon. Each call replaces the click handlers, and they capture the conditionType passed
     * in.
     */
    public fun initConditionView(conditionType: Int) {
        tv_conditionZongHe?.isSelected = conditionType == 0
        tv_conditionJiaGe?.isSelected = conditionType == 1||conditionType == 2
        iv_conditionJiaGe?.setImageResource(when (conditionType) {
            1 -> {
                R.mipmap.icon_price_down
            }
            2 -> {
                R.mipmap.icon_price_up
            } else -> {
                R.mipmap.icon_price_default
            }
        })
        tv_conditionShangXin?.isSelected = conditionType == 3


        tv_conditionZongHe?.setOnClickListener {
            initConditionView(0)
            // Reports an empty condition string together with type 0.
            mGoodsConditionInter?.conditionType("", 0)
        }
        // 这里的conditionType有可能为0
        ll_conditionJiaGe?.setOnClickListener {
            // The toggle uses the captured type. From 1 it moves to 2 and reports "0"; from 0, 2
            // or 3 it moves to 1 and reports "1".
            initConditionView(if (conditionType == 1) 2 else 1)
            mGoodsConditionInter?.conditionType(if (conditionType == 1) "0" else "1", if (conditionType == 1) 2 else 1)
        }
        tv_conditionShangXin?.setOnClickListener {
            initConditionView(3)
            // Reports condition "4" with type 3, so the string does not equal the type.
            mGoodsConditionInter?.conditionType("4", 3)
        }
    }

    /**
     * Receives the condition string for the host's query along with the type that the bar has just
     * shown as selected.
     */
    interface GoodsConditionInter {
        fun conditionType(condition: String, conditionType: Int)
    }

}

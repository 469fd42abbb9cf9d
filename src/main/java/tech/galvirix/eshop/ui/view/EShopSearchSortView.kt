/*
 * A row of three sort tabs (ZH, XL, JG), a filter button and a grid/list toggle for a goods
 * search; it inflates its own layout and keeps the sort type, the filter strings and the layout
 * style as shared state. Every sort change goes through initEventViewState, which restyles the
 * tabs and then sends the whole state to the listener's onSearchAction. setFilterConditions sends
 * the same state after storing new filters. getMinPrice and getMaxPrice read priceRange as a
 * "min-max" string.
 */
package tech.galvirix.eshop.ui.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import tech.galvirix.eshop.R
import tech.galvirix.eshop.enums.EShopGoodsListUIStyle
import tech.galvirix.eshop.enums.EShopGoodsSortType

class EShopSearchSortView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): LinearLayout(context, attrs, defStyleAttr){
    /**
     * Only initEventViewState writes this field.
     */
    private var goodsSortType = EShopGoodsSortType.SORT_ZH
    /**
     * An empty range gives "" from both getMinPrice and getMaxPrice.
     */
    private var priceRange = ""
    private var freightType = ""

    /**
     * Starts as GRID and changes only when iv_sortList is clicked.
     */
    private var goodsListUIStyle = EShopGoodsListUIStyle.GRID

    private lateinit var tv_sortZH: TextView
    private lateinit var tv_sortXL: TextView
    private lateinit var tv_sortJG: TextView

    private lateinit var v_sortZH: View
    private lateinit var v_sortXL: View
    private lateinit var v_sortJG: View

    private lateinit var iv_sortJG: ImageView

    init {
        // The layout is inflated with no parent, so its root layout params are not applied; it is
        // attached to this view by addView below.
        val view = View.inflate(context, R.layout.eshop_view_search_sort, null)
        val rl_sortZH = view.findViewById<RelativeLayout>(R.id.rl_sortZH)
        val rl_sortXL = view.findViewById<RelativeLayout>(R.id.rl_sortXL)
        val rl_sortJG = view.findViewById<RelativeLayout>(R.id.rl_sortJG)
        val rl_sortFilter = view.findViewById<RelativeLayout>(R.id.rl_sortFilter)
        val iv_sortList = view.findViewById<ImageView>(R.id.iv_sortList)

        tv_sortZH = view.findViewById(R.id.tv_sortZH)
        tv_sortXL = view.findViewById(R.id.tv_sortXL)
        tv_sortJG = view.findViewById(R.id.tv_sortJG)
        v_sortZH = view.findViewById(R.id.v_sortZH)
        v_sortXL = view.findViewById(R.id.v_sortXL)
        v_sortJG = view.findViewById(R.id.v_sortJG)
        iv_sortJG = view.findViewById(R.id.iv_sortJG)
        initEvent(rl_sortZH,rl_sortXL,rl_sortJG,rl_sortFilter,iv_sortList)

        addView(view)
        // No listener can be set yet, so this call only sets the starting visuals for SORT_ZH.
        initEventViewState(EShopGoodsSortType.SORT_ZH)
    }

    private fun initEvent(
        rl_sortZH: RelativeLayout?,
        rl_sortXL: RelativeLayout?,
        rl_sortJG: RelativeLayout?,
        rl_sortFilter: RelativeLayout?,
        iv_sortList: ImageView?
    ) {
        rl_sortZH?.setOnClickListener {
            initEventViewState(EShopGoodsSortType.SORT_ZH)
        }
        rl_sortXL?.setOnClickListener {
            initEventViewState(EShopGoodsSortType.SORT_XL)
        }
        rl_sortJG?.setOnClickListener {
            // Tapping JG while it is SORT_JG_UP gives DOWN; any other state gives UP. For example,
            // from ZH the taps go UP, DOWN, UP.
            val type = if (goodsSortType == EShopGoodsSortType.SORT_JG_UP) {
                EShopGoodsSortType.SORT_JG_DOWN
            }else{
                EShopGoodsSortType.SORT_JG_UP
            }
            initEventViewState(type)
        }
        rl_sortFilter?.setOnClickListener {
            onSortActionlistener?.onOpenFilterView()
        }

        iv_sortList?.setOnClickListener {
            // The if-expression's result becomes the new style, and the icon and the callback both
            // match it.
            goodsListUIStyle = if (goodsListUIStyle == EShopGoodsListUIStyle.LIST){
                iv_sortList.setImageResource(R.mipmap.eshop_icon_sort_list_0)
                onSortActionlistener?.onSwitchUIStyle(EShopGoodsListUIStyle.GRID)
                EShopGoodsListUIStyle.GRID
            }else{
                iv_sortList.setImageResource(R.mipmap.eshop_icon_sort_list_1)
                onSortActionlistener?.onSwitchUIStyle(EShopGoodsListUIStyle.LIST)
                EShopGoodsListUIStyle.LIST
            }
        }
    }

    /**
     * A tab is selected, bold and underlined only when it matches the type. INVISIBLE keeps the
     * indicator's space, so the tabs do not shift. Tapping the active tab again still sends a new
     * search.
     */
    private fun initEventViewState(goodsSortType: EShopGoodsSortType) {
        this.goodsSortType = goodsSortType

        tv_sortZH.isSelected = goodsSortType == EShopGoodsSortType.SORT_ZH
        tv_sortZH.typeface = if (goodsSortType == EShopGoodsSortType.SORT_ZH){
            Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        v_sortZH.visibility = if (goodsSortType == EShopGoodsSortType.SORT_ZH){
            View.VISIBLE
        }else{
            View.INVISIBLE
        }

        tv_sortXL.isSelected = goodsSortType == EShopGoodsSortType.SORT_XL
        tv_sortXL.typeface = if (goodsSortType == EShopGoodsSortType.SORT_XL){
            Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        v_sortXL.visibility = if (goodsSortType == EShopGoodsSortType.SORT_XL){
            View.VISIBLE
        }else{
            View.INVISIBLE
        }

        // JG counts as active for either price direction.
        tv_sortJG.isSelected = (goodsSortType == EShopGoodsSortType.SORT_JG_UP || goodsSortType == EShopGoodsSortType.SORT_JG_DOWN)
        tv_sortJG.typeface = if (goodsSortType == EShopGoodsSortType.SORT_JG_UP || goodsSortType == EShopGoodsSortType.SORT_JG_DOWN){
            Typeface.defaultFromStyle(Typeface.BOLD)
        }else{
            Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        v_sortJG.visibility = if (goodsSortType == EShopGoodsSortType.SORT_JG_UP || goodsSortType == EShopGoodsSortType.SORT_JG_DOWN){
            View.VISIBLE
        }else{
            View.INVISIBLE
        }

        // The arrow shows the JG direction; ZH and XL get the neutral icon.
        iv_sortJG.setImageResource(when(goodsSortType) {
            EShopGoodsSortType.SORT_JG_UP -> { R.mipmap.eshop_icon_sort_jg_1 }
            EShopGoodsSortType.SORT_JG_DOWN -> { R.mipmap.eshop_icon_sort_jg_2 }
            else -> { R.mipmap.eshop_icon_sort_jg_0 }
        })

        onSortActionlistener?.onSearchAction(
            goodsSortType,
            priceRange,
            freightType,
            goodsListUIStyle
        )
    }

    private var onSortActionlistener: OnSortActionlistener? = null
    public fun setOnSortActionListener(onSortActionlistener: OnSortActionlistener){
        this.onSortActionlistener = onSortActionlistener
        // Setting a listener resets the sort to SORT_ZH and runs a search at once, with the stored
        // filters and style.
        initEventViewState(EShopGoodsSortType.SORT_ZH)
    }

    public interface OnSortActionlistener {
        fun onSearchAction(
            goodsSortType: EShopGoodsSortType,
            goodsPriceRange: String,
            goodsFreightType: String,
            goodsListUIStyle: EShopGoodsListUIStyle
        )
        fun onOpenFilterView()
        fun onSwitchUIStyle(goodsListUIStyle: EShopGoodsListUIStyle)
    }

    /**
     * The sort type and style stay as they are, so only the filters change in the search that is
     * sent.
     */
    public fun setFilterConditions(priceRange: String, freightType: String){
        this.priceRange = priceRange
        this.freightType = freightType
        onSortActionlistener?.onSearchAction(
            goodsSortType,
            priceRange,
            freightType,
            goodsListUIStyle
        )
    }

    public fun getFreightType() = freightType

    // A lower bound of "0" means no minimum
    public fun getMinPrice() = priceRange.split("-").run {
        // split always returns at least one element. "100-500" gives "100"; "0-500" and "" both
        // give "".
        var minPrice = ""
        if (size > 0){
            if (!TextUtils.equals(this[0], "0")){
                minPrice = this[0]
            }
        }
        minPrice
    }

    // An upper bound of "*" means no maximum
    public fun getMaxPrice() = priceRange.split("-").run {
        // Only exactly two parts are read. "100-500" gives "500"; "100-*", "100" and "1-2-3" give
        // "".
        var maxPrice = ""
        if (size == 2){
            if (!TextUtils.equals(this[1], "*")){
                maxPrice = this[1]
            }
        }
        maxPrice
    }

}

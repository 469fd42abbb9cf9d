/*
 * Shows a vertical two-column staggered grid of "more goods" items, plus a "no more" footer,
 * inside a larger scrolling page. The constructor inflates the layout, keeps references to the
 * grid, the outer container and the footer, and attaches the adapter and its click handler.
 * `setData` hides the container for an empty list and passes the list to the adapter. `moreLast`
 * shows or hides the footer. Tapping an item opens the details screen for that item.
 */
package tech.galvirix.eshop.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import tech.galvirix.eshop.toSafeInt
import tech.galvirix.eshop.R
import tech.galvirix.eshop.bean.response.MoreGoodsItemObj
import tech.galvirix.eshop.ui.activity.EShopDetailsOptActivity
import tech.galvirix.eshop.ui.adapter.EShopGoodsDetailMoreAdapter
import tech.galvirix.eshop.util.SpacesItemDecoration

/**
 * @className EShopGoodsDetailMoreView
 */
class EShopGoodsDetailMoreView : LinearLayout, View.OnClickListener {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        // `dataList` is already initialized here although it is declared below, because property
        // initializers run before a secondary constructor's body.
        val view = View.inflate(context, R.layout.eshop_view_goods_detail_more, null)
        rvMore = view.findViewById(R.id.rv_goodMore)
        llMore = view.findViewById(R.id.ll_more)
        clNoMore = view.findViewById(R.id.cl_noMore)

        adapter = EShopGoodsDetailMoreAdapter(context, dataList)
        rvMore?.layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            // Grid scrolling is turned off and nested scrolling is disabled below, so all items
            // are laid out at full height and the enclosing page does the scrolling.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        rvMore?.setHasFixedSize(true)
        rvMore?.isNestedScrollingEnabled = false
        // 每个间隔12
        rvMore?.addItemDecoration(SpacesItemDecoration(12))
        rvMore?.adapter = adapter

        initListener()
        addView(view)
    }

    private val dataList = ArrayList<MoreGoodsItemObj>()
    private var adapter: EShopGoodsDetailMoreAdapter? = null

    private var clNoMore: ConstraintLayout? = null
    private var llMore: LinearLayout? = null
    private var rvMore: RecyclerView? = null

    private fun initListener() {
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // The callback's `adapter` parameter shadows the field; its item at `position` is
                // cast directly to `MoreGoodsItemObj`.
                val itemObj = adapter?.getItem(position) as MoreGoodsItemObj
                EShopDetailsOptActivity.startActivity(context, itemObj.goodsId, itemObj.seckillGoodsId.toString(), itemObj.seckillCode.toSafeInt())
            }

        })
    }

    fun setData(dataList: ArrayList<MoreGoodsItemObj>?) {
        // Only a non-null empty list hides the container; null or a non-empty list shows it, and
        // the adapter receives the list either way.
        if (dataList != null && dataList.size == 0) {
            llMore?.visibility = View.GONE
        } else {
            llMore?.visibility = View.VISIBLE
        }
        adapter?.setNewData(dataList)
    }

    override fun onClick(v: View) {
    }

    fun initUI() {
        llMore?.visibility = View.GONE
    }

    /**
     * 判断是否最后一个 true 没有，false 有
     */
    fun moreLast(isVisivility: Boolean?) {
        // Null counts as false, so the footer is shown for both false and null.
        if (true == isVisivility) {
            clNoMore?.visibility = View.GONE
        } else {
            clNoMore?.visibility = View.VISIBLE
        }
    }
}

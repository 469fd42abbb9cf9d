/*
 * Extends vlayout's DelegateAdapter to keep its own ordered list of added adapters, pass the
 * RecyclerView attach on to each, and link BaseAdapter instances back so they can refresh rows in
 * delegate positions. It also finds rows by view type by adding up the item counts of BaseAdapter
 * entries in order.
 */
package tech.galvirix.eshop.vlayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.VirtualLayoutManager

class BaseDelegateAdapter(
    layoutManager: VirtualLayoutManager, hasConsistItemType: Boolean = false
) :
    DelegateAdapter(layoutManager, hasConsistItemType) {

    private var adapterList: ArrayList<Adapter<*>> = ArrayList()

    private var attachedRecyclerView: RecyclerView? = null

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Cleared so adapters added after detach are not attached to this RecyclerView.
        attachedRecyclerView = null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        attachedRecyclerView = recyclerView
        adapterList.forEach {
            it.onAttachedToRecyclerView(recyclerView)
            if (it is BaseAdapter<*>) {
                it.attachDelegateAdapter(this)
            }
        }
    }

    override fun addAdapter(adapter: DelegateAdapter.Adapter<*>?) {
        super.addAdapter(adapter)
        adapter?.apply {
            adapterList.add(this)
            // Adapters added after attach get the same setup at once, as the attach loop has
            // already run.
            attachedRecyclerView?.let { rv ->
                onAttachedToRecyclerView(rv)
                if (this is BaseAdapter<*>) {
                    attachDelegateAdapter(this@BaseDelegateAdapter)
                }
            }
        }
    }

    /**
     * Returns the first matching row: with a first adapter of 4 items and a match at index 1 of
     * the second, the result is 5; with no match, -1.
     */
    fun findPositionByType(viewType: Int): Int {
        var count = 0
        adapterList.forEach {
            if (it is BaseAdapter<*>) {
                (0 until it.itemCount).forEach { index ->
                    if (it.getItemViewType(index) == viewType) {
                        return index + count
                    }
                }
                count += it.itemCount
            }
        }
        return -1
    }

    private var headIndexList: ArrayList<Int>? = null

    fun findHeadPositionList(): ArrayList<Int>? {
        // The cached list is returned until updateHeadPosition runs again, so later data changes
        // are not reflected until then.
        var tempHeadIndexList = headIndexList
        if (tempHeadIndexList != null) {
            return tempHeadIndexList
        }
        updateHeadPosition()
        return headIndexList
    }

    fun updateHeadPosition() {
        headIndexList = ArrayList<Int>().apply {
            // Row 0 is always listed, then every row whose type is one of the three head types.
            add(0)
            var count = 0
            adapterList.forEach {
                if (it is BaseAdapter<*>) {
                    (0 until it.itemCount).forEach { index ->
                        when (it.getItemViewType(index)) {
                            ItemType.USER_EVALUATE_HEAD.type, ItemType.GOODS_CONTENT_HEAD.type, ItemType.RECOMMEND_HEAD.type -> {
                                add(index + count)
                            }
                        }
                    }
                    count += it.itemCount
                }
            }
        }
    }
}

/*
 * Wraps a list in a vlayout sub-adapter that always shows a head row before the data and a bottom
 * row after it, each a container that callers add views to. Row positions are shifted by one to
 * get data indexes, and the subclass hooks receive the shifted index. Edits and refreshes go
 * through delayPostRun so they are not applied while the RecyclerView is computing layout. The
 * adapter's start row in the delegate adapter is learned when the head row is bound, and refreshes
 * use it to address rows through the attached delegate.
 */
package tech.galvirix.eshop.vlayout

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper

abstract class BaseAdapter<T>(context: Context, list: List<T>) : DelegateAdapter.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Head and bottom rows use these two view types, so getItemViewTypeSelf must return other
         * values or its rows would be created as plain BaseHolder containers.
         */
        const val HEAD_VIEW_TYPE = 1 shl 10
        const val BOTTOM_VIEW_TYPE = 1 shl 9
    }

    /**
     * A copy of the passed list, so later changes to the caller's list are not seen here.
     */
    var mDatas: ArrayList<T> = ArrayList(list)
    var recyclerView: RecyclerView? = null

    /**
     * Created on first use and kept for the adapter's life, so head views survive holder recycling
     * and are moved into whichever holder binds row 0.
     */
    private val linearLayoutHead by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    private val linearLayoutBottom by lazy {
        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    val headLayout: LinearLayout
        get() = linearLayoutHead

    val bottomLayout: LinearLayout
        get() = linearLayoutBottom

    fun addHeadView(view: View) {
        linearLayoutHead.addView(view)
        notifyItemChanged(beforePosition)
    }

    fun addBottomView(view: View) {
        linearLayoutBottom.addView(view)
        notifyItemChanged(beforePosition + itemCount - 1)
    }

    /**
     * This adapter's first row in the delegate adapter, set when the head row is bound; it stays 0
     * until then.
     */
    private var beforePosition: Int = 0

    /**
     * Takes a data index, not a row position; the default appends after the last data item and
     * before the bottom row.
     */
    fun addData(dataList: List<T>, position: Int = mDatas.size) {
        delayPostRun {
            // A position past the end appends to the end instead of throwing, and is reported there.
            val index = position.coerceAtMost(mDatas.size)
            if (position <= mDatas.size) {
                mDatas.addAll(position, dataList)
            } else {
                mDatas.addAll(dataList)
            }
            // Adding 1 skips the head item. The position is this adapter's own; the delegate
            // adapter adds this adapter's start, so position 2 becomes its row 3.
            notifyItemRangeInserted(index + 1, dataList.size)
        }
    }

    fun addData(data: T, position: Int = mDatas.size) {
        delayPostRun {
            val index = position.coerceAtMost(mDatas.size)
            if (position <= mDatas.size) {
                mDatas.add(position, data)
            } else {
                mDatas.add(data)
            }
            notifyItemRangeInserted(index + 1, 1)
        }
    }

    /**
     * Takes a data index; with a start of 5, position 2 refreshes delegate row 8. Nothing is
     * notified until attachDelegateAdapter has run.
     */
    fun refresh(position: Int, itemCount: Int = 1) {
        delayPostRun {
            delegateAdapter?.notifyItemRangeChanged(beforePosition + position + 1, itemCount)
        }
    }

    fun refreshAll() {
        delayPostRun {
            delegateAdapter?.notifyItemRangeChanged(beforePosition + 1, mDatas.size)
        }
    }

    // Runs the action now, or retries it later while the RecyclerView is still computing its layout
    private fun delayPostRun(action: () -> Unit) {
        // Before onAttachedToRecyclerView has set recyclerView, the action runs at once.
        recyclerView?.let {
            if (!it.isComputingLayout) {
                action()
            } else {
                // Checks again every 500 ms, so a queued action may run after later calls that ran
                // at once.
                it.postDelayed({
                    if (it.isComputingLayout) {
                        delayPostRun(action)
                    } else {
                        action()
                    }
                }, 500L)
            }
        } ?: action()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    // Data items plus one head and one bottom container item
    override final fun getItemCount(): Int {
        return mDatas.size + 2
    }

    /**
     * With three data items there are five rows: row 4 is the bottom, and row 3 asks the subclass
     * for data index 2; an empty list gives only rows 0 and 1.
     */
    final override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HEAD_VIEW_TYPE
            itemCount - 1 -> BOTTOM_VIEW_TYPE
            else -> getItemViewTypeSelf(position - 1)
        }
    }

    abstract fun getItemViewTypeSelf(position: Int): Int

    abstract fun onCreateViewHolderSelf(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onBindViewHolderSelf(holder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper()
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HEAD_VIEW_TYPE -> BaseHolder(parent.context)
            BOTTOM_VIEW_TYPE -> BaseHolder(parent.context)
            else -> onCreateViewHolderSelf(parent, viewType)
        }
    }

    override fun onBindViewHolderWithOffset(
        holder: RecyclerView.ViewHolder,
        position: Int,
        offsetTotal: Int
    ) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal)
        // vlayout passes the adapter's start as offsetTotal; only the head bind records it, so the
        // value is updated only when row 0 is bound again.
        if (position == 0) {
            beforePosition = offsetTotal
        }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BaseHolder) {
            // The head gets -1 here and the bottom gets mDatas.size.
            holder.dataHolder = position - 1
        }
        if (position == 0 && holder is BaseHolder) {
            (holder.rootView as ViewGroup).removeAllViews()
            // A view can have only one parent, so the shared head container is removed from the
            // holder that last showed it before being added here.
            if (linearLayoutHead.parent != null) {
                (linearLayoutHead.parent as ViewGroup).removeView(linearLayoutHead)
            }
            (holder.rootView as ViewGroup).addView(linearLayoutHead)
        } else if (position == itemCount - 1 && holder is BaseHolder) {
            (holder.rootView as ViewGroup).removeAllViews()
            if (linearLayoutBottom.parent != null) {
                (linearLayoutBottom.parent as ViewGroup).removeView(linearLayoutBottom)
            }
            (holder.rootView as ViewGroup).addView(linearLayoutBottom)
        } else {
            onBindViewHolderSelf(holder, position - 1)
        }
    }

    private var delegateAdapter: DelegateAdapter? = null

    /**
     * Called by BaseDelegateAdapter when it attaches, or when this adapter is added after that.
     */
    fun attachDelegateAdapter(delegate: DelegateAdapter) {
        this.delegateAdapter = delegate
    }
}

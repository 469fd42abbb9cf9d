/*
 * Supplies one footer row for a VirtualLayoutManager list that shows loading text and runs a
 * load-more callback. registerLoadMore stores the callback, adds the footer item and starts the
 * first load. The scroll listener starts later loads when the footer becomes the last visible
 * item. finishLoadMore sets the state that binding displays.
 */
package tech.galvirix.eshop.vlayout

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.VirtualLayoutManager

import tech.galvirix.eshop.R

class LoadMoreAdapter(val context: Context) : BaseAdapter<String>(context, emptyList()) {
    public override fun onBindViewHolderSelf(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder is kept so finishLoadMore, registerLoadMore and the scroll listener can
        // refresh and locate the footer; the cast holds because onCreateViewHolderSelf returns a
        // BaseHolder.
        this.holder = holder as BaseHolder
        holder.itemView.let {
            val tv = (it as ViewGroup).getChildAt(0) as TextView
            // state indexes mData: 0 shows the loading text, 1 the finished text and 2 the no-more
            // text; any other value shows nothing.
            tv.text = when (state) {
                0 -> mData[0]
                1 -> mData[1]
                2 -> mData[2]
                else -> ""
            }
            tv.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_BDBDBD
                )
            )
        }
    }

    override fun onCreateViewHolderSelf(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val fl = FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(
                TextView(context).apply {
                    text = mDatas[0]
                },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                    // These margins are raw pixels, not dp.
                    setMargins(0, 50, 0, 50)
                }
            )
        }
        return BaseHolder(fl)
    }

    override fun getItemViewTypeSelf(position: Int): Int {
        return ItemType.LOAD_MORE.type
    }

    /**
     * 加载更多
     */
    var loadMore: (() -> Unit)? = null

    /**
     * 0 正在加载
     * 1 加载完成
     * 2 没有更多数据
     */
    var state = 1

    /**
     * 提示文本
     */
    var mData: List<String> = listOf("加载中...", "加载完成", "───   别扯了，真没有了  ───")

    /**
     * 加载更多提示Holder
     */
    var holder: BaseHolder? = null

    /**
     * 加载更多结束
     */
    fun finishLoadMore(noMore: Boolean = false) {
        // State 2 stops further loads, because the scroll listener only fires at state 1.
        state = if (noMore) 2 else 1
        holder?.apply { refresh(dataHolder) }
    }

    /**
     * 注册加载更多
     */
    fun registerLoadMore(run: () -> Unit) {
        loadMore = run
        // This one placeholder item makes the base adapter show a single footer row; registering
        // again adds a second one.
        addData("-")
        loadMore?.run {
            // The first load starts at once, without waiting for a scroll.
            state = 0
            holder?.apply { refresh(dataHolder) }
            this()
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (mDatas.size == 0) return
                val lastPosition =
                    (recyclerView.layoutManager as VirtualLayoutManager).findLastVisibleItemPosition()
                // This fires when the footer's adapter position is the last visible one and no
                // load is running; setting state to 0 before calling loadMore stops later scroll
                // events from firing it again.
                if (holder != null && lastPosition == holder?.adapterPosition && state == 1) {
                    loadMore?.run {
                        state = 0
                        holder?.let { refresh(it.dataHolder) }
                        this()
                    }
                }
            }
        })
    }
}

/*
 * Drives paged loading for a list inside a SmartRefreshLayout. A pull-down refresh resets the page
 * to the first page, and the adapter's load-more moves to the next page; each asks the
 * RefreshCallback for that page number. The caller then reports back through onSuccess or
 * onFailed. Those methods use currentPage to decide whether the result replaces the list or is
 * appended to it, and which of the refresh or load-more states to close. Create the helper with
 * with(), set the flags and empty id, then call init before requestFirstPage, because init stores
 * the callback and reads the flags.
 */
package tech.galvirix.botulib.util

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 配合SmartRefreshLayout使用，处理刷新、加载数据逻辑，
 * 通过接口回调告知外部刷新加载，并将结果更新到列表
 */
class SmartRefreshHelper<E> private constructor(
    // 布局刷新
    private val refreshLayout: SmartRefreshLayout,
    // 列表数据
    private val adapter: BaseQuickAdapter<E, out BaseViewHolder>,
) {

    // 数据请求回调
    private var callback: RefreshCallback? = null

    // 第一页页码
    private val firstPage = 1

    // 收起动画时长
    private val duration = 300

    // 空布局id
    private var emptyId = 0

    // 当前页
    private var currentPage = 1

    // 允许下拉刷新
    private var refreshEnable = true

    // 允许加载更多
    private var loadMoreEnable = true

    // 锁
    private val lock = Any()

    /**
     * 设置是否允许下拉刷新
     */
    fun setRefreshEnable(refreshEnable: Boolean): SmartRefreshHelper<E> {
        // Takes effect only if set before init, which reads this flag once.
        this.refreshEnable = refreshEnable
        return this
    }

    /**
     * 设置是否允许加载更多
     */
    fun setLoadMoreEnable(loadMoreEnable: Boolean): SmartRefreshHelper<E> {
        // Like refreshEnable, this is read only inside init.
        this.loadMoreEnable = loadMoreEnable
        return this
    }

    /**
     * 设置空列表时显示对应布局id
     */
    fun setEmptyId(emptyId: Int): SmartRefreshHelper<E> {
        // Zero, the default, means onSuccess sets no empty view.
        this.emptyId = emptyId
        return this
    }

    /**
     * 初始化并设置数据请求回调
     */
    fun init(refreshCallback: RefreshCallback): SmartRefreshHelper<E> {
        // 数据回调
        this.callback = refreshCallback

        // 刷新控件下拉刷新
        refreshLayout.setEnableRefresh(refreshEnable)
        // Load-more is handled by the adapter, so the layout's own footer loading stays off.
        refreshLayout.setEnableLoadMore(false)
        refreshLayout.setEnableOverScrollBounce(false)
        if (refreshEnable) {
            refreshLayout.setOnRefreshListener {
                // A pull-down refresh shows no center loading, because the layout's header already
                // shows progress.
                requestFirstPage(false)
            }
        }

        // 列表上滑加载
        adapter.setEnableLoadMore(loadMoreEnable)
        if (loadMoreEnable) {
            // The first child of refreshLayout must be a RecyclerView, or the cast throws.
            adapter.setOnLoadMoreListener({
                // The page advances before the request, so the result takes the append path;
                // onSuccess and onFailed roll it back when nothing is added.
                currentPage++
                callback?.doRequestData(currentPage)
            }, refreshLayout.getChildAt(0) as RecyclerView)
        }
        return this
    }

    /**
     * 请求第一页数据
     * @param loading 展示中心加载
     */
    fun requestFirstPage(loading: Boolean = false): SmartRefreshHelper<E> {
        if (loading) {
            showCenterLoading()
        }
        // Resetting to firstPage makes the next onSuccess or onFailed take the replace path.
        currentPage = firstPage
        callback?.doRequestData(currentPage)
        return this
    }

    /**
     * 通知请求成功，更新结果
     */
    fun onSuccess(data: List<E>?) {
        // onSuccess and onFailed share one lock, so two results never update the adapter at the
        // same time.
        synchronized(lock) {
            hideCenterLoading()
            // 下拉刷新
            if (currentPage <= firstPage) {
                // A null list and an empty list are treated the same way.
                if (data.isNullOrEmpty()) {
                    adapter.setNewData(arrayListOf())
                    if (emptyId != 0) {
                        // 展示空布局
                        adapter.setEmptyView(emptyId, refreshLayout)
                    }
                } else {
                    // 刷新数据
                    adapter.setNewData(data)
                }
                // Closes the header after duration milliseconds and marks the refresh as
                // successful.
                refreshLayout.finishRefresh(duration, true, false)
            } else {
                // 加载更多
                if (data.isNullOrEmpty()) {
                    // For example, if page 3 comes back empty, currentPage returns to 2 and the
                    // adapter stops offering load-more.
                    currentPage--
                    adapter.loadMoreEnd()
                } else {
                    adapter.addData(data)
                    // Ends the adapter's loading state so the next scroll to the bottom can
                    // request another page.
                    adapter.loadMoreComplete()
                }
            }
        }
    }

    /**
     * 通知请求失败，更新结果
     */
    fun onFailed() {
        synchronized(lock) {
            hideCenterLoading()
            // 下拉刷新
            if (currentPage <= firstPage) {
                // A failed first page clears the list, and no empty view is set here.
                adapter.setNewData(arrayListOf())
                refreshLayout.finishRefresh(duration, false, false)
            } else {
                // 加载更多
                currentPage--
                adapter.loadMoreFail()
            }
        }
    }

    /**
     * 进度加载，待实现
     */
    private fun showCenterLoading() {

    }

    /**
     * 进度加载隐藏，待实现
     */
    private fun hideCenterLoading() {

    }

    // 列表无法下拉刷新与上滑加载，而是跟随整个页面一起滑动
    companion object {
        /**
         * Needs no helper instance and works on any RefreshLayout: it turns on bounce and nested
         * scrolling and turns off adapter load-more.
         */
        fun pureScrollMode(layout: RefreshLayout, adapter: BaseQuickAdapter<*, *>) {
            layout.setEnablePureScrollMode(true)
            layout.setEnableOverScrollBounce(true)
            layout.apply {
                setEnableNestedScroll(true)
                setEnablePureScrollMode(true)
            }
            adapter.setEnableLoadMore(false)
        }

        fun <E> with(
            refreshLayout: SmartRefreshLayout,
            adapter: BaseQuickAdapter<E, out BaseViewHolder>
        ): SmartRefreshHelper<E> {
            // The constructor is private, so this is the only way to create a helper.
            return SmartRefreshHelper(refreshLayout, adapter)
        }
    }

    /**
     * 请求更新回调
     */
    interface RefreshCallback {
        /**
         * page starts at 1 and rises by one for each load-more.
         */
        fun doRequestData(page: Int)
    }

}

/*
 * Supplies the adapter library's load-more footer with this app's layout and the ids of its
 * loading, failed and end views; the library shows one of these at a time according to the load
 * state.
 */
package tech.galvirix.eshop.widget

import com.chad.library.adapter.base.loadmore.LoadMoreView
import tech.galvirix.eshop.R

/**
 * 商城首页商品列表的加载更多底部：加载中 / 加载失败(点击重试) / 没有更多
 */
class ShopHomeLoadMoreView : LoadMoreView() {

    override fun getLayoutId(): Int = R.layout.eshop_view_home_load_more

    override fun getLoadingViewId(): Int = R.id.eshop_load_more_loading

    override fun getLoadFailViewId(): Int = R.id.eshop_load_more_fail

    override fun getLoadEndViewId(): Int = R.id.eshop_load_more_end
}

// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written for this build:
// the load-more footer of a BaseQuickAdapter. A subclass names the footer layout and the three
// views in it that show "loading", "failed, tap to retry" and "no more data"; this class holds the
// footer's status and shows the view that matches it.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    /** Waiting: the next time the footer is shown it asks for more. */
    public static final int STATUS_DEFAULT = 1;
    /** A request for more is running. */
    public static final int STATUS_LOADING = 2;
    /** The last request failed; tapping the footer asks again. */
    public static final int STATUS_FAIL = 3;
    /** There is no more data; nothing more is asked for. */
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /** The footer layout. */
    protected abstract int getLayoutId();

    /** The view in the layout shown while loading. */
    protected abstract int getLoadingViewId();

    /** The view in the layout shown when loading failed. */
    protected abstract int getLoadFailViewId();

    /** The view in the layout shown when there is no more data. */
    protected abstract int getLoadEndViewId();

    /** Makes the footer view; by default it is inflated from getLayoutId. */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the view that matches the current status and hides the other two. */
    public void convert(BaseViewHolder holder) {
        // A waiting footer is switched to loading as soon as it is bound, so it shows as loading.
        boolean loading = mLoadMoreStatus == STATUS_LOADING || mLoadMoreStatus == STATUS_DEFAULT;
        show(holder, getLoadingViewId(), loading);
        show(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        View view = holder.getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}

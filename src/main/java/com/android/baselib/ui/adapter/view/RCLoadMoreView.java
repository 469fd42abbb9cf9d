package com.android.baselib.ui.adapter.view;

import com.android.baselib.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The library's load-more footer: a loading row, a failed row to tap again, and an end row.
 */
public class RCLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.u_view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.u_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.u_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.u_load_more_end;
    }
}

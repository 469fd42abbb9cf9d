/*
 * Single-layout list adapter built on BaseQuickAdapter that installs a load-more footer at
 * construction and leaves item binding empty for subclasses.
 */
package com.android.baselib.ui.adapter;

import androidx.annotation.Nullable;

import com.android.baselib.ui.adapter.view.RCLoadMoreView;
import com.android.baselib.ui.adapter.viewholder.RCViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.List;

public class RCSingleAdapter<T, V extends RCViewHolder> extends BaseQuickAdapter<T, V> {

    public RCSingleAdapter(int viewHolderRes, @Nullable List<T> data) {
        super(viewHolderRes, data);
        init();
    }

    private void init() {
        setLoadMoreView(getCustomLoadMoreView());
    }

    @Override
    protected void convert(V helper, T item) {

    }

    /**
     * Called from the constructor, so an override runs before subclass fields are initialised; the
     * default is an RCLoadMoreView.
     */
    protected LoadMoreView getCustomLoadMoreView() {
        return new RCLoadMoreView();
    }

    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }
}

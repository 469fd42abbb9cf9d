/*
 * Shows goods reviews page by page in a pull-to-refresh list. initData and pull-down restart from
 * page 1, and pull-up asks for the page after mPageNo. onSuccess counts each non-empty page,
 * replacing mData for the first and appending later ones. mPageNo only advances on a successful
 * non-empty reply, so a failed or empty page is asked for again on the next pull-up.
 */
package tech.galvirix.ecommerce.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.request.GoodsEvaliationRequestObjJava;
import tech.galvirix.ecommerce.bean.response.GoodsEvaliationDataObj;
import tech.galvirix.ecommerce.bean.response.GoodsEvaliationResponeObj;
import tech.galvirix.ecommerce.ui.adapter.GoodsEvaluationAdapter;

/**
 * 商品评论
 */

public class GoodsEvaluationFragemnt extends MBaseFragment {

    private PullToRefreshListView v_shopDiscountList;


    private MNoNetOrDataView v_shopDiscountListNoData;

    GoodsEvaluationAdapter mAdapter;

    /**
     * Number of pages loaded since the last reset: 0 before the first reply, so the page to
     * request next is always mPageNo + 1.
     */
    private int mPageNo = 0;

    private ArrayList<GoodsEvaliationDataObj> mData = new ArrayList<>();


    //初始化setContentView
    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_ecommerce_evaluation_list;
    }

    //初始化view
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAdapter = new GoodsEvaluationAdapter(mData, mActivity);
        v_shopDiscountList.setAdapter(mAdapter);
        v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
        v_shopDiscountList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                v_shopDiscountListNoData.setVisibility(View.GONE);
                // Resetting before the reply lets onSuccess treat page 1 as the first page and
                // replace the list instead of appending; old rows stay visible until that reply
                // arrives.
                mPageNo = 0;
                requestData(1,false);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after pages 1 and 2 have loaded, mPageNo is 2 and this asks for page 3.
                requestData(mPageNo + 1,false);
            }
        });
    }

    //初始化控件触发的事件
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // 列表点击事件
        v_shopDiscountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    //初始化数据，界面的控制
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mPageNo = 0;
        requestData(1,true);
    }

    /**
     * 请求数据
     *
     * @param pageNo
     */
    private void requestData(int pageNo, boolean isShowLoading) {
        // The page number travels as a string in the request object; isShowLoading is true only
        // for the first load from initData.
        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, new GoodsEvaliationRequestObjJava(pageNo + ""), GoodsEvaliationResponeObj.class, isShowLoading, this);
    }

    //加载数据成功
    @Override
    protected void onSuccess(String s, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(s, mBaseParseObj);
        v_shopDiscountList.onRefreshComplete();
        if (mBaseParseObj instanceof GoodsEvaliationResponeObj) {
            //处理数据
            ArrayList<GoodsEvaliationDataObj> data = ((GoodsEvaliationResponeObj) mBaseParseObj).getData();
            if (data != null && data.size() > 0) {
                // Counting first makes mPageNo 1 exactly when this reply is the first page after a
                // reset, the case that clears old rows and scrolls back to the top.
                ++mPageNo;
                if (mPageNo < 2) {
                    mData.clear();
                    mData.addAll(data);
                    v_shopDiscountList.getRefreshableView().setSelection(0);
                } else {
                    mData.addAll(data);
                }
                mAdapter.notifyDataSetChanged();
                v_shopDiscountListNoData.setVisibility(View.GONE);
                initRefreshMode(data);
            } else {
                // An empty page leaves mPageNo and the refresh mode unchanged; the no-data state
                // is prepared but stays hidden while earlier rows are shown.
                initNoDataOrNoNetView(true);
            }
        }
    }

    /**
     * 设置刷新模式
     *
     * @param data
     */
    private void initRefreshMode(ArrayList<GoodsEvaliationDataObj> data) {
        v_shopDiscountList.setVisibility(View.VISIBLE);
        // Only called with a non-empty page, so the list keeps both directions; the pull-down-only
        // branch is reached just for a null or empty list.
        if (data == null || data.isEmpty()) {
            v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        v_shopDiscountList.onRefreshComplete();
        // A failed request keeps the rows and mPageNo, so the same page is asked for again; the
        // no-network view only appears over an empty list.
        if (mData.isEmpty()) {
            initNoDataOrNoNetView(false);
        }
    }

    /**
     * 初始化没有数据和没有网络等View的状态
     *
     * @param isNoData
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_shopDiscountListNoData.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1,
                    R.string.ecommerce_string_no_comment);
        } else {
            v_shopDiscountListNoData.initNoNetView(88, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
        // Visibility follows mData rather than the flag, so either state is prepared but shown
        // only when the list has no rows.
        v_shopDiscountListNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

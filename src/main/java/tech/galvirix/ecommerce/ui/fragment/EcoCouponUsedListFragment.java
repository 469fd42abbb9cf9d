/*
 * Shows the member's used coupons in a pull-to-refresh list that EcoCouponAdapter draws from
 * mData. initData and each pull-down post the same coupon request. onSuccess then replaces mData
 * with the reply's used list and sets the refresh mode and the empty view from mData and the page
 * counters. mPageNo and mTotalpage are only read here and both stay 1, so the list ends up
 * pull-down only and a pull-up just closes its spinner. onFailed keeps existing rows and shows the
 * no-network view only while mData is empty.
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
import tech.galvirix.ecommerce.bean.EcoCouponListObj;
import tech.galvirix.ecommerce.bean.EcoCouponObj;
import tech.galvirix.ecommerce.bean.request.ECommerceBaseJavaRequestObj;
import tech.galvirix.ecommerce.bean.response.EcoCouponListResponseObj;
import tech.galvirix.ecommerce.ui.adapter.EcoCouponAdapter;

/**
 * 【我的】-优惠券-已使用
 */
public class EcoCouponUsedListFragment extends MBaseFragment {

    /**
     * Shares mData with the list, so every change to mData has to be followed by
     * notifyDataSetChanged before the rows update.
     */
    private EcoCouponAdapter mAdapter;

    // MView

    private PullToRefreshListView v_ecoCouponList;

    private MNoNetOrDataView view_mnndv_noNetOrData;

    // MData

    private int mPageNo =1;

    /**
     * Page counters read by the refresh-mode and empty-view checks; with mPageNo also at 1,
     * mPageNo >= mTotalpage always holds.
     */
    private int mTotalpage = 1;

    private ArrayList<EcoCouponObj> mData = new ArrayList<>();

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_eco_coupon_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // 绑定数据源适配
        mAdapter = new EcoCouponAdapter(mData, mActivity, "used");
        v_ecoCouponList.setAdapter(mAdapter);
        // Starts with both directions enabled; the first reply narrows this through
        // initRefreshMode.
        v_ecoCouponList.setMode(PullToRefreshBase.Mode.BOTH);
        v_ecoCouponList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Nothing loads on pull-up. Once mPageNo reaches mTotalpage, which is always the
                // case since both are 1, the spinner is closed one second later through the view's
                // message queue.
                if (mPageNo >= mTotalpage) {
                    v_ecoCouponList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v_ecoCouponList.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        v_ecoCouponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData();
    }

    private void requestData() {
        // Sends the coupon request with no page argument and without a loading dialog; the reply
        // comes back to this fragment's onSuccess or onFailed.
        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, new ECommerceBaseJavaRequestObj("b2c.coupon.get_member_coupon"), EcoCouponListResponseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String s, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(s, mBaseParseObj);
        v_ecoCouponList.onRefreshComplete();
        if (mBaseParseObj instanceof EcoCouponListResponseObj) {
            EcoCouponListObj data = ((EcoCouponListResponseObj) mBaseParseObj).getData();
            // A missing data object or used list leaves mData untouched, so rows from an earlier
            // load stay and the empty view only appears if mData was already empty.
            if (data == null || data.used == null) {
                initNoDataOrNoNetView(true);
                return;
            }
            // The reply replaces the list, so an empty used list also clears the rows from an
            // earlier load.
            mData.clear();
            if (data.used.size() > 0) {
                mData.addAll(data.used);
            }
            mAdapter.notifyDataSetChanged();
            // Runs after mData is refilled because both the mode and the empty view test
            // mData.size().
            initRefreshMode();
            initNoDataOrNoNetView(true);
        }
    }

    /**
     * Allows only pull-down when no further page exists or the first page came back empty; with
     * mPageNo and mTotalpage both 1 the first test is always true.
     */
    private void initRefreshMode() {
        //上拉加载更多
        if (mTotalpage <= mPageNo || (mPageNo < 2 && mData.size() == 0)) {
            //只能下拉
            v_ecoCouponList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            v_ecoCouponList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        v_ecoCouponList.onRefreshComplete();
        // An error on a still-empty first page shows the no-network view and allows only
        // pull-down; otherwise the rows stay and only the mode is reset from the page counters.
        if (mPageNo < 2 && mData.size() == 0) {
            v_ecoCouponList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            initNoDataOrNoNetView(false);
        } else {
            if (mTotalpage <= mPageNo) {
                //只能下拉
                v_ecoCouponList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                v_ecoCouponList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 初始化没有数据和没有网络等View的状态
     *
     * @param isNoData
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        // For no data, shows the no-coupon view only when the first page is empty and hides it
        // otherwise. For a network error it shows the no-network view on an empty list and never
        // hides it, leaving any earlier view state.
        if (isNoData) {
            if (mPageNo < 2 && mData.size() == 0) {
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoDataView(88, R.mipmap.no_data_coup, R.string.ecommerce_string_no_coup);
            } else {
                view_mnndv_noNetOrData.setVisibility(View.GONE);
            }
        } else {
            if (mData.isEmpty()) {
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoNetView(88, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
            }
        }
    }
}

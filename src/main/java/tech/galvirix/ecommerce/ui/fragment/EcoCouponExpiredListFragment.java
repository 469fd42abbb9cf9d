/*
 * Loads the member's coupons and lists only the expired sublist, using the same request and
 * placeholder logic as the usable-coupon list. A successful reply replaces mData, which the
 * adapter shares, and refreshes it. onFailed shows the no-net view only when nothing has loaded.
 * The page counters stay at 1, so pull-up just ends the pull after one second and the mode settles
 * on pull-down only.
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
 * 已过期的优惠券
 */

public class EcoCouponExpiredListFragment extends MBaseFragment {

    private PullToRefreshListView v_ecoCouponList;
    private EcoCouponAdapter mAdapter;
    private MNoNetOrDataView view_mnndv_noNetOrData;

    /**
     * Both counters keep their initial value of 1; nothing in this file assigns them.
     */
    private int mPageNo = 1; // 当前页
    private int mTotalpage = 1; // 总页数
    private ArrayList<EcoCouponObj> mData = new ArrayList<>();

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_eco_coupon_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Same adapter class as the usable list, told to render "expired" entries.
        mAdapter = new EcoCouponAdapter(mData, mActivity, "expired");
        v_ecoCouponList.setAdapter(mAdapter);
        // 打开底部载入更多
        v_ecoCouponList.setMode(PullToRefreshBase.Mode.BOTH);
        // 下拉刷新/上拉加载
        v_ecoCouponList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                requestData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Always true while both counters equal 1, so every pull-up is closed after 1000
                // ms.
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
        //列表点击事件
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
        // Sends the same request as the usable-coupon list; only the sublist read in onSuccess
        // differs.
        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, new ECommerceBaseJavaRequestObj("b2c.coupon.get_member_coupon"), EcoCouponListResponseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        // The pull indicator is ended before the reply type is checked.
        v_ecoCouponList.onRefreshComplete();
        if (mBaseParseObj instanceof EcoCouponListResponseObj) {
            EcoCouponListResponseObj ecoCouponListResponseObj = (EcoCouponListResponseObj) mBaseParseObj;
            EcoCouponListObj ecoCouponListObj = ecoCouponListResponseObj.getData();
            // If the data or the expired list is null, the old items stay on screen, and the
            // placeholder check still runs.
            if (ecoCouponListObj != null && ecoCouponListObj.expired != null) {
                // The reply replaces the list, so an empty expired list also clears the previous
                // items.
                mData.clear();
                if (ecoCouponListObj.expired.size() > 0) {
                    mData.addAll(ecoCouponListObj.expired);
                }
                mAdapter.notifyDataSetChanged();
                initRefreshMode();
            }
            //无数据显示界面
            initNoDataOrNoNetView(true);
        }
    }

    /**
     * BOTH needs more pages than the current one, so with 1 of 1 only pull-down remains.
     */
    private void initRefreshMode() {
        if (mTotalpage > mPageNo) {
            if (mPageNo >= 2 || (mData.size() != 0 )) {
                //有下一页且有数据或者大于两页
                // 打开底部载入更多
                v_ecoCouponList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                v_ecoCouponList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            v_ecoCouponList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        v_ecoCouponList.onRefreshComplete();
        // Only an empty first load shows no-net; otherwise the mode is reset and the list is left
        // unchanged.
        if (mPageNo < 2 && mData.size() == 0) {
            v_ecoCouponList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            //不成功显示无网
            initNoDataOrNoNetView(false);
        } else if (mTotalpage <= mPageNo) {
            v_ecoCouponList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // 打开底部载入更多
            v_ecoCouponList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * 初始化无数据或者无网控件
     *
     * @param isNoData true：无数据
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        // The placeholder shows when the list is empty and no page past 1 has loaded; for example,
        // an empty expired reply gives mPageNo 1 and size 0, so it shows.
        if (isNoData) {
            if (mPageNo < 2 && mData.size() == 0) {
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoDataView(88.0F, R.mipmap.no_data_coup, R.string.ecommerce_string_no_coup);
            } else {
                view_mnndv_noNetOrData.setVisibility(View.GONE);
            }
        } else {
            // When coupons exist, this branch leaves the placeholder's visibility as it was.
            if (mData.isEmpty()) {
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoNetView(88.0F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
            }
        }

    }

}

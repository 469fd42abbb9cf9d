/*
 * Loads the member's coupons in a single request and shows only the usable ("enable") sublist,
 * with a placeholder for no data or no network. Pull-down sends the whole request again. Pull-up
 * never requests more: mPageNo and mTotalpage stay at 1, so it only ends the pull after one
 * second. After a successful load the mode is pull-down only. Tapping any coupon closes the
 * tracked activities and routes to an e-shop activity by its class name.
 */
package tech.galvirix.ecommerce.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.router.URouterOperate;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.EcoCouponListObj;
import tech.galvirix.ecommerce.bean.EcoCouponObj;
import tech.galvirix.ecommerce.bean.request.ECommerceBaseJavaRequestObj;
import tech.galvirix.ecommerce.bean.response.EcoCouponListResponseObj;
import tech.galvirix.ecommerce.ui.adapter.EcoCouponAdapter;

/**
 * 可使用的优惠券
 */

public class EcoCouponEnableListFragment extends MBaseFragment {

    private PullToRefreshListView v_ecoCouponList;
    private MNoNetOrDataView view_mnndv_noNetOrData;
    private EcoCouponAdapter mAdapter;

    /**
     * Never changed in this file, so both counters stay at 1.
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
        // The adapter shares mData; the "enable" tag is passed to it unchanged.
        mAdapter = new EcoCouponAdapter(mData, mActivity, "enable");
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
                // With both counters at 1 this is always true, so each pull-up ends after 1000 ms.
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
                //点击跳转
                MTempActivityUtil.Companion.getInstance().finishAllActivity();
                URouterOperate.getInstance().startActivity("tech.galvirix.eshop.ui.activity.EShopKtActivity", EcoCouponEnableListFragment.this.mActivity);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData();
    }

    private void requestData() {
        // One generic endpoint, called with the method name in the request object; the same call
        // returns both the enable and expired sublists.
        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_ALL, new ECommerceBaseJavaRequestObj("b2c.coupon.get_member_coupon"), EcoCouponListResponseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        v_ecoCouponList.onRefreshComplete();
        if (mBaseParseObj instanceof EcoCouponListResponseObj) {
            EcoCouponListResponseObj ecoCouponListResponseObj = (EcoCouponListResponseObj) mBaseParseObj;
            EcoCouponListObj ecoCouponListObj = ecoCouponListResponseObj.getData();
            // If the data or the enable list is null, mData is kept as it was, but the placeholder
            // check below still runs.
            if (ecoCouponListObj != null && ecoCouponListObj.enable != null) {
                // The reply replaces the list, so an empty enable list also clears coupons from
                // an earlier load.
                mData.clear();
                if (ecoCouponListObj.enable.size() > 0) {
                    mData.addAll(ecoCouponListObj.enable);
                }
                mAdapter.notifyDataSetChanged();
                // With both counters at 1, this always picks pull-down only.
                initRefreshMode();
            }
            //无数据显示界面
            initNoDataOrNoNetView(true);
        }
    }

    /**
     * BOTH requires mTotalpage > mPageNo, which cannot happen while both stay at 1.
     */
    private void initRefreshMode() {
        if (mTotalpage > mPageNo) {
            if (mPageNo >= 2 || mData.size() != 0) {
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

    /**
     * Only a first load that left the list empty shows no-net; coupons that are already shown stay
     * visible.
     */
    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        v_ecoCouponList.onRefreshComplete();
        //无数据显示界面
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
        // The no-data branch also hides the placeholder when coupons exist; the no-net branch
        // never hides it.
        if (isNoData) {
            if (mPageNo < 2 && mData.size() == 0) {
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoDataView(88.0F, R.mipmap.no_data_coup, R.string.ecommerce_string_no_coup);
            } else {
                view_mnndv_noNetOrData.setVisibility(View.GONE);
            }
        } else {
            if (mData.isEmpty()) {
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                // Uses initNoNetView, unlike the no-data branch, which calls initNoDataView.
                view_mnndv_noNetOrData.initNoNetView(88.0F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
            }
        }

    }


}

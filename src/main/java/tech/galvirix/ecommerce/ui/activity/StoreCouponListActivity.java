/*
 * Shows a shop's coupons as a paged list with pull-to-refresh, using the shop id passed in the
 * "M_ID" extra. initData loads page 1 with a loading indicator. Every request goes through
 * getShopDiscountCouponsList, and onSuccess stores the server's current page and page count in
 * pageNo and totalPage. It then replaces dataList for page 1 or appends to it for later pages, and
 * updates the pull mode and the empty view from those two counters. Tapping a row opens the coupon
 * detail screen, or the login screen when no user id is stored.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.USpUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.StoreCouponObj;
import tech.galvirix.ecommerce.bean.request.StoreCouponListRequestObjJava;
import tech.galvirix.ecommerce.bean.response.StoreCouponListResponseObj;
import tech.galvirix.ecommerce.ui.adapter.StoreCouponAdapter;

/**
 * 优惠券列表界面
 */
public class StoreCouponListActivity extends ECommerceBaseActivity {

    private JniTopBar v_shopDiscountTitle;
    private MNoNetOrDataView v_shopDiscountListNoData;
    private PullToRefreshListView lv_cfy_classification;

    StoreCouponAdapter adapter;

    /**
     * pageNo and totalPage both start at 1, so pull-up requests nothing until the first response
     * replaces them. The page size of 15 is sent with every request.
     */
    private int pageNo = 1;
    private int totalPage = 1;
    private int pageSize = 15;

    private String shopId;

    /**
     * The adapter is built on this same list, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<StoreCouponObj> dataList = new ArrayList<>();

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_store_coupon_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        adapter = new StoreCouponAdapter(dataList, this);
        lv_cfy_classification.setAdapter(adapter);

        // Both pull directions start enabled; initRefreshMode and onFailed narrow this to
        // pull-down only once no further page exists.
        lv_cfy_classification.setMode(PullToRefreshBase.Mode.BOTH);
        lv_cfy_classification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                v_shopDiscountListNoData.setVisibility(View.GONE);
                // Page 1 is requested; pageNo keeps its value until onSuccess sets it to the page
                // the server reports.
                getShopDiscountCouponsList(1, false);
                // The indicator is also dismissed after a fixed 1000 ms whether or not the
                // response has arrived.
                lv_cfy_classification.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv_cfy_classification.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with page 2 of 3 loaded this requests page 3; with page 3 of 3 it
                // sends nothing and only hides the indicator after 1000 ms.
                if (pageNo < totalPage) {
                    getShopDiscountCouponsList(pageNo + 1, false);
                } else {
                    lv_cfy_classification.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_cfy_classification.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        v_shopDiscountTitle.setTitle("优惠活动");
        v_shopDiscountTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        lv_cfy_classification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // An empty stored user id sends the user to the login screen, which is started by
                // its class name through the router instead of a direct Intent.
                if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                    URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", StoreCouponListActivity.this);
                } else {
                    // The click position is shifted down by one before indexing dataList, so
                    // position 1 reads element 0.
                    StoreCouponObj info = dataList.get(position - 1);
                    // The shop picture is copied from the "SHOP_PIC" preference into the coupon,
                    // or an empty string if none is stored, before the coupon is passed as the
                    // "M_OBJ" extra.
                    info.shopPic = USpUtil.getInstance().getString("SHOP_PIC", "");
                    Intent intent = new Intent(StoreCouponListActivity.this, StoreCouponInfoActivity.class);
                    intent.putExtra("M_OBJ", info);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // shopId is read once here, and every later page request reuses it.
        shopId = getIntent().getStringExtra("M_ID");
        getShopDiscountCouponsList(1, true);
    }

    /**
     * The pageNo parameter hides the field of the same name; the field changes only when onSuccess
     * reads the server's reply.
     */
    private void getShopDiscountCouponsList(int pageNo, boolean isLoading) {
        StoreCouponListRequestObjJava bodyBean = new StoreCouponListRequestObjJava();
        bodyBean.setShopId(shopId);
        bodyBean.setPageNo(pageNo);
        bodyBean.setPageSize(pageSize);

        // isLoading is true only for the first load; pull refreshes pass false.
        UNetRequest.getInstance().get(ECommerceApi.SHOP_DISCOUNT_COUPONLIST, bodyBean, StoreCouponListResponseObj.class, isLoading, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> parseObj) {
        super.onSuccess(jsonStr, parseObj);

        if (parseObj instanceof StoreCouponListResponseObj) {
            // On success the indicator is hidden at once, before the 1000 ms fallback posted by
            // pull-down fires.
            lv_cfy_classification.onRefreshComplete();
            MPagingDataObj<StoreCouponObj> dataObj = ((StoreCouponListResponseObj) parseObj).getData();
            if (dataObj != null) {
                pageNo = dataObj.getCurrent();
                totalPage = dataObj.getPages();
                // A current page below 2 is treated as a fresh first page: rows are replaced and
                // the list scrolls to the top. Any later page is appended to the end.
                if (pageNo < 2) {
                    dataList.clear();
                    dataList.addAll(dataObj.getRecords());
                    adapter.notifyDataSetChanged();
                    lv_cfy_classification.getRefreshableView().setSelection(0);
                } else {
                    dataList.addAll(dataObj.getRecords());
                    adapter.notifyDataSetChanged();
                }

                initRefreshMode();
            }

            // This runs even when the response carries no paging data, so the empty view is still
            // set up.
            initNoDataOrNoNetView(true);
        }
    }

    private void initRefreshMode() {
        // Pull-up stays enabled only while more pages exist and something is loaded. For example,
        // page 1 of 3 with 15 rows gives BOTH, while page 3 of 3, or page 1 with no rows, gives
        // pull-down only.
        if (totalPage > pageNo && (pageNo >= 2 || dataList.size() != 0)) {
            lv_cfy_classification.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            lv_cfy_classification.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    // 处理无数据或无网络控件隐藏显示
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_shopDiscountListNoData.initNoDataView(132, R.mipmap.m_icon_no_data_list_of_1, R.string.m_string_no_data_des);
        } else {
            v_shopDiscountListNoData.initNoDataView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }

        // The list is hidden and the empty view shown only when the first page is loaded with no
        // rows; in every other case the list stays visible.
        lv_cfy_classification.setVisibility(pageNo < 2 && dataList.size() == 0 ? View.GONE : View.VISIBLE);
        v_shopDiscountListNoData.setVisibility(pageNo < 2 && dataList.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailed(String url, String failStr) {
        super.onFailed(url, failStr);

        lv_cfy_classification.onRefreshComplete();
        // A failure while nothing is loaded switches to the no-network view. Otherwise the loaded
        // rows stay, and only the pull mode is reset from the page counters.
        if (pageNo < 2 && dataList.size() == 0) {
            lv_cfy_classification.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            initNoDataOrNoNetView(false);
        } else {
            if (totalPage <= pageNo) {
                lv_cfy_classification.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                lv_cfy_classification.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }
}

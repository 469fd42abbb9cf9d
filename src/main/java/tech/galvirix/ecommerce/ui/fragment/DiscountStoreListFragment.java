/*
 * Shows a paged list of discount stores for one discount type, read from the fragment arguments,
 * and sends the host activity's longitude and latitude with each page request. Pull-down reloads
 * page 1, and pull-up asks for the next page only while pages remain. Each request answers through
 * onSuccess or onFailed. onSuccess takes the current page and total pages from the reply, then
 * replaces or extends mData, which the adapter shares, and resets the refresh mode. initView must
 * create the adapter before initData sends the first request, because onSuccess calls
 * notifyDataSetChanged on it.
 */
package tech.galvirix.ecommerce.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.DiscountStoreObj;
import tech.galvirix.ecommerce.bean.request.DiscountStoreListRequestObjJava;
import tech.galvirix.ecommerce.bean.response.DiscountStoreListResponseObj;
import tech.galvirix.ecommerce.ui.activity.DiscountStoreListActivity;
import tech.galvirix.ecommerce.ui.activity.StoreInfoActivity;
import tech.galvirix.ecommerce.ui.adapter.DiscountStoreAdapter;

public class DiscountStoreListFragment extends MBaseFragment {


    private PullToRefreshListView v_shopDiscountList;
    private MNoNetOrDataView v_shopDiscountListNoData;

    /**
     * Set only from a successful reply's paging data, never from the page that was requested.
     */
    private int mPageNo = 1; // 当前页
    private int mTotalpage = 1; // 总页数
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<DiscountStoreObj> mData = new ArrayList<>();
    private DiscountStoreAdapter mAdapter;
    /**
     * Discount type taken from the arguments in initData and sent with every request.
     */
    private String mShopDiscountType;


    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_discount_store_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //无数据显示界面
        initNoDataOrNoNetView(true);
        mAdapter = new DiscountStoreAdapter(mData, mActivity);
        v_shopDiscountList.setAdapter(mAdapter);
        // 打开底部载入更多
        v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
        // 下拉刷新/上拉加载
        v_shopDiscountList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Hides the placeholder while page 1 reloads; onSuccess or onFailed decides
                // whether it comes back.
                v_shopDiscountListNoData.setVisibility(View.GONE);
                requestData(1, false);
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // For example, with page 2 of 3 loaded this requests page 3; with 3 of 3 it only
                // ends the pull after 1000 ms, so the footer does not stay stuck.
                if (mPageNo < mTotalpage) {
                    requestData(mPageNo + 1, false);
                } else {
                    v_shopDiscountList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v_shopDiscountList.onRefreshComplete();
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
        v_shopDiscountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到商家信息
                DiscountStoreObj discountStoreObj = mData.get(position - 1);
                Intent intent = new Intent(mActivity, StoreInfoActivity.class);
                intent.putExtra("M_ID", discountStoreObj.id);//商家id
                // Joins value and unit with no separator, so a value "9" and a unit "x" become
                // "9x".
                intent.putExtra("M_DES", String.format(Locale.CHINA, "%s%s", discountStoreObj.value, discountStoreObj.unit));//折扣说明
                DiscountStoreListFragment.this.startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // getArguments() must not be null here; a missing key falls back to an empty type.
        mShopDiscountType = getArguments().getString("SHOP_DISCOUNTTYPE", "");
        // The first load passes isShow as true, while refresh and paging pass false.
        requestData(1, true);
    }


    /**
     * 初始化无数据或者无网
     *
     * @param isNoData true 无数据
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_shopDiscountListNoData.initNoDataView(88.0F, R.mipmap.m_icon_no_data_list_of_1, R.string.ecommerce_string_no_activity);
        } else {
            v_shopDiscountListNoData.initNoDataView(88.0F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
        // Shown only when nothing has loaded past page 1 and the list is empty.
        v_shopDiscountListNoData.setVisibility(mPageNo < 2 && mData.size() == 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * 商家折扣列表
     *
     * @param pageNumber
     */
    private void requestData(int pageNumber, boolean isShow) {
        // The host must be a DiscountStoreListActivity, or this cast throws ClassCastException.
        double longitude = ((DiscountStoreListActivity) mActivity).mLongitude;
        double latitude = ((DiscountStoreListActivity) mActivity).mLatitude;
        DiscountStoreListRequestObjJava discountStoreListRequestObjJava = new DiscountStoreListRequestObjJava(mShopDiscountType, longitude, latitude, pageNumber);
        // Passes this fragment as the callback, and the reply is expected to parse as
        // DiscountStoreListResponseObj.
        UNetRequest.getInstance().post(ECommerceApi.SHOP_DISCOUNTLIST, discountStoreListRequestObjJava, DiscountStoreListResponseObj.class, isShow, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        // Ends the pull indicator first, even when the reply turns out to be of another type.
        v_shopDiscountList.onRefreshComplete();
        if (mBaseParseObj instanceof DiscountStoreListResponseObj) {
            DiscountStoreListResponseObj discountStoreListResponseObj = (DiscountStoreListResponseObj) mBaseParseObj;
            MPagingDataObj<DiscountStoreObj> discountStoreListObjMPagingDataObj = discountStoreListResponseObj.getData();
            if (discountStoreListObjMPagingDataObj != null) {
                mPageNo = discountStoreListObjMPagingDataObj.getCurrent();
                mTotalpage = discountStoreListObjMPagingDataObj.getPages();
                List<DiscountStoreObj> discountStoreObjList = discountStoreListObjMPagingDataObj.getRecords();
                // Page 1 replaces the list and scrolls to the top; later pages append, so two
                // pages of 10 give 20 rows.
                if (mPageNo < 2) {
                    mData.clear();
                    if (discountStoreObjList != null) {
                        mData.addAll(discountStoreObjList);
                    }

                    mAdapter.notifyDataSetChanged();
                    v_shopDiscountList.getRefreshableView().setSelection(0);
                } else {
                    if (discountStoreObjList != null) {
                        mData.addAll(discountStoreObjList);
                    }

                    mAdapter.notifyDataSetChanged();
                }
                // Runs only when paging data exists; a null getData() leaves the mode and the
                // counters unchanged.
                initRefreshMode();
            }
            //无数据显示界面
            initNoDataOrNoNetView(true);
        }
    }

    /**
     * Chooses BOTH only when more pages remain and data is present; for example, page 1 of 3 with
     * 10 stores gives BOTH, and page 3 of 3 allows pull-down only.
     */
    private void initRefreshMode() {
        if (mTotalpage > mPageNo) {
            if (mPageNo >= 2 || mData.size() != 0) {
                //有下一页且有数据或者大于两页
                // 打开底部载入更多
                v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * mPageNo and mTotalpage keep their last successful values, so a failed page-3 request leaves
     * page 2 as current and pull-up stays open to retry.
     */
    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        v_shopDiscountList.onRefreshComplete();
        //无数据显示界面
        if (mPageNo < 2 && mData.size() == 0) {
            v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (mTotalpage <= mPageNo) {
            v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            // 打开底部载入更多
            v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
        }
        //不成功显示无网
        initNoDataOrNoNetView(false);
    }


}

/*
 * Shows a paged, pull-to-refresh list of store reviews. Page 1 is requested once during data setup
 * and again on each pull-down. Pull-up asks for the next page only while the last reply's current
 * page is below its page count. Each request passes this fragment as the callback, so a reply
 * arrives either in onSuccess or in onFailed. onSuccess stores the server's page numbers, then
 * replaces or appends rows in mData and notifies the adapter. onFailed closes the indicator and
 * resets the pull mode. The placeholder view is visible only while mData is empty.
 */
package tech.galvirix.ecommerce.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.StoreEvaluationObj;
import tech.galvirix.ecommerce.bean.request.StoreEvaluationListRequestObjJava;
import tech.galvirix.ecommerce.bean.response.StoreEvaluationListResponseObj;
import tech.galvirix.ecommerce.ui.adapter.StoreEvaluationAdapter;

/**
 * 店铺评价列表
 */
public class StoreEvaluationListFragment extends MBaseFragment {

    private PullToRefreshListView v_shopDiscountList;
    private MNoNetOrDataView v_shopDiscountListNoData;

    /**
     * Built in initView over mData. After each change to mData the code calls notifyDataSetChanged
     * on it.
     */
    StoreEvaluationAdapter mAdapter;

    /**
     * Current page and total page count, both overwritten by each successful reply. Because both
     * start at 1, pull-up requests nothing until a reply reports more than one page.
     */
    private int mPageNo = 1;
    private int mTotalpage = 1;
    private String mShopId;

    /**
     * Rows handed to mAdapter. Page 1 replaces them and later pages are appended.
     */
    private ArrayList<StoreEvaluationObj> mData = new ArrayList<StoreEvaluationObj>();

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_ecommerce_evaluation_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Starts the placeholder in its no-data form, so an empty list shows "no comment" until a
        // reply says otherwise.
        initNoDataOrNoNetView(true);

        // The adapter has to exist before setAdapter, and onSuccess later calls
        // notifyDataSetChanged on this same field.
        mAdapter = new StoreEvaluationAdapter(mData,mActivity);
        v_shopDiscountList.setAdapter(mAdapter);
        // BOTH turns on pull-down (reload) and pull-up (next page) together.
        v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
        v_shopDiscountList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Hides the placeholder while reloading. initNoDataOrNoNetView shows it again if
                // the reply leaves mData empty.
                v_shopDiscountListNoData.setVisibility(View.GONE);
                // Asks for page 1 with no loading dialog. The reply reports current page 1, so
                // onSuccess replaces the rows instead of appending.
                requestData(1,false);
                // The indicator also closes after a fixed 1000 ms, whenever the reply comes.
                v_shopDiscountList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        v_shopDiscountList.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after a reply with current 2 and pages 3, pull-up requests page 3. Once
                // current equals pages, no request is made.
                if (mPageNo < mTotalpage){
                    requestData(mPageNo + 1,false);
                } else{
                    // With no further page to load, the indicator is closed after 1000 ms so it
                    // does not keep spinning.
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

        v_shopDiscountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // The first load asks for page 1 without a loading dialog.
        requestData(1, false);
    }

    private void requestData(int pageNo, boolean isShowLoading){
        // The request object carries only the page number.
        StoreEvaluationListRequestObjJava request =
                new StoreEvaluationListRequestObjJava(pageNo);
        // Sends a GET to the comment-list endpoint. The response class passed here is the type
        // that onSuccess checks with instanceof.
        UNetRequest.getInstance().get(
                ECommerceApi.SHOP_MY_COMMENTLIST,request,
                StoreEvaluationListResponseObj.class,isShowLoading,this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);

        // Only review-list replies are handled here. Any other parsed type is ignored.
        if (mBaseParseObj instanceof StoreEvaluationListResponseObj){
            v_shopDiscountList.onRefreshComplete();
            StoreEvaluationListResponseObj responseObj =
                    (StoreEvaluationListResponseObj) mBaseParseObj;
            MPagingDataObj<StoreEvaluationObj> dataObj = responseObj.getData();
            if (dataObj != null){
                v_shopDiscountList.setVisibility(View.VISIBLE);
                // Page state comes from the server's reply, not from the page number that was
                // requested.
                mPageNo = dataObj.getCurrent();
                mTotalpage = dataObj.getPages();
                List<StoreEvaluationObj> list = dataObj.getRecords();
                if (list != null && list.size() > 0){
                    // When the current page is below 2, the rows are replaced; later pages are
                    // appended. Example: a reply with current 1 clears 20 old rows and adds 10 new
                    // ones, then a reply with current 2 adds 10 more for 20 in total.
                    if (mPageNo < 2){
                        mData.clear();
                        mData.addAll(dataObj.getRecords());
                    }else{
                        mData.addAll(dataObj.getRecords());
                    }
                    mAdapter.notifyDataSetChanged();
                    v_shopDiscountListNoData.setVisibility(View.GONE);
                }else{
                    // An empty page shows the placeholder only if mData is also empty, so an empty
                    // later page leaves the existing rows on screen.
                    initNoDataOrNoNetView(true);
                }
            }else{
                initNoDataOrNoNetView(true);

            }
        }
    }

    /**
     * 初始化刷新模式
     */
    private void initRefreshMode() {
        // Pull-up is allowed only while more pages remain, and on page 1 only if rows exist.
        // Example: pages 3 and current 1 with 10 rows gives BOTH; pages 1 gives PULL_FROM_START.
        if (mTotalpage > mPageNo) {
            if (mPageNo < 2){
                if (0 == mData.size()){
                    v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }else{
                v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    /**
     * 请求失败
     *
     * @param url        :URL地址
     * @param faileStr :失败信息
     */
    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);

        // The indicator is closed on every failure, whichever pull started the request.
        v_shopDiscountList.onRefreshComplete();
        // Uses the page values kept from the last successful reply, because a failed request
        // leaves them unchanged. The mode rules match initRefreshMode.
        if (mPageNo < 2){
            if (0 == mData.size()){
                v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                // Only a failure with nothing loaded shows the no-network placeholder. If rows
                // already exist, they stay visible.
                initNoDataOrNoNetView(false);
            }else{
                if (mTotalpage <= mPageNo){
                    v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }else{
            if (mTotalpage <= mPageNo){
                v_shopDiscountList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                v_shopDiscountList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * 无数据NoData  或者   无网络NoNet
     * @param isNodata   false:无网络
     */
    private void initNoDataOrNoNetView(boolean isNodata){
        //无数据或者无网络
        if (isNodata){
            v_shopDiscountListNoData.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1,R.string.ecommerce_string_no_comment);
        }else {
            // This branch uses initNoNetView, whereas the no-data branch uses initNoDataView.
            v_shopDiscountListNoData.initNoNetView(88, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
        v_shopDiscountListNoData.setVisibility(mData.isEmpty()?View.VISIBLE:View.GONE);
    }

}

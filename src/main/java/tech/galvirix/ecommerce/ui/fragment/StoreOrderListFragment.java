/*
 * Shows a paged, pull-to-refresh list of the store's offline orders and deletes an order after the
 * user confirms. The list request (a POST with a page number) and the delete request both use this
 * fragment as the callback, so onSuccess tells them apart by reply type. A list reply replaces or
 * appends rows and then recomputes the pull mode. Any other reply with code 200 removes the order
 * remembered in mEcommerceOrderObj. onActivityResult updates the review fields of a returned
 * order. The placeholder is visible only while mData is empty.
 */
package tech.galvirix.ecommerce.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.baselib.net.UKtNetRequest;
import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MOnlyIdParamsObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.EcommerceOrderObj;
import tech.galvirix.ecommerce.bean.response.EcommerceOrderListResponseObj;
import tech.galvirix.ecommerce.ui.adapter.StoreOrderAdapter;
import tech.galvirix.ecommerce.ui.view.ECommerceDialogView;

/**
 * 店铺订单列表
 */
public class StoreOrderListFragment extends MBaseFragment {

    private PullToRefreshListView v_storeOrderList;
    private MNoNetOrDataView v_storeOrderListNoData;

    private StoreOrderAdapter mAdapter;
    /**
     * The order waiting to be deleted. It is set just before the delete request, so that onSuccess
     * knows which row to remove.
     */
    private EcommerceOrderObj mEcommerceOrderObj;

    /**
     * Page state that is overwritten from each list reply. Starting both values at 1 blocks
     * pull-up until a reply reports more pages.
     */
    private int mPageNo = 1;
    private int mTotalpage = 1;

    private ArrayList<EcommerceOrderObj> mData = new ArrayList<EcommerceOrderObj>();

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_store_order_list;
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // The adapter receives mData and this fragment. Here it is created in initEvent.
        mAdapter = new StoreOrderAdapter(mData,mActivity,this);
        v_storeOrderList.setAdapter(mAdapter);
        v_storeOrderList.setMode(PullToRefreshBase.Mode.BOTH);
        v_storeOrderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                v_storeOrderListNoData.setVisibility(View.GONE);
                // Reloads page 1 with no dialog. Unlike pull-up with no more pages, there is no
                // timed close here: onSuccess or onFailed closes the indicator.
                requestData(1,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after a reply with current 1 and pages 4, pull-up requests page 2. When
                // current equals pages, the indicator only closes after 1000 ms.
                if (mPageNo < mTotalpage){
                    requestData(mPageNo + 1,false);
                } else{
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v_storeOrderList.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    public void deleteOrderEvent(final EcommerceOrderObj ecommerceOrderObj){
        // A null order is ignored, and no dialog is shown.
        if (ecommerceOrderObj != null){
            // The delete is sent only from the left button. The right button does nothing.
            ECommerceDialogView.getInstance().orderEventConfirm(mActivity, 0, new RemindDialogInter() {
                @Override
                public void leftBtnEvent() {
                    // Stored before the request is posted, so the success callback can find the
                    // row to remove.
                    mEcommerceOrderObj = ecommerceOrderObj;
                    // Posts only the order id, with a loading dialog. The reply is parsed as a
                    // plain MBaseParseObj, which sends it to the non-list branch of onSuccess.
                    UKtNetRequest.Companion.getInstance().post(ECommerceApi.SHOP_OFFLINE_ORDERS_DELETE,new MOnlyIdParamsObj(ecommerceOrderObj.id),MBaseParseObj.class,true,StoreOrderListFragment.this);
                }

                @Override
                public void rightBtnEvent() {

                }
            });

        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Unlike the pull refreshes, the first load shows a loading dialog.
        requestData(1, true);
    }

    private void requestData(int pageNo, boolean isShowLoading){
        UNetRequest.getInstance().post(ECommerceApi.SHOP_OFFLINE_ORDERS,new MBaseJavaPageJavaParamsObj(pageNo),EcommerceOrderListResponseObj.class,isShowLoading,this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        // Runs for every successful reply, including a delete reply.
        v_storeOrderList.onRefreshComplete();

        if (mBaseParseObj instanceof EcommerceOrderListResponseObj){
            EcommerceOrderListResponseObj orderListResponseObj = (EcommerceOrderListResponseObj) mBaseParseObj;
            MPagingDataObj<EcommerceOrderObj> dataObj = orderListResponseObj.getData();
            if (dataObj != null){
                mPageNo = dataObj.getCurrent();
                mTotalpage = dataObj.getPages();

                // Page 1 replaces the rows and scrolls to the top with setSelection(0), so a
                // reloaded list starts at its first row. Later pages are appended.
                if (mPageNo < 2){
                    mData.clear();
                    mData.addAll(dataObj.getRecords());
                    mAdapter.notifyDataSetChanged();
                    v_storeOrderList.getRefreshableView().setSelection(0);
                }else {
                    mData.addAll(dataObj.getRecords());
                    mAdapter.notifyDataSetChanged();
                }
                // Recomputes the pull mode from the page values just received.
                initRefreshMode();
            }
            // Also runs when dataObj is null. The placeholder appears only if mData is empty.
            initNoDataOrNoNetView(true);
        }else{
            // 删除订单成功
            if (200 == mBaseParseObj.getCode()){
                // remove() uses equals to find the object stored by leftBtnEvent. The placeholder
                // is then checked again in case the last row was removed.
                mData.remove(mEcommerceOrderObj);
                mAdapter.notifyDataSetChanged();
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
                    v_storeOrderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    v_storeOrderList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }else{
                v_storeOrderList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        } else {
            v_storeOrderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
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

        // A failed delete also reaches this method, so the same mode recalculation and placeholder
        // check follow it.
        v_storeOrderList.onRefreshComplete();
        // Decides the mode from the page values of the last successful reply, because a failure
        // does not change them.
        if (mPageNo < 2){
            if (0 == mData.size()){
                v_storeOrderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                if (mTotalpage <= mPageNo){
                    v_storeOrderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else{
                    v_storeOrderList.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }else{
            if (mTotalpage <= mPageNo){
                v_storeOrderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                v_storeOrderList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        // Runs on every failure, but the no-network placeholder becomes visible only when mData is
        // empty.
        initNoDataOrNoNetView(false);
    }

    /**
     * 无数据NoData  或者   无网络NoNet
     * @param isNodata   false:无网络
     */
    private void initNoDataOrNoNetView(boolean isNodata){
        //无数据或者无网络
        if (isNodata){
            // Both branches pass 132 and call initNoDataView. They differ only in the icon and the
            // message.
            v_storeOrderListNoData.initNoDataView(132, R.mipmap.m_icon_no_data_list_of_1,R.string.ecommerce_string_no_order);
        }else {
            v_storeOrderListNoData.initNoDataView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);

        }
        v_storeOrderListNoData.setVisibility(mData.isEmpty()?View.VISIBLE:View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles a result only when the request code is 1001, the result is RESULT_OK, and an
        // intent came back.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 1001){
            // The order id and the comment id arrive in the extras "M_ID" and "M_DES".
            String orderId = data.getStringExtra("M_ID");
            String commentId = data.getStringExtra("M_DES");
            if (mData != null && !mData.isEmpty()){
                for (EcommerceOrderObj o: mData){
                    // TextUtils.equals accepts null on either side. Every row whose id matches
                    // gets commentStatus "1" and the returned comment id.
                    if (TextUtils.equals(o.id,orderId)){
                        o.commentStatus = "1";
                        o.commentId = commentId;
                    }
                }
                // A single adapter refresh runs after the loop and covers all updated rows.
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}

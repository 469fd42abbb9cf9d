/*
 * Shows the activities of one discount status as a paged pull-to-refresh list. initData reads the
 * status from the arguments and loads page 1; pull-down reloads page 1, and pull-up asks for the
 * next page while pages remain. Each request passes this fragment to UNetRequest as its callback.
 * onSuccess replaces or appends to mData, then sets the refresh mode and the empty view.
 * onActivityResult edits mData in place for request code 1002.
 */
package tech.galvirix.pharmacy.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.otherObj.ActivityInfoObj;
import tech.galvirix.pharmacy.bean.requestObj.ActivityManageListJavaParamsObjJava;
import tech.galvirix.pharmacy.bean.responseObj.ActivityManageListResponseObj;
import tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityManageListActivity;
import tech.galvirix.pharmacy.ui.adapter.ActivityManageListAdapter;

public class ActivityManageListFragment extends MBaseFragment {
    private PullToRefreshListView v_activityManageList;
    private MNoNetOrDataView v_activityManageListNoData;

    /**
     * mPageNo is the page last returned by the server and mTotalpage the server's page count. Both
     * start at 1, so pull-up loads nothing until a response arrives.
     */
    private int mPageNo = 1;           //列表进行刷新操作的参数
    private int mTotalpage = 1;        //列表进行刷新操作的参数

    private String mDiscountsStatus;
    /**
     * Shared with mAdapter and only changed in place, with notifyDataSetChanged after each change;
     * the field is never reassigned.
     */
    private ArrayList<ActivityInfoObj> mData = new ArrayList<>();
    private ActivityManageListAdapter mAdapter;

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_activitymanagelist;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAdapter = new ActivityManageListAdapter(mData, mActivity,ActivityManageListFragment.this);
        v_activityManageList.setAdapter(mAdapter);
        // Both directions start enabled; initRefreshMode and onFailed narrow this to pull-down
        // only once nothing more can load.
        v_activityManageList.setMode(PullToRefreshBase.Mode.BOTH);
        v_activityManageList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                v_activityManageListNoData.setVisibility(View.GONE);
                requestData(1,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(mPageNo < mTotalpage){
                    requestData(mPageNo + 1,false);
                }else{
                    // With no further page, the refresh is still ended after 1000 ms so the
                    // pull-up gesture leaves its refreshing state.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v_activityManageList.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Arguments must be set. When the key is absent the status defaults to discounts_mj. Only
        // this first load shows the progress indicator.
        mDiscountsStatus = getArguments().getString("DISCOUNTS_STATUS", "discounts_mj");
        requestData(1,true);
    }

    /**
     * Silently reloads page 1, but only when discountsStatus equals this fragment's status; a call
     * for any other status is ignored.
     */
    public void refreshData(String discountsStatus){
        if(TextUtils.equals(discountsStatus,mDiscountsStatus)){
            requestData(1,false);
        }
    }

    private void requestData(int pageNo,boolean isShowProgress){
        ActivityManageListJavaParamsObjJava paramsObjJava = new ActivityManageListJavaParamsObjJava(pageNo);
        paramsObjJava.discountsStatus = mDiscountsStatus;
        // The host must be ActivityManageListActivity, because its mShopId is read through a cast
        // on every request.
        paramsObjJava.shopId = ((ActivityManageListActivity)mActivity).mShopId;
        UNetRequest.getInstance().get(ShopManageApi.SHOP_ACTIVITY_LIST,paramsObjJava, ActivityManageListResponseObj.class,isShowProgress,this);
    }

    @Override
    protected void onSuccess(String requestUrl, MBaseParseObj<?> obj) {
        super.onSuccess(requestUrl, obj);
        // Ends the refresh first so the indicator stops even when the response is of another type
        // or has no data.
        v_activityManageList.onRefreshComplete();
        if(obj instanceof ActivityManageListResponseObj){
            ActivityManageListResponseObj responseObj = (ActivityManageListResponseObj)obj;
            MPagingDataObj<ActivityInfoObj> data = responseObj.getData();
            if(data != null){
                mPageNo = data.getCurrent();
                mTotalpage = data.getPages();
                // The server's current page decides replace or append. Page 1 (or 0) clears the
                // list and scrolls to the top; page 2 adds its records after those of page 1.
                if(mPageNo < 2){
                    mData.clear();
                    mData.addAll(data.getRecords());
                    mAdapter.notifyDataSetChanged();
                    v_activityManageList.getRefreshableView().setSelection(0);
                }else{
                    mData.addAll(data.getRecords());
                    mAdapter.notifyDataSetChanged();
                }
                initRefreshMode();
            }
            // Runs even when data is null; the no-data view appears only if mData is empty.
            initNoDataOrNoNetView(true);
        }
    }

    private void initRefreshMode(){
        // For example, current 1 of 3 with 10 records gives BOTH. Current 1 of 3 with no records,
        // or current 3 of 3, gives PULL_FROM_START.
        if(mTotalpage > mPageNo && (mPageNo >= 2 || mData.size() != 0)){
            v_activityManageList.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            v_activityManageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onFailed(String requestUrl,String response) {
        super.onFailed(requestUrl,response);
        v_activityManageList.onRefreshComplete();
        // If nothing has been loaded yet, the failure shows the no-network view and allows only
        // pull-down. Otherwise the loaded list stays and the mode follows the remaining pages.
        if(mPageNo < 2 && mData.size() == 0){
            v_activityManageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            initNoDataOrNoNetView(false);
        }else{
            if(mTotalpage <= mPageNo){
                v_activityManageList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                v_activityManageList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    private void initNoDataOrNoNetView(boolean isNoData){
        if(isNoData){
            v_activityManageListNoData.initNoDataView(88,R.mipmap.m_icon_no_data_list_of_1, R.string.pharmacy_string_no_activity);
        }else{
            v_activityManageListNoData.initNoDataView(88,R.mipmap.m_icon_no_net_of_1,R.string.m_string_no_net_des);
        }
        // Whichever message was set, the view is visible only while the list is empty.
        v_activityManageListNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != Activity.RESULT_OK || data == null){
            return;
        }
        switch (requestCode){
            case 1002:
                // A non-empty M_ID means the activity was removed: the first item with that id is
                // dropped and the M_OBJ branch is skipped.
                String activityId = data.getStringExtra("M_ID");
                if(!TextUtils.isEmpty(activityId)){
                    for(int i=0;i<mData.size();i++){
                        ActivityInfoObj activityInfoObj = mData.get(i);
                        if(TextUtils.equals(activityId,activityInfoObj.id)){
                            mData.remove(i);
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    return;
                }
                // Otherwise M_OBJ holds the updated activity. It takes the place of the item with
                // the same id, at the same position; if no id matches, the list is unchanged.
                ActivityInfoObj resultObj = (ActivityInfoObj) data.getSerializableExtra("M_OBJ");
                for(int i=0;i<mData.size();i++){
                    ActivityInfoObj activityInfoObj = mData.get(i);
                    if(TextUtils.equals(resultObj.id,activityInfoObj.id)){
                        mData.remove(i);
                        mData.add(i,resultObj);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}

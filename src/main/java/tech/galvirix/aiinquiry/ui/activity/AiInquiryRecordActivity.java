/*
 * Shows a paged, pull-to-refresh list of past inquiry records fetched from the server, and opens a
 * record's detail screen when the user taps it. initData loads page 1 with a loading indicator.
 * Pulling down reloads page 1 and pulling up asks for mPageNo+1. Both replies land in onSuccess,
 * which replaces the list for page 1 and appends for later pages. mPageNo, mTotalpage and mData
 * are shared by these callbacks and decide which pull directions stay enabled and whether the
 * empty or no-network view shows. When the detail screen returns RESULT_OK with a deleted record's
 * id, that row is dropped from the list locally, with no new request.
 */
package tech.galvirix.aiinquiry.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.AiInquiryRecordObj;
import tech.galvirix.aiinquiry.bean.request.AiInquiryRecordRequestObjJava;
import tech.galvirix.aiinquiry.bean.response.AiInquiryRecordResponseObj;
import tech.galvirix.aiinquiry.ui.AiInquiryBaseActivity;
import tech.galvirix.aiinquiry.ui.adapter.AiInquiryRecordAdapter;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;

/**
 * AI问诊记录
 */

public class AiInquiryRecordActivity extends AiInquiryBaseActivity {
    private PullToRefreshListView v_aiInquiryRecordList;
    /**
     * Page the server last reported as current, starting at 1. It changes only in onSuccess, so a
     * failed page request leaves it at the last loaded page.
     */
    private int mPageNo = 1;
    /**
     * Total page count from the last reply; together with mPageNo it decides whether pull-up can
     * load more.
     */
    private int mTotalpage = 1;
    /**
     * The adapter is given this list by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<AiInquiryRecordObj> mData = new ArrayList<>();
    private AiInquiryRecordAdapter mAdapter;
    private JniTopBar jtb_aiInquiryRecordTitle;
    private MNoNetOrDataView mnndv_noNetOrData;
    @Override
    protected int onLayoutResID() {
        return R.layout.activity_aiinquiry_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jtb_aiInquiryRecordTitle.setTitle("咨询记录");
        jtb_aiInquiryRecordTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jtb_aiInquiryRecordTitle.setWhetherShowDividerView(false);
        mAdapter = new AiInquiryRecordAdapter(mData,this);
        v_aiInquiryRecordList.setAdapter(mAdapter);
        // Both directions start enabled; initRefreshMode and onFailed narrow this to pull-down
        // only once the last page is known.
        v_aiInquiryRecordList.setMode(PullToRefreshBase.Mode.BOTH);
        v_aiInquiryRecordList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Hides the empty or no-network view while page 1 reloads; initNoDataOrNoNetView
                // shows it again if the list is still empty.
                mnndv_noNetOrData.setVisibility(View.GONE);
                requestData(1,false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // With mPageNo 2 and mTotalpage 3, pull-up asks for page 3; once mPageNo reaches
                // mTotalpage no request is sent.
                if(mPageNo < mTotalpage){
                    requestData(mPageNo+1,false);
                }else{
                    // No request means no onSuccess or onFailed to end the refresh, so the spinner
                    // is closed here after one second.
                    v_aiInquiryRecordList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v_aiInquiryRecordList.onRefreshComplete();
                        }
                    }, 1000);
                }

            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jtb_aiInquiryRecordTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        v_aiInquiryRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
                // The item is read through parent, and a null result opens nothing.
                AiInquiryRecordObj aiInquiryRecordObj = (AiInquiryRecordObj) parent.getItemAtPosition(postion);
                if (null != aiInquiryRecordObj){
                    Intent intent = new Intent(AiInquiryRecordActivity.this, DiagnosisInfoActivity.class);
                    intent.putExtra("M_OBJ", aiInquiryRecordObj);
                    // onActivityResult matches request code 1001 to remove a record the detail
                    // screen deleted.
                    startActivityForResult(intent, 1001);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first load shows the loading indicator; the pull-driven requests pass false and rely
        // on the list's refresh header instead.
        requestData(1,true);
    }

    /**
     * Posts the page request with this activity as callback, so the reply arrives in onSuccess or
     * onFailed; mPageNo is not changed here.
     */
    private void requestData(int pageNum, boolean isNeedLoading){
        UNetRequest.getInstance().post(AiInquiryApi.API_QUERYINTERROGATIONRECORD,
                new AiInquiryRecordRequestObjJava(pageNum),
                AiInquiryRecordResponseObj.class,
                isNeedLoading,
                this);
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> baseObj) {
        super.onSuccess(url, baseObj);
        // Ends any pull refresh for every reply type, so the spinner stops even when the reply is
        // not a record page.
        v_aiInquiryRecordList.onRefreshComplete();
        if (baseObj instanceof  AiInquiryRecordResponseObj){
            AiInquiryRecordResponseObj resultObj = (AiInquiryRecordResponseObj) baseObj;
            MPagingDataObj<AiInquiryRecordObj> obj = resultObj.getData();
            if (null != obj){
                // Takes the page numbers from the server's reply rather than from the requested
                // number.
                mPageNo = obj.getCurrent();
                mTotalpage = obj.getPages();
                // A page below 2 replaces the list and scrolls to the top. For example, current 1
                // clears the old rows after a pull-down, while current 3 appends to the rows of
                // pages 1 and 2.
                if(mPageNo < 2){
                    mData.clear();
                    mData.addAll(obj.getRecords());
                    mAdapter.notifyDataSetChanged();
                    v_aiInquiryRecordList.getRefreshableView().setSelection(0);
                }else{
                    mData.addAll(obj.getRecords());
                    mAdapter.notifyDataSetChanged();
                }
                initRefreshMode();
            }
            // Runs for every record reply, even when data is null; the view appears only if mData
            // is empty.
            initNoDataOrNoNetView(true);
        }
    }

    /**
     * Enables pull-up only when more pages exist and the first page was not empty. For example,
     * current 1 of 3 with 10 rows gives BOTH; current 3 of 3 gives PULL_FROM_START; current 1 of 3
     * with 0 rows also gives PULL_FROM_START.
     */
    private void initRefreshMode() {
        if (mTotalpage > mPageNo && !(mPageNo < 2 && mData.size() == 0)){//有下一页可以上拉
            v_aiInquiryRecordList.setMode(PullToRefreshBase.Mode.BOTH);
        }else{
            v_aiInquiryRecordList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        v_aiInquiryRecordList.onRefreshComplete();
        // If nothing is loaded yet, only pull-down is allowed and the no-network view is shown.
        // Otherwise the rows already shown are kept and the mode is restored from the last known
        // page counts.
        if (mPageNo < 2 && mData.size() == 0) {
            v_aiInquiryRecordList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            initNoDataOrNoNetView(false);
        }else{
            if (mTotalpage <= mPageNo){
                v_aiInquiryRecordList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }else{
                v_aiInquiryRecordList.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * isNoData picks the empty-list content or the no-network content; either way the view is
     * visible only while mData is empty.
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if(isNoData){
            mnndv_noNetOrData.initNoDataView(132, R.mipmap.m_icon_no_data_list_of_1, R.string.aiinquiry_no_consulting_records);
        }else{
            mnndv_noNetOrData.initNoNetView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
        mnndv_noNetOrData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only results from the detail screen launched with 1001 that report success and
        // carry data.
        if(requestCode == 1001 && resultCode == RESULT_OK && null != data){
            String id = data.getStringExtra("M_ID");
            // Removes the first row whose id matches the returned M_ID. Nothing is reloaded, so
            // the page counters keep their values.
            if (!TextUtils.isEmpty(id) && !mData.isEmpty()) {
                for (int i = 0; i < mData.size(); i++) {
                    if (TextUtils.equals(id, mData.get(i).id)) {
                        mData.remove(i);
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
            // Refreshes the empty view, so deleting the last row shows the no-records state.
            initNoDataOrNoNetView(true);
        }
    }
}

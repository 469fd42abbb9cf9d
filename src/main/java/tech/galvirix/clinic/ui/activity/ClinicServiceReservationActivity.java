/*
 * Lists service bookings page by page in a pull-to-refresh list. Pulling down and each onResume
 * request page 1, and pulling up asks onUpData for the next page. onSuccess takes the page number
 * and page count from the reply, clears the rows on page 1 and appends otherwise. mPendingPage
 * keeps a second pull from requesting a page already in flight, and onEnd clears it. Whenever no
 * rows remain, a no-data or no-network view replaces the list.
 */
package tech.galvirix.clinic.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.ServicerOrderListObj;
import tech.galvirix.clinic.bean.request.ServicerOrderListJavaParamsObjJava;
import tech.galvirix.clinic.bean.response.ServicerOrderListParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.adapter.ClinicServiceReservationAdapter;

/**
 * @description 预约服务
 */
public class ClinicServiceReservationActivity extends ClinicBaseActivity {
    /** 标题栏 */
    private JniTopBar jni_title;
    /** 下拉刷新 */
    private PullToRefreshListView pull_list;
    /** 无数据界面 */
    private MNoNetOrDataView view_mnndv_noNetOrData;
    /** 适配器 */
    private ClinicServiceReservationAdapter adapterServiceReservation;
    /** 数组 */
    private ArrayList<ServicerOrderListObj> mList = new ArrayList<>();
    /**
     * Page reported by the last reply and the total page count; both stay 0 until a reply arrives,
     * so onUpData requests nothing before then (0 < 0 is false).
     */
    private int mPageNo,mPages;
    /** Next page already requested and not yet answered, 0 when none */
    private int mPendingPage;


    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_service_reservation_clinic;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jni_title.setTitle("预约服务");


        // The adapter holds mList itself; rows are changed in place followed by
        // notifyDataSetChanged, so the list object must not be replaced.
        adapterServiceReservation = new ClinicServiceReservationAdapter(mList,this);
        pull_list.setAdapter(adapterServiceReservation);
        //设置模式：下拉+上拉
        pull_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // After a one-second delay the request is posted and the spinner is stopped at
                // once, before the reply arrives.
                pull_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestHttp(1);
                        pull_list.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pull_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ULog.INSTANCE.e("刷新了数据");
                        // Pulling up loads the next page through onUpData, which may request
                        // nothing on the last page or while that page is pending.
                        onUpData();
                        pull_list.onRefreshComplete();
                    }
                },1000);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads page 1, and its reply clears the rows, so later pages loaded before
        // leaving the screen are dropped.
        pull_list.postDelayed(new Runnable() {
            @Override
            public void run() {
                ULog.INSTANCE.e("刷新了数据");
                requestHttp(1);
                pull_list.onRefreshComplete();
            }
        }, 1000);
    }

    private void requestHttp(int pageNo){
        UNetRequest.getInstance().post(ClinicApi.apiOrderQueryList, new ServicerOrderListJavaParamsObjJava(pageNo), ServicerOrderListParseObj.class,false,this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);

        if (baseParseObj instanceof ServicerOrderListParseObj) {
            ServicerOrderListParseObj obj = (ServicerOrderListParseObj) baseParseObj;

            MPagingDataObj<ServicerOrderListObj> data = obj.getData();

            if (null != data) {
                pull_list.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.setVisibility(View.GONE);
                // The page number comes from the reply, not from the request, so the page 1 reset
                // below follows what the server returned.
                mPageNo = data.getCurrent();
                mPages = data.getPages();
                // 第一页是重新加载，先清掉旧数据
                if (mPageNo == 1) {
                    mList.clear();
                }
                List<ServicerOrderListObj> records = data.getRecords();
                if (null != records) {
                    mList.addAll(records);
                }

                adapterServiceReservation.notifyDataSetChanged();
            }

            // This check sits outside the null check, so a reply without data and an empty list
            // also shows the no-data view.
            if (mList.isEmpty()) {
                pull_list.setVisibility(View.GONE);
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoDataView(132,R.mipmap.m_icon_no_data_list_of_1,R.string.clinic_string_no_yuyue);
            }
        }

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jni_title.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();

            }

            @Override
            public void rightOnClick() {
            }
        });
    }

    private void onUpData(){
        // Example: mPageNo 2, mPages 5, nothing pending requests page 3 and marks it pending; a
        // second pull before any reply sees pending 3 and sends nothing.
        int pag = mPageNo;
        if (pag < mPages && mPendingPage != pag + 1) {
            pag++;
            mPendingPage = pag;
            requestHttp(pag);
        }

    }

    @Override
    public void onEnd(String url) {
        super.onEnd(url);
        // Any end of a list request, answered, refused or failed, frees the next page again.
        mPendingPage = 0;
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // A failure swaps in the no-network view only when no rows exist, so rows already loaded
        // stay visible.
        if (mList.isEmpty()) {
            pull_list.setVisibility(View.GONE);
            view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
            view_mnndv_noNetOrData.initNoDataView(132,R.mipmap.m_icon_no_net_of_1,R.string.m_string_no_net_des);
        }


    }
}

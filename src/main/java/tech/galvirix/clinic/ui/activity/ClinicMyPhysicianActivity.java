/*
 * Shows the user's consultations as a paged list that supports pull-to-refresh and
 * pull-to-load-more. initData requests page 1 and sets up the list. Each successful response
 * appends its records to mList and stores the server's current page and total pages. A pull-down,
 * or the refresh broadcast, clears the list and asks for page 1 again. A pull-up asks for the next
 * page only while the stored current page is below the total. When the list ends up empty, a
 * no-data or no-network panel replaces it.
 */
package tech.galvirix.clinic.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UScreenUtil;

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
import tech.galvirix.clinic.bean.other.ClinicMyPhysicianObj;
import tech.galvirix.clinic.bean.request.ClinicMyPhysicianJavaParamsObjJava;
import tech.galvirix.clinic.bean.response.ClinicMyPhysicianParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.adapter.ClinicMyPhysicianAdapter;

/**
 * 描述:  我的医生
 */
public class ClinicMyPhysicianActivity extends ClinicBaseActivity {

    private PullToRefreshListView pull_list;

    private ClinicMyPhysicianAdapter adapterServiceReservation;//适配器
    /**
     * Backing list for the adapter; responses append to it and only onRefersh clears it.
     */
    private ArrayList<ClinicMyPhysicianObj> mList = new ArrayList<>();

    public int mNoDataOrNetWH = UScreenUtil.dp2px(200);

    private MNoNetOrDataView view_mnndv_noNetOrData;
    /**
     * Current page number and total page count, both taken from the last successful response;
     * onUpData compares them.
     */
    private int mPageNo;
    private int mPages;

    private JniTopBar jni_title;

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_my_physician;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // The receiver listens for this action and reloads from page 1 when another screen
        // announces a change.
        initReceiver(new MyBroadCast(), "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA");/// 刷新我的预问诊

        jni_title.setTitle("我的咨询");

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

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The request goes out before the adapter exists. The reply is delivered later through the
        // callback, and onSuccess needs the adapter by then.
        requestHttp(1);
        adapterServiceReservation = new ClinicMyPhysicianAdapter(mList, ClinicMyPhysicianActivity.this);
        pull_list.setAdapter(adapterServiceReservation);
        pull_list.setMode(PullToRefreshBase.Mode.BOTH);//设置上拉加载，下拉刷新模式
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //设置上啦下拉的监听
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新的监听
                pull_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ULog.INSTANCE.e("刷新了数据");
                        onRefersh();
                        pull_list.onRefreshComplete();
                    }
                }, 1000);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载更多的监听
                pull_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ULog.INSTANCE.e("刷新了数据");
                        onUpData();
                        pull_list.onRefreshComplete();
                    }
                }, 1000);


            }
        });

    }

    // 订单列表
    private void requestHttp(int PageNo) {
        ClinicMyPhysicianJavaParamsObjJava paramsObj = new ClinicMyPhysicianJavaParamsObjJava(PageNo);
        // The false flag differs from the detail screen's true, but this code does not show what
        // it controls. The reply arrives in onSuccess or onFailed.
        UNetRequest.getInstance().post(ClinicApi.apiOrderInquiry, paramsObj, ClinicMyPhysicianParseObj.class, false, this);

    }

    // 订单列表
    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        if (baseParseObj instanceof ClinicMyPhysicianParseObj) {
            // The paged wrapper carries the current page, the total pages and this page's records.
            MPagingDataObj<ClinicMyPhysicianObj> data = ((ClinicMyPhysicianParseObj) baseParseObj).getData();
            if (null != data) {
                pull_list.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.setVisibility(View.GONE);
                mPageNo = data.getCurrent();
                mPages = data.getPages();

                List<ClinicMyPhysicianObj> records = data.getRecords();
                // Records are appended, so page 2 follows page 1 in order. A refresh has to clear
                // the list first, or items would be duplicated.
                if (null != records)
                    mList.addAll(records);

                adapterServiceReservation.notifyDataSetChanged();
            }
            // Checked even when data is null, so an empty first page or a missing payload both
            // show the no-data panel.
            if (mList.isEmpty()) {
                pull_list.setVisibility(View.GONE);
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoDataView(132, R.mipmap.m_icon_no_data_list_of_1, R.string.m_string_no_data_des);
            }
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // A failure only replaces the list when nothing is loaded yet. Items already shown stay
        // visible if a later page fails.
        if (mList.isEmpty()) {
            pull_list.setVisibility(View.GONE);
            view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
            view_mnndv_noNetOrData.initNoDataView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
    }

    private class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA")) {/// 返回页面后访问服务器
                onRefersh();
            }
        }
    }

    private void onRefersh() {//下拉刷新事件
        // The list is cleared and the adapter notified before the new request, so stale rows
        // disappear while page 1 loads.
        mList.clear();
        adapterServiceReservation.notifyDataSetChanged();
        requestHttp(1);

    }

    private void onUpData() {//上拉加载更多事件
        // For example, with mPageNo 2 and mPages 3 this requests page 3. Once mPageNo reaches 3,
        // pulling up sends nothing.
        if (mPageNo < mPages) {
            requestHttp(mPageNo + 1);
        }

    }


}

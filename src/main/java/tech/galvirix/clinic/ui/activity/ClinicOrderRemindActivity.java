/*
 * Shows a paged list of order reminders with pull-down refresh and pull-up loading, and reloads
 * from the first page when a booking-update broadcast arrives. The Type extra selects the reminder
 * kind for the list request. Each time a page is requested, Type is also posted as the message
 * topic of a read-marking request. Page results come back to this activity's onSuccess and
 * onFailed, which merge records into the shared mList behind the adapter and switch between the
 * list and the empty or no-network view.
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
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;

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
import tech.galvirix.clinic.bean.other.OrderRemindObj;
import tech.galvirix.clinic.bean.request.MessageReadJavaParamsObj;
import tech.galvirix.clinic.bean.request.OrderRemindPararmsObjJavaJava;
import tech.galvirix.clinic.bean.response.MessageReadParseObj;
import tech.galvirix.clinic.bean.response.OrderRemindParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.adapter.ClicicOrderRemindAdapter;

public class ClinicOrderRemindActivity extends ClinicBaseActivity {
    private JniTopBar jni_title;//标题栏
    private PullToRefreshListView pull_list;//订单提醒列表
    private MNoNetOrDataView view_mnndv_noNetOrData;//无网络或者无数据

    private ClicicOrderRemindAdapter clicicOrderRemindAdapter;
    /**
     * Current page and total pages, both copied from the last successful response. onUpData
     * compares them to decide whether another page exists; both start at 0, so nothing is loaded
     * before the first response arrives.
     */
    private int mPageNo;
    private String type;
    private int mPages;
    /**
     * Backing list handed to the adapter. It is changed in place and the adapter notified, never
     * replaced, so the adapter keeps seeing it.
     */
    private ArrayList<OrderRemindObj> mList = new ArrayList<>();

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_order_remind;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //注册广播
        MyBroadCast myBroadCast = new MyBroadCast();
        // Registered through the base class. Each matching broadcast reloads page one and marks
        // the topic as read again.
        initReceiver(myBroadCast, "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA");
        //初始化标题
        jni_title.setTitle("订单提醒");
        type = getIntent().getStringExtra("Type");

        clicicOrderRemindAdapter = new ClicicOrderRemindAdapter(mList, this);
        pull_list.setAdapter(clicicOrderRemindAdapter);
        // BOTH enables the pull-down and pull-up handlers set below.
        pull_list.setMode(PullToRefreshBase.Mode.BOTH);
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // After a 1000 ms delay the request starts and the spinner stops at once, before
                // any response; onSuccess stops it again when data arrives.
                pull_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下拉刷新
                        ULog.INSTANCE.e("刷新了数据");
                        onRefersh();
                        pull_list.onRefreshComplete();
                    }


                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pull_list.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //上拉加载
                        ULog.INSTANCE.e("刷新了数据");
                        // When no further page exists, onUpData sends nothing and the spinner
                        // simply stops.
                        onUpData();
                        pull_list.onRefreshComplete();
                    }


                }, 1000);

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        //获取数据
        requestHttp(1, type);

        // The read-marking post runs beside the first list request, and its outcome is ignored.
        haveReadHttp();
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

    private void requestHttp(int current, String type) {
        // current is the page number requested. Later paging follows the page number in the
        // response, not this argument.
        UNetRequest.getInstance().get(ClinicApi.apiOrderRemind, new OrderRemindPararmsObjJavaJava(current, type),
                OrderRemindParseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        //结束刷新
        pull_list.onRefreshComplete();
        if (baseParseObj instanceof OrderRemindParseObj) {
            MPagingDataObj<OrderRemindObj> mPagingDataObj = ((OrderRemindParseObj) baseParseObj).getData();
            if (null != mPagingDataObj) {
                pull_list.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.setVisibility(View.GONE);
                // A response for page 1 replaces the list; any other page appends. Example: with
                // current 2 of pages 3, the records are appended, a pull-up asks for page 3, and
                // once current equals pages a pull-up sends nothing.
                mPageNo = mPagingDataObj.getCurrent();
                mPages = mPagingDataObj.getPages();
                if (1 == mPageNo)
                    mList.clear();

                List<OrderRemindObj> orderRemindObjList = mPagingDataObj.getRecords();
                if (null != orderRemindObjList && 0 < orderRemindObjList.size()) {
                    mList.addAll(orderRemindObjList);
                    clicicOrderRemindAdapter.notifyDataSetChanged();
                }
            }
            // Also checked when the paging object is null, so an empty first load shows the
            // no-data view.
            if (mList.isEmpty()) {
                pull_list.setVisibility(View.GONE);
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                view_mnndv_noNetOrData.initNoDataView(132, R.mipmap.m_icon_no_data_list_of_1, R.string.clinic_string_no_remind);
            }
        }
    }

    //刷新
    private void onRefersh() {
        requestHttp(1, type);
        haveReadHttp();
    }

    //加载更多，页码在请求成功后由返回数据更新
    private void onUpData() {
        if (mPageNo < mPages) {
            requestHttp(mPageNo + 1, type);
            haveReadHttp();
        }
    }

    //已读
    private void haveReadHttp() {
        // Every callback is empty: a failure goes unreported and nothing reads the response.
        MessageReadJavaParamsObj messageRead = new MessageReadJavaParamsObj();
        messageRead.messageTopic = type;
        UNetRequest.getInstance().post(ClinicApi.apiReadMessageTime, messageRead, MessageReadParseObj.class, false,
                new UNetInter() {
                    @Override
                    public void onStart(String address) {

                    }

                    @Override
                    public void onSuccess(String address, UBaseParseObj baseParseObj) {
                    }

                    @Override
                    public void onFailed(String address, String failMsg) {
                    }

                    @Override
                    public void onEnd(String address) {
                    }
                });
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // If items are already listed, a failure keeps them on screen; only an empty list switches
        // to the no-network picture.
        if (mList.isEmpty()) {
            pull_list.setVisibility(View.GONE);
            view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
            view_mnndv_noNetOrData.initNoDataView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
    }

    //广播接受处理
    private class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This receiver ignores any other action.
            if (TextUtils.equals(intent.getAction(), "BROADCAST_CLINIC_MY_PREINQUIRY_INFO_UP_DATA")) {
                //预约诊疗订单更新广播
                onRefersh();
            }
        }
    }

}

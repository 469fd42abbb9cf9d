/*
 * Shows a paged list of the doctors at the clinic passed in through the "M_OBJ" extra, and
 * supports pull-down to reload page 1 and pull-up to load the next page. requestData stores the
 * requested page in mPageNo and then posts the request. onSuccess reads mPageNo to decide whether
 * to replace or append the results, and it takes the total page count from the response. onSuccess
 * and onFailed both end the refresh animation and update the blank view through
 * initNoDataOrNoNetView.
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
import tech.galvirix.botulib.bean.MNearClinicObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.clinic.R;
import tech.galvirix.clinic.api.ClinicApi;
import tech.galvirix.clinic.bean.other.ClinicDoctorListObj;
import tech.galvirix.clinic.bean.request.ClinicDoctorListJavaParamsObj;
import tech.galvirix.clinic.bean.response.ClinicDoctorListParseObj;
import tech.galvirix.clinic.ui.ClinicBaseActivity;
import tech.galvirix.clinic.ui.adapter.ClinicDoctorListAdapter;

public class ClinicDoctorListActivity extends ClinicBaseActivity {

    private JniTopBar jni_topBar;
    private PullToRefreshListView plv_doctorList;
    private MNoNetOrDataView v_doctorListNoData;

    private ClinicDoctorListAdapter mAdapter;

    /**
     * Clinic whose doctors are listed. It stays null if the extra is missing or not of this type,
     * and then the title is left unset and requests send an empty clinic id.
     */
    MNearClinicObj nearbyClinicObj;//附近诊所obj

    /**
     * mPageNo is the 1-based page most recently requested, set before its response arrives.
     * mTotalpage starts at 1, so pull-up requests nothing until a response gives the real page
     * count.
     */
    private int mPageNo = 1;
    private int mTotalpage = 1;
    private ArrayList<ClinicDoctorListObj> mData = new ArrayList<>();

    @Override
    protected int onLayoutResID() {
        return R.layout.clinic_activity_doctor_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //附近诊所的obj
        try {
            // getExtras() can return null and the cast can fail; the catch only logs, leaving
            // nearbyClinicObj null.
            nearbyClinicObj = (MNearClinicObj) getIntent().getExtras().getSerializable("M_OBJ");
        } catch (Exception e) {
            ULog.INSTANCE.e(e.getMessage(), e);
        }
        if (null != nearbyClinicObj) {
            jni_topBar.setTitle(nearbyClinicObj.getShopName());
        }
        jni_topBar.setWhetherShowDividerView(false);
        jni_topBar.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jni_topBar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        ClinicDoctorListObj doctorListObj = new ClinicDoctorListObj();
        mData.add(doctorListObj);
        mData.add(doctorListObj);
        mData.add(doctorListObj);
        mData.add(doctorListObj);
        mData.add(doctorListObj);
        mAdapter = new ClinicDoctorListAdapter(mData, this);
        plv_doctorList.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        //设置下拉刷新和上拉加载更多
        plv_doctorList.setMode(PullToRefreshBase.Mode.BOTH);
        //注册刷新监听者
        plv_doctorList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Hides the blank view while page 1 reloads; the next response or failure decides
                // whether it shows again.
                v_doctorListNoData.setVisibility(View.GONE);
                // Ends the pull animation after one second whether or not the response has
                // arrived; onSuccess and onFailed also end it.
                plv_doctorList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        plv_doctorList.onRefreshComplete();
                    }
                }, 1000);
                requestData(1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: with mPageNo 2 and mTotalpage 3, page 3 is requested. With mPageNo 3
                // and mTotalpage 3, nothing is requested and the footer spinner is dismissed after
                // a second.
                if (mPageNo < mTotalpage) {
                    requestData(mPageNo + 1, false);
                } else {
                    plv_doctorList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            plv_doctorList.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        // The first load is page 1 with no loading dialog, so only the list content shows
        // progress.
        requestData(1, false);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);
        // onSuccess receives responses for every request this activity sends, so only doctor-list
        // responses are handled here.
        if (baseParseObj instanceof ClinicDoctorListParseObj) {
            plv_doctorList.onRefreshComplete();
            MPagingDataObj<ClinicDoctorListObj> data = ((ClinicDoctorListParseObj) baseParseObj).getData();
            if (null != data) {
                // If data is null, the list and page count stay unchanged, but the blank view is
                // still updated below.
                mTotalpage = data.getPages();
                List<ClinicDoctorListObj> records = data.getRecords();
                // Page 1 (the first load or a pull-down) replaces the list and scrolls to the top.
                // Any later page is appended after what is already shown.
                if (mPageNo < 2) {
                    mData.clear();
                    mData.addAll(records);
                    mAdapter.notifyDataSetChanged();
                    plv_doctorList.getRefreshableView().setSelection(0);
                } else {
                    mData.addAll(records);
                    mAdapter.notifyDataSetChanged();
                }
            }
            initNoDataOrNoNetView(true);
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        plv_doctorList.onRefreshComplete();
        // A failure switches the blank view to its no-network form; the visibility rule in
        // initNoDataOrNoNetView still applies.
        initNoDataOrNoNetView(false);
    }

    private void requestData(int pageNo, boolean isShowLoading) {
        mPageNo = pageNo;
        ClinicDoctorListJavaParamsObj doctorListJavaParamsObj = new ClinicDoctorListJavaParamsObj();
        doctorListJavaParamsObj.appClinicId = nearbyClinicObj == null ? "" : nearbyClinicObj.getShopId();
        doctorListJavaParamsObj.pageNo = pageNo;
        UNetRequest.getInstance().post(ClinicApi.apiDoctorList, doctorListJavaParamsObj, ClinicDoctorListParseObj.class, isShowLoading, this);
    }

    /**
     * 根据现状处理无网或者无数据blankview
     *
     * @param isNoData 是无数据情况
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_doctorListNoData.initNoDataView(132, R.mipmap.m_icon_no_data_list_of_1, R.string.m_string_no_data_des);
        } else {
            v_doctorListNoData.initNoNetView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
        // The blank view shows only on page 1 with an empty list. Example: a failure while loading
        // page 3 keeps the loaded rows and leaves the view hidden.
        v_doctorListNoData.setVisibility(mPageNo < 2 && mData.size() == 0 ? View.VISIBLE : View.GONE);
    }

}

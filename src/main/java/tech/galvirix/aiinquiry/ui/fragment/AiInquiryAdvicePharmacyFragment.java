/*
 * Lists pharmacies near the device's location, loaded page by page. Nothing is requested until a
 * location fix arrives; its callback stores longitude and latitude and asks for page 1 with a
 * progress indicator. Pull-down reloads page 1, and pull-up asks for the next page while mPageNo
 * is below mTotalpage. Each response overwrites both page counters from the server, replaces the
 * list for page 1 or appends for later pages, and then decides whether pull-up stays enabled.
 * mPageNo, mTotalpage and mData are the state shared by the refresh listener, onSuccess,
 * initRefreshMode and onFailed.
 */
package tech.galvirix.aiinquiry.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.PharmacyObj;
import tech.galvirix.aiinquiry.bean.request.AdvicePharmacyRequestObjJava;
import tech.galvirix.aiinquiry.bean.response.AdvicePharmacyResponseObj;
import tech.galvirix.aiinquiry.ui.adapter.AiInquiryAdvicePharmacyAdapter;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.botulib.util.MLocationUtil;

// 推荐药店
public class AiInquiryAdvicePharmacyFragment extends MBaseFragment {
    /**
     * Zero until the first location fix. Every later request, refreshes included, reuses the last
     * stored pair.
     */
    public double mLatitude;
    public double mLongitude;
    private PullToRefreshListView v_advicePharmacyList;
    private MNoNetOrDataView v_advicePharmacyListNoData;
    private AiInquiryAdvicePharmacyAdapter mAdapter;
    /**
     * Page numbers start at 1. Both counters are overwritten from each response rather than
     * incremented locally.
     */
    private int mPageNo = 1;
    private int mTotalpage = 1;
    private ArrayList<PharmacyObj> mData = new ArrayList<>();
    private View v_pharmacyLine;

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_aiinquiry_advice_pharmacy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAdapter = new AiInquiryAdvicePharmacyAdapter(mData, mActivity);
        v_advicePharmacyList.setAdapter(mAdapter);
        // Both directions are allowed at first. initRefreshMode and onFailed narrow this to
        // pull-down once the last page is reached.
        v_advicePharmacyList.setMode(PullToRefreshBase.Mode.BOTH);
        v_advicePharmacyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                requestData(1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 如果不是最后一页, 则去请求数据
                if (mPageNo < mTotalpage) {
                    // mPageNo advances only when the response arrives, so a failed pull-up leaves
                    // it unchanged and the same page is requested again next time.
                    requestData(mPageNo + 1, false);
                } else {
                    // On the last page there is nothing to load, but the pull-up header is already
                    // showing, so it is closed after 1000 ms.
                    v_advicePharmacyList.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v_advicePharmacyList.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });


    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        v_advicePharmacyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PharmacyObj item = (PharmacyObj) parent.getItemAtPosition(position);

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);


        initLocationData();

    }

    private void initLocationData() {
        MLocationUtil.Companion.getInstance().initLocation(mActivity, new MLocationUtil.LocationInter() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                mLongitude = aMapLocation.getLongitude();
                mLatitude = aMapLocation.getLatitude();
                // Only this first load shows a progress indicator; refreshes pass false.
                requestData(1, true);

            }
        }, true);
    }

    private void requestData(int pageNo, boolean isShowProgress) {
        AdvicePharmacyRequestObjJava java = new AdvicePharmacyRequestObjJava(mLongitude, mLatitude, pageNo);
        UNetRequest.getInstance().post(AiInquiryApi.API_ADVICE_PHARMACY, java, AdvicePharmacyResponseObj.class, isShowProgress, this);


    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        v_advicePharmacyList.onRefreshComplete();
        if (mBaseParseObj instanceof AdvicePharmacyResponseObj) {
            MPagingDataObj<PharmacyObj> data = ((AdvicePharmacyResponseObj) mBaseParseObj).getData();
            if (data != null) {
                mPageNo = data.getCurrent();
                mTotalpage = data.getPages();
                // A page below 2 counts as a fresh load, so the list is replaced and scrolled to
                // the top. Later pages are appended; for example, page 3 of 5 adds its records
                // after those of pages 1 and 2.
                if (mPageNo < 2) {
                    mData.clear();
                    mData.addAll(data.getRecords());
                    mAdapter.notifyDataSetChanged();
                    v_advicePharmacyList.getRefreshableView().setSelection(0);
                } else {
                    mData.addAll(data.getRecords());
                    mAdapter.notifyDataSetChanged();
                }
                initRefreshMode();
            }
            // Runs even when data is null. The empty-state view appears only if mData is empty.
            initNoDataOrNoNetView(true);

        }
    }

    private void initRefreshMode() {
        // Pull-up stays on only if more pages exist and either rows are loaded or a later page is
        // current. For example, page 1 of 3 with 10 rows gives BOTH, while page 3 of 3, or page 1
        // with no rows, gives pull-down only.
        if (mTotalpage > mPageNo && (mPageNo >= 2 || mData.size() != 0)) {
            v_advicePharmacyList.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            v_advicePharmacyList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        v_advicePharmacyList.onRefreshComplete();
        // A failed first load with nothing on screen gets the no-network view. Otherwise the rows
        // stay, and only the mode is adjusted: pull-up is kept while pages remain so the user can
        // try again.
        if (mPageNo < 2 && mData.size() == 0) {
            v_advicePharmacyList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            initNoDataOrNoNetView(false);
        } else if (mTotalpage <= mPageNo) {
            v_advicePharmacyList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            v_advicePharmacyList.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    /**
     * Sets the empty-state content, then shows either that view or the divider line depending on
     * whether mData is empty, never both.
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_advicePharmacyListNoData.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1, R.string.aiinquiry_no_recommendedr_pharmacy);

        } else {
            v_advicePharmacyListNoData.initNoNetView(88, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);

        }
        v_advicePharmacyListNoData.setVisibility((mData.isEmpty()) ? View.VISIBLE : View.GONE);
        v_pharmacyLine.setVisibility((mData.isEmpty()) ? View.GONE : View.VISIBLE);

    }


}

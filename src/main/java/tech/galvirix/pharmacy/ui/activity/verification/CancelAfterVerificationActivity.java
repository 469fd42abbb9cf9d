/*
 * Shows a shop's verification records as a paged pull-to-refresh list. initData reads the shop id
 * and requests page 1. Pull-down resets to page 1, pull-up asks for the next page, and every
 * request goes through requestData. onSuccess and onFailed share mPageNo, mTotalpage and mData:
 * they replace or append records, decide through the refresh mode whether pull-up stays enabled,
 * and show the empty or no-network placeholder when nothing is listed.
 */
package tech.galvirix.pharmacy.ui.activity.verification;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.otherObj.ShopVerigicationObj;
import tech.galvirix.pharmacy.bean.requestObj.ShopVerificationJavaParamsObjJava;
import tech.galvirix.pharmacy.bean.responseObj.ShopVerigicationResponseObj;
import tech.galvirix.pharmacy.ui.adapter.ShopVerigicationAdapter;

public class CancelAfterVerificationActivity extends MBaseActivity {
    private JniTopBar v_cancelAfterVerificationTitle;
    private MNoNetOrDataView v_verficationListNoData;
    private PullToRefreshListView v_verficationList;
    /**
     * Number of pages loaded so far; every request asks for page mPageNo + 1, so requests are
     * 1-based.
     */
    private int mPageNo = 0;
    private ShopVerigicationAdapter mAdapter;
    /**
     * Handed to the adapter in initEvent; onSuccess changes it in place and then calls
     * notifyDataSetChanged.
     */
    private ArrayList<ShopVerigicationObj> mData = new ArrayList<>();
    private String mShopId;
    //-1 表示没有更多数据
    private int mTotalpage = 0;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_cancel_after_verification;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_cancelAfterVerificationTitle.setTitle("核销管理");
        v_cancelAfterVerificationTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                CancelAfterVerificationActivity.this.finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Runs before any request, while mPageNo is 0 and mData is empty, so the no-data
        // placeholder starts out visible.
        initNoDataOrNoNetView(true);
        mAdapter = new ShopVerigicationAdapter(mData, this);
        v_verficationList.setAdapter(mAdapter);
        // BOTH enables pull-down refresh and pull-up loading; initRefreshMode and onFailed later
        // narrow this to PULL_FROM_START when needed.
        v_verficationList.setMode(PullToRefreshBase.Mode.BOTH);


        v_verficationList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新 ,隐藏无数据
                v_verficationListNoData.setVisibility(View.GONE);
                // Resetting to 0 makes the next request page 1, and onSuccess then treats it as a
                // first page, replacing mData instead of appending to it.
                mPageNo = 0;
                requestData(mPageNo + 1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载，没有更多数据时 1 秒后结束刷新
                if (mTotalpage == 0) {
                    // Loads the next page: with 2 pages loaded this requests page 3, which
                    // onSuccess appends.
                    requestData(mPageNo + 1, false);
                } else {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            v_verficationList.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The shop id read here is sent with every request, so it must be set before the first
        // requestData call below.
        mShopId = getIntent().getStringExtra("M_ID");
        // The first load passes true for isShow, while both pull gestures pass false.
        requestData(mPageNo + 1, true);
    }


    /**
     * This activity is passed as the callback, and its onSuccess and onFailed handle the reply.
     */
    private void requestData(int index, boolean isShow) {
        ShopVerificationJavaParamsObjJava shopInfoJavaParamsObjJava = new ShopVerificationJavaParamsObjJava(index, mShopId);
        UNetRequest.getInstance().post(ShopManageApi.SHOP_ACTIVITY_HXLIST,
                shopInfoJavaParamsObjJava, ShopVerigicationResponseObj.class, isShow, this);

    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(url, baseParseObj);
        // The pull indicator is stopped before the type check, so it also ends for replies of
        // other types.
        v_verficationList.onRefreshComplete();
        if (baseParseObj instanceof ShopVerigicationResponseObj) {
            MPagingDataObj<ShopVerigicationObj> data = ((ShopVerigicationResponseObj) baseParseObj).getData();
            if (data != null) {
                List<ShopVerigicationObj> records = data.getRecords();
                if (!records.isEmpty()) {
                    // Only non-empty pages advance the counter, so an empty page leaves mPageNo
                    // where it was.
                    mPageNo++;
                    mTotalpage = 0;
                    // mPageNo is 1 here only for a first page. After a pull-down it goes from 0 to
                    // 1, and the list is replaced and scrolled to the top. A pull-up from 1 makes
                    // it 2, and the records are appended.
                    if (mPageNo < 2) {
                        mData.clear();
                        mData.addAll(records);
                        mAdapter.notifyDataSetChanged();
                        v_verficationList.getRefreshableView().setSelection(0);
                    } else {
                        mData.addAll(records);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    mTotalpage = -1;
                    // An empty first page clears the old rows, for example when a refresh finds
                    // nothing; an empty later page keeps what is already shown.
                    if (mPageNo == 0) {
                        mData.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                initRefreshMode();
            } else {
                mTotalpage = -1;
                initRefreshMode();
            }
            // Runs after mData has been updated, so the placeholder's visibility reflects the new
            // list.
            initNoDataOrNoNetView(true);
        }
    }

    @Override
    public void onFailed(String url, String failesStr) {
        super.onFailed(url, failesStr);
        v_verficationList.onRefreshComplete();
        // Uses the same rule as initRefreshMode: pull-up stays off while the list is empty or
        // after the last page, and both gestures are restored otherwise.
        if (mPageNo < 2 && mData.size() == 0) {
            v_verficationList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        } else if (mTotalpage == -1) {
            v_verficationList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            v_verficationList.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Switches the placeholder to the no-network icon and text; it is still shown only when
        // the list is empty.
        initNoDataOrNoNetView(false);
    }

    private void initRefreshMode() {
        if (mTotalpage == -1 || (mPageNo < 2 && mData.size() == 0)) {
            //没有更多数据或列表为空时禁止上拉加载
            v_verficationList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            v_verficationList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void initNoDataOrNoNetView(boolean isData) {
        if (isData) {
            //有无数据
            v_verficationListNoData.initNoDataView(132.0F, R.mipmap.m_icon_no_data_list_of_1,
                    R.string.pharmacy_string_no_record);
        } else {
            //有无网络
            v_verficationListNoData.initNoDataView(132.0F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
        // Visible only when nothing is listed on a first page, for example with mPageNo 0 before
        // any success, or after an empty first reply.
        v_verficationListNoData.setVisibility(mPageNo < 2 && mData.size() == 0 ? View.VISIBLE : View.GONE);
    }

}

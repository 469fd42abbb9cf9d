/*
 * Shows a shop's user reviews as a paged list with pull-to-refresh, for the shop id passed in the
 * "M_ID" extra. Each request goes through getShopDiscountCommentList, and onSuccess copies the
 * server's current page and page count into pageNo and totalPage. It then replaces or appends
 * mData and lets initRefreshMode choose the pull directions. The empty view is shown whenever
 * mData is empty, whatever the page number. A failure always sets the empty view to no-network,
 * but it appears only while no reviews are loaded.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.StoreEvaluationObj;
import tech.galvirix.ecommerce.bean.request.StoreEvaluationListRequestObjJava;
import tech.galvirix.ecommerce.bean.response.StoreEvaluationListResponseObj;
import tech.galvirix.ecommerce.ui.adapter.StoreCommentAdapter;

/**
 * 评论列表
 */
public class StoreEvaluationListActivity extends ECommerceBaseActivity {

    private String shopId;
    private JniTopBar v_shopDiscountCommentTitle;
    private MNoNetOrDataView v_shopDiscountListNoData;
    private PullToRefreshListView lv_cfy_classification;

    /**
     * Both counters start at 1, so pull-up requests nothing until the first response replaces
     * them.
     */
    private int pageNo = 1;
    private int totalPage = 1;
    private ArrayList<StoreEvaluationObj> mData = new ArrayList<>();

    private StoreCommentAdapter adapter;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_store_evaluation_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        adapter = new StoreCommentAdapter(mData, this);
        lv_cfy_classification.setAdapter(adapter);

        lv_cfy_classification.setMode(PullToRefreshBase.Mode.BOTH);
        lv_cfy_classification.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                v_shopDiscountListNoData.setVisibility(View.GONE);
                // Pull-down always asks for page 1, and onSuccess then replaces the loaded rows.
                getShopDiscountCommentList(1, false);
                lv_cfy_classification.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lv_cfy_classification.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, with page 2 of 4 loaded this requests page 3; at the last page it
                // only hides the indicator after 1000 ms.
                if (pageNo < totalPage) {
                    getShopDiscountCommentList(pageNo + 1, false);
                } else {
                    lv_cfy_classification.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_cfy_classification.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        shopId = getIntent().getStringExtra("M_ID");
        // Unlike the other screens, the first load shows no loading indicator.
        getShopDiscountCommentList(1, false);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        v_shopDiscountCommentTitle.setTitle("用户评价");
        v_shopDiscountCommentTitle.setEventInterface(new JniTopBar.EventInterface() {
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
    protected void onSuccess(String jsonStr, MBaseParseObj<?> parseObj) {
        super.onSuccess(jsonStr, parseObj);

        // The indicator is hidden for every reply, before its type is checked.
        lv_cfy_classification.onRefreshComplete();
        if (parseObj instanceof StoreEvaluationListResponseObj) {
            MPagingDataObj<StoreEvaluationObj> dataObj = ((StoreEvaluationListResponseObj) parseObj).getData();
            if (dataObj != null) {
                pageNo = dataObj.getCurrent();
                totalPage = dataObj.getPages();
                List<StoreEvaluationObj> dataList = dataObj.getRecords();
                // A null or empty record list leaves mData as it was, even on page 1, so a refresh
                // that returns no rows keeps the old rows on screen.
                if (dataList != null && !dataList.isEmpty()) {
                    if (pageNo < 2) {
                        mData.clear();
                        mData.addAll(dataList);
                    } else {
                        mData.addAll(dataList);
                    }

                    adapter.notifyDataSetChanged();
                    // Jumps to the top only after a non-empty first page; appended pages keep the position.
                    if (pageNo < 2) {
                        lv_cfy_classification.getRefreshableView().setSelection(0);
                    }
                }

                initRefreshMode();
            }

            initNoDataOrNoNetView(true);
        }
    }

    private void initRefreshMode() {
        // The list is made visible here, but initNoDataOrNoNetView runs next and hides it again if
        // mData is empty.
        lv_cfy_classification.setVisibility(View.VISIBLE);
        // For example, page 1 of 2 with rows loaded gives BOTH, while page 2 of 2 gives pull-down
        // only.
        if (totalPage > pageNo && (pageNo >= 2 || mData.size() != 0)) {
            lv_cfy_classification.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            lv_cfy_classification.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    // 处理无数据或无网络控件隐藏显示
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_shopDiscountListNoData.initNoDataView(132, R.mipmap.m_icon_no_data_list_of_1, R.string.ecommerce_string_no_comment);
        } else {
            v_shopDiscountListNoData.initNoNetView(132, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }

        // Visibility depends only on whether mData is empty, not on the page number.
        v_shopDiscountListNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        lv_cfy_classification.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailed(String url, String failStr) {
        super.onFailed(url, failStr);

        lv_cfy_classification.onRefreshComplete();
        // With nothing loaded only pull-down is allowed. Otherwise pull-up stays enabled only
        // while more pages remain.
        if (pageNo < 2 && mData.size() == 0) {
            lv_cfy_classification.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            if (totalPage <= pageNo) {
                lv_cfy_classification.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                lv_cfy_classification.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        // The no-network text is set after every failure, but it appears only while mData is
        // empty.
        initNoDataOrNoNetView(false);
    }

    private void getShopDiscountCommentList(int pageNo, boolean isLoading) {
        // The request carries only the shop id and page number; no page size is set here.
        StoreEvaluationListRequestObjJava bodyObj = new StoreEvaluationListRequestObjJava(shopId, pageNo);
        UNetRequest.getInstance().get(ECommerceApi.SHOP_DISCOUNT_COMMENTLIST, bodyObj, StoreEvaluationListResponseObj.class, isLoading, this);
    }
}

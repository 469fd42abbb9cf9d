/*
 * Shows the user's coin detail records as a paged list that can be pulled down to reload and
 * pulled up to load more. The current page, the total page count and the accumulated records are
 * fields shared by the request methods and the two network callbacks. initData loads page 1 with
 * the loading indicator shown, pull-down resets to page 1 and pull-up moves to the next page while
 * pages remain. onSuccess replaces the records for page 1 and appends for later pages, and when
 * nothing is left to show a placeholder replaces the list.
 */
package tech.galvirix.mine.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.MNoScrollListView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshScrollView;
import tech.galvirix.mine.R;
import tech.galvirix.mine.bean.CoinDetailListBean;
import tech.galvirix.mine.bean.request.CoinDetailListRequestObjJava;
import tech.galvirix.mine.bean.response.CoinDetailListResponseObj;
import tech.galvirix.mine.http.MineNetworkInterface;
import tech.galvirix.mine.ui.adapter.CoinDetailListAdapter;

/**
 * 我的金币详情
 */
public class MycoinsDetailsActivity extends MBaseActivity {
    private JniTopBar jni_aau_title;
    private PullToRefreshScrollView prv_my_coins;
    private MNoScrollListView lv_my_coins;
    private MNoNetOrDataView view_mnndv_noNetOrData;

    /**
     * 1-based page to request; the pull handlers change it before calling getCoinList, and
     * onSuccess reads it to decide whether to clear or append.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Total page count from the last successful response; it stays 0 until then, so a pull-up
     * before any success sends nothing (1 < 0 is false).
     */
    private int pages;
    /**
     * The adapter is built on this same list, so rows are changed by mutating it and then calling
     * notifyDataSetChanged.
     */
    private ArrayList<CoinDetailListBean> records;
    private CoinDetailListAdapter adapter;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_my_coin_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // BOTH makes the scroll view fire onPullDownToRefresh and onPullUpToRefresh below.
        prv_my_coins.setMode(PullToRefreshBase.Mode.BOTH); // 设置上下拉刷新
        prv_my_coins.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                upRefresh(); // 刷新
                // The refresh indicator is closed after a fixed 1000 ms, whether or not the
                // request has answered by then.
                prv_my_coins.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prv_my_coins.onRefreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                upRefreshNewsList(); // 加载更多
                prv_my_coins.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prv_my_coins.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        records = new ArrayList<>();
        getCoinList(true);
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        // 加载更多失败时回退页码
        if (page > 1) {
            page -= 1;
        }
        // 如果出错，在显示出网络断开提示
        if (records.isEmpty()) {
            view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
            prv_my_coins.setVisibility(View.GONE);
            view_mnndv_noNetOrData.initNoNetView(132.0F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
    }

    // 获取金币列表
    private void getCoinList(boolean showFlag) {
        CoinDetailListRequestObjJava coinDetailListRequestObj = new CoinDetailListRequestObjJava();
        coinDetailListRequestObj.pageNo = page;
        coinDetailListRequestObj.pageSize = size;
        // showFlag is true only for the first load from initData; the pull handlers pass false.
        UNetRequest.getInstance().post(MineNetworkInterface.COIN_DETAIL_LIST, coinDetailListRequestObj, CoinDetailListResponseObj.class, showFlag, this);
    }

    // 下拉刷新
    private void upRefresh() {
        page = 1; // 清空页面重新加载
        getCoinList(false);
    }

    // 上拉加载更多
    private void upRefreshNewsList() {
        // For example, with pages = 3 a pull-up on page 3 sends no request.
        if (page < pages) {
            page += 1; // 加载下一页
            getCoinList(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jni_aau_title.setEventInterface(new JniTopBar.EventInterface() {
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
        // Responses of any other type leave the list untouched.
        if (parseObj instanceof CoinDetailListResponseObj) {
            MPagingDataObj pagingData = ((CoinDetailListResponseObj) parseObj).getData();
            if (pagingData != null) {
                // 获取页数
                pages = pagingData.getPages();
                // 获取数据
                List<CoinDetailListBean> coinDetailListBeans = pagingData.getRecords();
                // A null or empty batch changes neither records nor the view visibility.
                if (coinDetailListBeans != null && !coinDetailListBeans.isEmpty()) {
                    prv_my_coins.setVisibility(View.VISIBLE);
                    view_mnndv_noNetOrData.setVisibility(View.GONE);
                    // 如果是第一页，清空一次list
                    if (page < 2) {
                        records.clear();
                    }
                    records.addAll(coinDetailListBeans);
                    // The adapter is created on the first non-empty batch and reused for later
                    // batches.
                    if (adapter == null) {
                        adapter = new CoinDetailListAdapter(this, records);
                        lv_my_coins.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // After handling the response, an empty records list shows the no-data placeholder
            // instead of the list.
            if (records.isEmpty()) {
                view_mnndv_noNetOrData.setVisibility(View.VISIBLE);
                prv_my_coins.setVisibility(View.GONE);
                view_mnndv_noNetOrData.initNoNetView(132.0F, R.mipmap.m_icon_no_data_list_of_1, R.string.mine_string_no_mingxi);
            }
        }
    }

}

/*
 * Lists the comments for one goods item, fetched in a single request keyed by the goods and
 * product ids from the intent. initView connects the adapter to mData and builds a header holding
 * the comment count and a summary text. initData posts the request, and a pull-down gesture calls
 * initData again. onSuccess replaces mData, refreshes the list and the count, attaches the header
 * once and switches between the list and the empty view, while onFailed shows the no-network view
 * instead. Both callbacks stop the pull-to-refresh spinner.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.MNoScrollListView;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshScrollView;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.GoodsCommentObj;
import tech.galvirix.ecommerce.bean.request.GoodsCommentRequestObjJava;
import tech.galvirix.ecommerce.bean.response.GoodsCommentResponseObj;
import tech.galvirix.ecommerce.ui.adapter.GoodsCommentListAdapter;

public class GoodsCommentListActivity extends ECommerceBaseActivity {
    TextView tv_commentNum;
    TextView tv_goodComment;
    private GoodsCommentListAdapter adapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place on each response,
     * so the adapter keeps the same reference.
     */
    private ArrayList<GoodsCommentObj> mData = new ArrayList<>();
    private String mGoodsId = " ", mProductId = " ";
    private MNoScrollListView bsv_goodsCommentListView;
    private View inflate;
    private JniTopBar jni_commentTitle;
    private PullToRefreshScrollView pull_to_refresh_scrollview;
    private MNoNetOrDataView nv_commentNodata;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_goods_comment_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // These ids are sent with every comment request from initData; either may be null if the
        // extra is absent.
        mGoodsId = getIntent().getStringExtra("M_ID");
        mProductId = getIntent().getStringExtra("M_ID_STANDBY");
        String des = getIntent().getStringExtra("M_DES");

        jni_commentTitle.setTitle("评价");
        jni_commentTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);

        // The header is inflated here but is only attached to the list in onSuccess.
        inflate = LayoutInflater.from(this).inflate(R.layout.layout_comment_header, null);
        tv_commentNum = (TextView) inflate.findViewById(R.id.tv_commentNum);
        tv_goodComment = (TextView) inflate.findViewById(R.id.tv_goodComment);
        // A missing summary extra shows as empty text rather than null.
        String goodComment = des == null ? "" : des;
        tv_goodComment.setText(goodComment);
        adapter = new GoodsCommentListAdapter(mData, this);
        bsv_goodsCommentListView.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Makes the list visible before the request; initNoDataOrNoNetView hides it again if the
        // result is empty or the request fails.
        pull_to_refresh_scrollview.setVisibility(View.VISIBLE);
        // Posts to the no-login endpoint, and the answer comes back through onSuccess or onFailed
        // parsed as GoodsCommentResponseObj.
        UNetRequest.getInstance().post(ECommerceApi.ECOMMERCE_API_NOLOGIN, new GoodsCommentRequestObjJava(mGoodsId, mProductId), GoodsCommentResponseObj.class, true, this);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jni_commentTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                GoodsCommentListActivity.this.finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        // Only pull-down is enabled, so the pull-up handler stays empty.
        pull_to_refresh_scrollview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_to_refresh_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Hides the placeholder, then reuses the first-load path by calling initData with
                // a null bundle.
                nv_commentNodata.setVisibility(View.GONE);
                initData(null);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> obj) {
        super.onSuccess(url, obj);
        // The spinner is stopped for any successful response, even one of another type.
        pull_to_refresh_scrollview.onRefreshComplete();
        if (obj instanceof GoodsCommentResponseObj) {
            List<GoodsCommentObj> data = ((GoodsCommentResponseObj) obj).getData();
            // Cleared even when the response carries no data, so a refresh that returns null
            // empties the list.
            mData.clear();
            if(data != null && !data.isEmpty()) {
                mData.addAll(data);
            }
            // The count reflects what was actually kept; for example, 3 returned comments put 3 in
            // the parentheses.
            tv_commentNum.setText(String.format(Locale.CHINA, "用户评论(%s)", mData.size()));
            adapter.notifyDataSetChanged();
            // The header-count check stops repeated refreshes from adding the header a second
            // time.
            if (bsv_goodsCommentListView.getHeaderViewsCount() == 0) {
                bsv_goodsCommentListView.addHeaderView(inflate);
            }
            // Passing true prepares the no-data artwork, which only becomes visible when mData is
            // empty.
            initNoDataOrNoNetView(true);
        }
    }

    /**
     * Sets up the placeholder for either the no-data or the no-network case. It then shows exactly
     * one of the placeholder and the scroll view, depending on whether mData is empty.
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            nv_commentNodata.initNoDataView(132,
                    R.mipmap.m_icon_no_data_list_of_1, R.string.ecommerce_string_no_comment);
        } else {
            nv_commentNodata.initNoNetView(132,
                    R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
        nv_commentNodata.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        pull_to_refresh_scrollview.setVisibility(mData.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFailed(String url, String failedStr) {
        super.onFailed(url, failedStr);
        pull_to_refresh_scrollview.onRefreshComplete();
        // mData is left untouched on failure, so a failed refresh keeps the earlier comments on
        // screen. The no-network view appears only when the list is empty.
        initNoDataOrNoNetView(false);
    }
}

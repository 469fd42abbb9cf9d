/*
 * Lists the member's orders for the tab chosen in GoodsFiltrateView and handles the per-order
 * actions such as cancel, delete, pay, refund and confirm receipt. Picking a tab stores a request
 * object in mOrderFiltrateRequestObj. requestData clears mData and sends that request, and
 * onSuccess refills mData from the order list reply. Cancel, delete and confirm-receipt requests
 * expect a StringParseObj reply, and onSuccess answers that by reloading the current tab. Tapping
 * an order opens its detail screen, and its RESULT_OK also reloads.
 */
package tech.galvirix.ecommerce.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.StringParseObj;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.activity.MWebActivity;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshBase;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.api.ECommerceApi;
import tech.galvirix.ecommerce.bean.GoodsOrderObj;
import tech.galvirix.ecommerce.bean.OrderStatusObj;
import tech.galvirix.ecommerce.bean.request.ECommerceBaseJavaRequestObj;
import tech.galvirix.ecommerce.bean.request.GoodsInfoAddShoppingCartRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderDeleteRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderFiltrateRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderNoPayRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderNoReceiveGoodsRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderNoSendGoodsRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderQrshRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderQxRequestObjJava;
import tech.galvirix.ecommerce.bean.request.OrderStatusRequestObjJava;
import tech.galvirix.ecommerce.bean.response.GoodsOrderListResponseObj;
import tech.galvirix.ecommerce.bean.response.OrderStatusResponseObj;
import tech.galvirix.ecommerce.bean.response.StatusResponseObj;
import tech.galvirix.ecommerce.ui.activity.EcommerceAfterSaleKtActivity;
import tech.galvirix.ecommerce.ui.activity.EcommerceApplyRefundActivity;
import tech.galvirix.ecommerce.ui.activity.EcommercePayActivity;
import tech.galvirix.ecommerce.ui.activity.OrderInfoActivity;
import tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity;
import tech.galvirix.ecommerce.ui.adapter.GoodsOrderAdapter;
import tech.galvirix.ecommerce.ui.view.ECommerceDialogView;
import tech.galvirix.ecommerce.ui.view.GoodsFiltrateView;

/**
 * 【电商】我的订单-订单列表
 */
public class GoodsOrderListFragment extends MBaseFragment {

    private GoodsOrderAdapter mAdapter;

    // MView

    private PullToRefreshListView v_goodsOrderList;

    private MNoNetOrDataView v_goodsOrderListNoData;

    private GoodsFiltrateView gfv_goodsFiltrate;

    /**
     * Request for the selected tab, replaced by the tab listener and sent again by every reload;
     * it stays null until that listener first runs.
     */
    private ECommerceBaseJavaRequestObj mOrderFiltrateRequestObj;

    private ArrayList<GoodsOrderObj> mData = new ArrayList<>();

    /**
     * 当前选中的筛选标签
     */
    private int mCurrentSelectIndex = -1;

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_goods_order_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAdapter = new GoodsOrderAdapter(mData, mActivity, this);
        v_goodsOrderList.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Pull-down only, which matches the empty pull-up handler below.
        v_goodsOrderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        v_goodsOrderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                v_goodsOrderListNoData.setVisibility(View.GONE);
                // Hides the empty view first so it does not sit over rows the reload brings back;
                // the reload itself shows no loading dialog.
                requestData(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        v_goodsOrderList.setOnItemClickListener((parent, view, position, id) -> {
            try {
                Intent intent = new Intent(mActivity, OrderInfoActivity.class);
                // position is shifted by one to index mData. A position outside mData throws
                // inside the try, and the tap is dropped after the stack trace. Request code 1001
                // is the one onActivityResult checks.
                intent.putExtra("M_ID", mData.get(position - 1).order_id);
                startActivityForResult(intent, 1001);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        gfv_goodsFiltrate.setOnSelectListener(selectIndex -> {
            // Maps tabs 0 to 4 to a request object, and any other index keeps the previous one;
            // tab 4 uses the base request with its own method name.
            if (selectIndex == 0) {
                mOrderFiltrateRequestObj = new OrderFiltrateRequestObjJava();
            } else if (1 == selectIndex) {
                mOrderFiltrateRequestObj = new OrderNoPayRequestObjJava();
            } else if (2 == selectIndex) {
                mOrderFiltrateRequestObj = new OrderNoSendGoodsRequestObjJava();
            } else if (3 == selectIndex) {
                mOrderFiltrateRequestObj = new OrderNoReceiveGoodsRequestObjJava();
            } else if (4 == selectIndex) {
                mOrderFiltrateRequestObj = new ECommerceBaseJavaRequestObj("b2c.member.app_getmycomments");
            }
            // Only a change of tab reloads, and it does so with the loading dialog. Starting at -1
            // makes the first call for any tab, including 0, count as a change; selecting the
            // current tab again rebuilds the request but sends nothing.
            if (mCurrentSelectIndex != selectIndex) {
                mCurrentSelectIndex = selectIndex;
                requestData(true);
            }
        });
        // A fresh start selects the first tab; a recreated fragment restores the index stored
        // under M_TAG, which is 0 if that key is absent.
        if (savedInstanceState == null) {
            gfv_goodsFiltrate.initViewState(0);
        } else {
            int tabIndex = savedInstanceState.getInt("M_TAG");
            gfv_goodsFiltrate.initViewState(tabIndex);
        }
    }

    /**
     * Empties the list before sending, so the previous tab's rows vanish at once; every reload in
     * this fragment goes through here.
     */
    private void requestData(boolean isShowLoading) {
        mData.clear();
        mAdapter.notifyDataSetChanged();
        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, mOrderFiltrateRequestObj,
                GoodsOrderListResponseObj.class, isShowLoading, this);
    }

    @Override
    protected void onSuccess(String s, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(s, mBaseParseObj);
        v_goodsOrderList.onRefreshComplete();
        if (mBaseParseObj instanceof GoodsOrderListResponseObj) {
            List<GoodsOrderObj> data = ((GoodsOrderListResponseObj) mBaseParseObj).getData();
            // The list is replaced, not appended; a null list leaves it empty, which then shows
            // the no-order view.
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            mAdapter.notifyDataSetChanged();
            initNoDataOrNoNetView(true);
        } else if (mBaseParseObj instanceof StringParseObj) {
            requestData(false);
        }
    }

    @Override
    public void onFailed(String url, String faileStr) {
        super.onFailed(url, faileStr);
        v_goodsOrderList.onRefreshComplete();
        // Any failure, including those forwarded from zcgmEvent, ends the pull spinner but shows
        // the network state only while mData is empty.
        initNoDataOrNoNetView(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the current tab without the loading dialog once the order screen reports
        // RESULT_OK.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            //刷新
            requestData(false);
        }
    }

    /**
     * 取消订单-点击事件
     *
     * @param goodsOrderObj
     */
    public void qxddEvent(final GoodsOrderObj goodsOrderObj) {
        // Asks for confirmation first; only the left button sends the cancel request, and its
        // StringParseObj reply reaches onSuccess here, which reloads the tab.
        ECommerceDialogView.getInstance().orderEventConfirm(mActivity, 0, new RemindDialogInter() {
            @Override
            public void leftBtnEvent() {
                //取消订单
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new OrderQxRequestObjJava(goodsOrderObj.order_id), StringParseObj.class, true, GoodsOrderListFragment.this);
            }

            @Override
            public void rightBtnEvent() {

            }
        });
    }


    public void zcgmEvent(GoodsOrderObj goodsOrderObj) {
        // Each add reports to this fragment as before; the cart opens when the last add has ended
        // (answered or failed), so it shows the goods added here.
        final int[] left = {goodsOrderObj.goods.size()};
        // left counts the requests still open and is an array so the anonymous callbacks can
        // decrement it. Example: three goods give 3, and the cart opens on the third onEnd. With
        // no goods the loop never runs and the cart does not open. A nums value that is not an
        // integer makes parseInt throw, which stops the loop after the earlier adds were sent.
        for (GoodsOrderObj.InnerData goods : goodsOrderObj.goods) {
            UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new GoodsInfoAddShoppingCartRequestObjJava(goods.goods_id, goods.product_id, Integer.parseInt(goods.nums)), StatusResponseObj.class, true, new UNetInter() {
                @Override
                public void onStart(String url) {
                    GoodsOrderListFragment.this.onStart(url);
                }

                @Override
                public void onFailed(String url, String faileStr) {
                    GoodsOrderListFragment.this.onFailed(url, faileStr);
                }

                @Override
                public void onSuccess(String url, UBaseParseObj obj) {
                    GoodsOrderListFragment.this.onSuccess(url, obj);
                }

                @Override
                public void onEnd(String url) {
                    GoodsOrderListFragment.this.onEnd(url);
                    // Decrements on every end, after success or failure, so one failed add still
                    // lets the cart open.
                    if (--left[0] == 0) {
                        startActivity(new Intent(mActivity, ShoppingCartActivity.class));
                    }
                }
            });
        }
    }

    /**
     * 退货-点击事件
     *
     * @param goodsOrderObj
     */
    public void thEvent(GoodsOrderObj goodsOrderObj) {
        Intent intent = new Intent(mActivity, EcommerceAfterSaleKtActivity.class);
        startActivity(intent);
    }

    /**
     * 删除订单-点击事件
     *
     * @param goodsOrderObj
     */
    public void scddEvent(final GoodsOrderObj goodsOrderObj) {
        // Same flow as cancel: the user confirms first, then the delete request's StringParseObj
        // reply reloads the tab through onSuccess.
        ECommerceDialogView.getInstance().orderEventConfirm(mActivity, 1, new RemindDialogInter() {
            @Override
            public void leftBtnEvent() {
                //删除订单
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new OrderDeleteRequestObjJava(goodsOrderObj.order_id), StringParseObj.class, true, GoodsOrderListFragment.this);
            }

            @Override
            public void rightBtnEvent() {

            }
        });
    }

    /**
     * 付款-点击事件
     *
     * @param goodsOrderObj
     */
    public void fkEvent(GoodsOrderObj goodsOrderObj) {

        // Checks the order's current status before paying and uses its own callback, so the reply
        // bypasses this fragment's onSuccess; a failure or null data does nothing visible.
        UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new OrderStatusRequestObjJava(goodsOrderObj.order_id), OrderStatusResponseObj.class, true, new UNetInter() {
            @Override
            public void onStart(String url) {

            }

            @Override
            public void onFailed(String url, String faileStr) {

            }

            @Override
            public void onEnd(String url) {

            }

            @Override
            public void onSuccess(String url, UBaseParseObj obj) {
                ULog.INSTANCE.e("请求成功了=========外面");
                if (obj instanceof OrderStatusResponseObj) {
                    ULog.INSTANCE.e("请求成功了=========");
                    OrderStatusObj data = ((OrderStatusResponseObj) obj).getData();
                    if (data != null) {
                        // A cancel_status of "0" opens the payment screen with the order id and
                        // final amount; any other value, including null, shows the timeout toast.
                        if ("0".equals(data.cancel_status)) {
                            Intent intent = new Intent(mActivity, EcommercePayActivity.class);
                            intent.putExtra("M_ORDER_NUMBER", goodsOrderObj.order_id);
                            intent.putExtra("M_PAYMENT_AMOUNT", goodsOrderObj.final_amount);
                            startActivity(intent);
                        } else {
                            //订单超时
                            UToastUtil.showToastShort("您的订单超时，已取消请重新下订单");
                        }
                    }
                }
            }
        });
    }

    /**
     * 物流追踪-点击事件
     *
     * @param goodsOrderObj
     */
    public void wlzzEvent(GoodsOrderObj goodsOrderObj) {
        // Builds the tracking page address by appending express_code as a query value and opens it
        // in the shared web screen with a fixed title.
        String url="https://m.kuaidi100.com/result.jsp?nu=" + goodsOrderObj.express_code;
        Intent intent=new Intent(mActivity,MWebActivity.class);
        intent.putExtra("M_URL",url);
        intent.putExtra("M_TITLE", "物流追踪");
        startActivity(intent);
    }

    /**
     * 申请退款-点击事件
     *
     * @param goodsOrderObj
     */
    public void tkEvent(GoodsOrderObj goodsOrderObj) {
        Intent intent = new Intent(mActivity, EcommerceApplyRefundActivity.class);
        // Passes the order id and final amount under the keys orderId and price.
        intent.putExtra("orderId", goodsOrderObj.order_id);
        intent.putExtra("price", goodsOrderObj.final_amount);
        startActivity(intent);
    }

    /**
     * 确认收货-点击事件
     *
     * @param goodsOrderObj
     */
    public void qrshEvent(final GoodsOrderObj goodsOrderObj) {
        // The user confirms first, then the confirm-receipt request is sent; its StringParseObj
        // reply reloads the current tab.
        ECommerceDialogView.getInstance().orderEventConfirm(mActivity, 2, new RemindDialogInter() {
            @Override
            public void leftBtnEvent() {
                //确认收货
                UNetRequest.getInstance().get(ECommerceApi.ECOMMERCE_API_ALL, new OrderQrshRequestObjJava(goodsOrderObj.order_id), StringParseObj.class, true, GoodsOrderListFragment.this);
            }

            @Override
            public void rightBtnEvent() {

            }
        });
    }

    /**
     * 初始化没有数据和没有网络等View的状态
     *
     * @param isNoData
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        // Both branches use initNoDataView, and the failure branch only swaps in the network icon
        // and text. Visibility then follows mData alone, so the view shows only over an empty
        // list.
        if (isNoData) {
            v_goodsOrderListNoData.initNoDataView(88, R.mipmap.m_icon_no_data_list_of_1,
                    R.string.ecommerce_string_no_order);
        } else {
            v_goodsOrderListNoData.initNoDataView(88, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
        v_goodsOrderListNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }

}

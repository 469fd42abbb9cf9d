/*
 * Sets up the bargaining-order list screen and its filter view, and shows a no-data placeholder
 * while the order list is empty.
 */
package tech.galvirix.ecommerce.ui.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.botulib.ui.view.MNoNetOrDataView;
import tech.galvirix.botulib.ui.view.pulltorefresh.PullToRefreshListView;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.GoodsOrderObj;
import tech.galvirix.ecommerce.ui.view.GoodsFiltrateView;

/**
 * 还价订单列表
 */

public class BargainingOrderListFragment extends MBaseFragment {

    private PullToRefreshListView v_bargainingOrderList;
    private MNoNetOrDataView v_bargainingOrderListNoData;
    private GoodsFiltrateView gfv_bargainingFiltrate;

    /**
     * Backing list for the orders; it starts empty, and the placeholder's visibility is computed
     * from it.
     */
    private ArrayList<GoodsOrderObj> mData = new ArrayList<>();

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_bargaining_order_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        //无数据显示界面
        initNoDataOrNoNetView(true);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The filter view reports the chosen option by index through this listener.
        gfv_bargainingFiltrate.setOnSelectListener(new GoodsFiltrateView.OnSeletListener() {
            @Override
            public void onSelect(int selectIndex) {
            }
        });

    }

    /**
     * 初始化无数据或者无网控件
     *
     * @param isNoData true：无数据
     */
    private void initNoDataOrNoNetView(boolean isNoData) {
        if (isNoData) {
            v_bargainingOrderListNoData.initNoDataView(88.0F, R.mipmap.m_icon_no_data_list_of_1, R.string.ecommerce_string_no_order);
        } else {
            v_bargainingOrderListNoData.initNoDataView(88.0F, R.mipmap.m_icon_no_net_of_1, R.string.m_string_no_net_des);
        }
        // Visibility depends only on whether mData is empty, not on isNoData, so the no-net
        // variant is hidden too once orders exist.
        v_bargainingOrderListNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
    }


}

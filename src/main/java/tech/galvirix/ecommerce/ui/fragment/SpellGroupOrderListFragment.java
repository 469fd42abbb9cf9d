/*
 * A fragment page for a group-buy order list that supplies its layout, shows the placeholder in
 * its no-data form during view setup, and attaches a selection listener to the filter view during
 * data setup. Nothing in this class adds rows to mData, so the visibility check in
 * initNoDataOrNoNetView finds it empty and shows the placeholder.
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
 * 电商开店铺*******拼团订单
 */
public class SpellGroupOrderListFragment extends MBaseFragment {

    private GoodsFiltrateView gfv_spellGroupFiltrate;
    private PullToRefreshListView v_spellGroupOrderList;
    private MNoNetOrDataView v_spellGroupOrderListNoData;

    /**
     * Backing rows for the list. Whether this list is empty alone decides if the placeholder is
     * visible.
     */
    private ArrayList<GoodsOrderObj> mData = new ArrayList<GoodsOrderObj>();

    @Override
    protected int onLayoutResID() {
        // The layout resource that holds the filter bar, the pull-to-refresh list and the
        // placeholder view.
        return R.layout.fragment_spell_froup_order_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Puts the placeholder in its no-data form before any content exists.
        initNoDataOrNoNetView(true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        //筛选事件回调
        gfv_spellGroupFiltrate.setOnSelectListener(new GoodsFiltrateView.OnSeletListener() {
            @Override
            public void onSelect(int selectIndex) {
            }
        });
    }

    /**
     * 无数据NoData  或者   无网络NoNet
     * @param isNodata   false:无网络
     */
    private void initNoDataOrNoNetView(boolean isNodata){
        //无数据或者无网络
        if (isNodata){
            // Both branches pass the same first argument and differ only in the icon and the
            // message string.
            v_spellGroupOrderListNoData.initNoDataView(88,R.mipmap.m_icon_no_data_list_of_1,R.string.ecommerce_string_no_order);
        }else {
            v_spellGroupOrderListNoData.initNoDataView(88,R.mipmap.m_icon_no_net_of_1,R.string.m_string_no_net_des);
        }
        // Visibility depends on mData and not on the flag, so the placeholder shows whenever there
        // are no rows, in either form.
        v_spellGroupOrderListNoData.setVisibility(mData.isEmpty()?View.VISIBLE:View.GONE);
    }
}

/*
 * Shows two order lists, goods orders and store orders, in a pager that cannot be swiped. The
 * pager is switched only by a two-button radio group at the top. initView wires the back icon and
 * the radio group and turns off swiping, and initData hands the two fragments to the pager. The
 * starting intent's "M_TAG" int, defaulting to 0, is forwarded to the goods-order fragment as its
 * argument.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.baselib.ui.adapter.FragmentAdapter;
import com.android.baselib.util.UScreenUtil;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.MBaseFragment;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.ui.fragment.GoodsOrderListFragment;
import tech.galvirix.ecommerce.ui.fragment.StoreOrderListFragment;
import tech.galvirix.ecommerce.ui.view.CustomOrderViewPager;

/**
 * 商品订单列表Act
 */
public class EcommerceOrderListActivity extends ECommerceBaseActivity {
    private CustomOrderViewPager vp_orderListData;
    private RadioGroup rg_top_bar;
    private RadioButton rb_left, rb_right;
    /**
     * 106dp converted to pixels once, when the activity object is created.
     */
    public int mDefWAndH = UScreenUtil.dp2px(106); /* 默认宽高 */
    private ImageView iv_ljtb_left_back;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_ecommerce_orders_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        iv_ljtb_left_back.setOnClickListener(view -> {
            finish();
        });
        // Any checked id other than rb_left, including rb_right, selects page 1, the store order
        // list.
        rg_top_bar.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_left) {
                vp_orderListData.setCurrentItem(0);
            } else {
                vp_orderListData.setCurrentItem(1);
            }
        });
        // With swiping off, the page changes only through the radio group, so the shown page
        // always matches the checked button.
        vp_orderListData.setScrollable(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ArrayList<MBaseFragment> list = initFragmentList();
        vp_orderListData.setAdapter(new FragmentAdapter(getSupportFragmentManager(), list));
    }

    private ArrayList<MBaseFragment> initFragmentList() {
        ArrayList<MBaseFragment> list = new ArrayList<>();
        GoodsOrderListFragment goodsOrderListFragment = new GoodsOrderListFragment();
        Bundle bundle = new Bundle();
        // Forwards the caller's "M_TAG" value, or 0 when the extra is absent, to the goods order
        // fragment only; the store fragment gets no arguments.
        bundle.putInt("M_TAG", getIntent().getIntExtra("M_TAG", 0));
        goodsOrderListFragment.setArguments(bundle);
        StoreOrderListFragment storeOrderListFragment = new StoreOrderListFragment();
        list.add(goodsOrderListFragment);
        list.add(storeOrderListFragment);
        return list;
    }

}

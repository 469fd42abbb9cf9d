/*
 * Test menu screen that opens the shop screens. initEvent makes this activity the click listener
 * of every entry view, and onClick compares the clicked view by reference against the fields to
 * choose which activity to start. Each branch starts a screen with a plain Intent and no extras.
 * The first-page entry starts nothing and hides the ll_item container instead. The view fields
 * must already hold views when initEvent runs, because each one is dereferenced there.
 */
package tech.galvirix.ecommerce;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.ecommerce.ui.activity.DiscountStoreListActivity;
import tech.galvirix.ecommerce.ui.activity.EcommerceCouponListActivity;
import tech.galvirix.ecommerce.ui.activity.EcommerceEvaluationListActivity;
import tech.galvirix.ecommerce.ui.activity.EcommerceLogisticsActivity;
import tech.galvirix.ecommerce.ui.activity.EcommerceOrderListActivity;
import tech.galvirix.ecommerce.ui.activity.GoodsEvaluationEditActivity;
import tech.galvirix.ecommerce.ui.activity.GoodsEvaluationResultActivity;
import tech.galvirix.ecommerce.ui.activity.OrderConfirmationActivity;
import tech.galvirix.ecommerce.ui.activity.ShoppingCartActivity;
import tech.galvirix.ecommerce.ui.activity.StoreCouponInfoActivity;

public class MainActivity extends MBaseActivity {

    // 优惠店铺
    private View tv_shopDiscount;
    // 订单详情
    private View tv_shop_detail;
    // 优惠券详情
    private View tv_shop_main;
    // 优惠券列表
    private View tv_shop_coupon;
    // 待评价订单
    private View tv_shop_pay;
    //线下订单
    private View tv_offlineOrders;
    //首页
    private View tv_shop_first_page;
    //购物车
    private View tv_shoppingCart;
    //地址
    private View tv_shippingAddress;
    //订单确认
    private View tv_orderConfirmation;
    //商品评价
    private View tv_goodsEvaluation;


    /**
     * Container hidden when the first-page entry is tapped; nothing in this class shows it again.
     */
    private LinearLayout ll_item;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

    }

    /**
     * Attaches this activity as the listener to all eleven entry views, so every tap arrives in
     * onClick; a field that is still null here throws a NullPointerException.
     */
    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        tv_shopDiscount.setOnClickListener(this);
        tv_shop_detail.setOnClickListener(this);
        tv_shop_main.setOnClickListener(this);
        tv_shop_coupon.setOnClickListener(this);
        tv_shop_pay.setOnClickListener(this);
        tv_offlineOrders.setOnClickListener(this);
        tv_shop_first_page.setOnClickListener(this);
        tv_shoppingCart.setOnClickListener(this);
        tv_shippingAddress.setOnClickListener(this);
        tv_orderConfirmation.setOnClickListener(this);
        tv_goodsEvaluation.setOnClickListener(this);
    }

    /**
     * Matches by identity against the field views, so only these exact instances take a branch;
     * any other clicked view does nothing beyond the base handling.
     */
    @Override
    public void onClick(View v) {
        // The base class sees the click first, before any screen is chosen here.
        super.onClick(v);

        if (v == tv_shopDiscount) {
            startActivity(new Intent(this, DiscountStoreListActivity.class));

        } else if (v == tv_shop_detail) {
            startActivity(new Intent(this, EcommerceLogisticsActivity.class));

        } else if (v == tv_shop_main) {
            startActivity(new Intent(this, StoreCouponInfoActivity.class));
        } else if (v == tv_shop_coupon) {
            startActivity(new Intent(this, EcommerceCouponListActivity.class));

        } else if (v == tv_shop_pay) {
            startActivity(new Intent(this, EcommerceEvaluationListActivity.class));

        } else if (v == tv_offlineOrders) {
            startActivity(new Intent(this, EcommerceOrderListActivity.class));

        } else if (v == tv_shop_first_page) {
            // The one branch that changes this screen in place rather than opening another
            // activity.
            ll_item.setVisibility(View.GONE);

        }else if(v==tv_shoppingCart){
            startActivity(new Intent(this,ShoppingCartActivity.class));
        }else if(v==tv_shippingAddress){
            startActivity(new Intent(this, GoodsEvaluationResultActivity.class));
        }else if(v==tv_orderConfirmation){
            startActivity(new Intent(this, OrderConfirmationActivity.class));
        }else if(v==tv_goodsEvaluation){
            startActivity(new Intent(this, GoodsEvaluationEditActivity.class));
        }
    }

}

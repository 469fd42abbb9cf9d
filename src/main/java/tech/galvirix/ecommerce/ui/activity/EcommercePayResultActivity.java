/*
 * Shows the outcome of a payment opened from EcommercePayActivity, taking the order number, amount
 * and result code from the launching intent. A result of 0 picks the success icon and texts, and
 * any other value, including a missing extra, picks the failure ones. The buttons then either
 * clear the activity stack and go on, or finish this screen so the pay screen beneath it is shown
 * again.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;

/**
 * 支付结果界面
 */
public class EcommercePayResultActivity extends ECommerceBaseActivity {

    private JniTopBar jtb_payResult;
    private ImageView iv_payPhoto;
    private TextView tv_payText,tv_lookOder,tv_goShopping,tv_orderNum,tv_orderMoney,tv_orderPrompt;
    /**
     * This is read from the intent in initData and checked by the tv_lookOder handler, so both
     * agree on success or failure.
     */
    private int payResult;

    /**
     * A reused instance stores the new intent and re-runs its setup with no saved state, so the
     * texts and icons are rebuilt from the new order and result.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initView(null);
        initData(null);
    }

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_econmerce_pay_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jtb_payResult.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jtb_payResult.setTitle("付款结果");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        String  order_number = getIntent().getStringExtra("M_ORDER_NUMBER");
        String payment_amount = getIntent().getStringExtra("M_PAYMENT_AMOUNT");
        tv_orderNum.setText(order_number);
        // A missing amount is formatted as "￥null".
        tv_orderMoney.setText(String.format(Locale.CHINA, "￥%s", payment_amount));
        // A missing extra defaults to -2, which takes the failure branch.
        payResult = getIntent().getIntExtra("M_PAY_RESULT", -2);
        if (payResult==0){
            iv_payPhoto.setImageResource(R.mipmap.icon_pay_succeed);
            tv_payText.setText("支付成功");
            tv_lookOder.setText("查看订单");
            tv_orderPrompt.setText("我们将尽快为您发货");

        }else {
            iv_payPhoto.setImageResource(R.mipmap.icon_pay_defeated);
            tv_payText.setText("支付失败");
            tv_lookOder.setText("重新支付");
            tv_orderPrompt.setText("请尽快支付30分钟后将会自动取消");
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jtb_payResult.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        tv_lookOder.setOnClickListener(view -> {
            if (payResult==0){
                //查看订单
               MTempActivityUtil.Companion.getInstance().finishAllActivity();
                startActivity(new Intent(this, EcommerceOrderListActivity.class));
            }else {
                finish();
            }

        });

        tv_goShopping.setOnClickListener(view -> {
            //继续购物
            MTempActivityUtil.Companion.getInstance().finishAllActivity();
            LocalBroadcastManager
                    .getInstance(this)
                    .sendBroadcast(new Intent("ECOMMERCE_HOME"));
        });
    }
}

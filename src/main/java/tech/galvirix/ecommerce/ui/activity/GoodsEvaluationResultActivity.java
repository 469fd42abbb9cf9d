/*
 * Shows whether a goods evaluation was submitted, based on the boolean "M_STATE" extra, and offers
 * follow-up actions. initView sets up the title bar. initData picks the icon and text and decides
 * whether the view-evaluation button or the retry button is shown. initEvent wires the three
 * buttons.
 */
package tech.galvirix.ecommerce.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.util.MTempActivityUtil;
import tech.galvirix.ecommerce.ECommerceBaseActivity;
import tech.galvirix.ecommerce.R;

public class GoodsEvaluationResultActivity extends ECommerceBaseActivity {
    // 顶部TOPBAR
    private JniTopBar jtb_evaluationResultTitle;
    private ImageView iv_evaluationStatus;
    private TextView tv_evaluationStatus;
    private TextView tv_goShopping;
    private TextView tv_lookEvaluation;
    private TextView tv_resetEvaluation;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_goods_evaluation_result;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        jtb_evaluationResultTitle.setTitle("评价结果");
        jtb_evaluationResultTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);

        // Leaving through the title bar's left button or the system back key reports RESULT_OK to
        // the caller. The retry button finishes without setting a result, so the caller gets the
        // default RESULT_CANCELED.
        jtb_evaluationResultTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // A missing extra defaults to false, which shows the failure state: failure icon, retry
        // button visible and view-evaluation button gone.
        boolean state = getIntent().getBooleanExtra("M_STATE", false);
        iv_evaluationStatus.setImageResource(state ? R.mipmap.icon_pay_succeed : R.mipmap.icon_pay_defeated);
        tv_evaluationStatus.setText(state ? "评价成功" : "评价失败");
        tv_lookEvaluation.setVisibility(state ? View.VISIBLE : View.GONE);
        tv_resetEvaluation.setVisibility(state ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // Clears the activities tracked by MTempActivityUtil, then sends an in-process local
        // broadcast with action "ECOMMERCE_HOME" for a registered receiver to act on.
        tv_goShopping.setOnClickListener(v -> {
            MTempActivityUtil.Companion.getInstance().finishAllActivity();
            Intent intent = new Intent("ECOMMERCE_HOME");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        });
        // Clears the tracked activities first, so the evaluation list opens without the earlier
        // pages beneath it.
        tv_lookEvaluation.setOnClickListener(v -> {
            MTempActivityUtil.Companion.getInstance().finishAllActivity();
            Intent intent = new Intent(this, EcommerceEvaluationListActivity.class);
            startActivity(intent);
        });
        tv_resetEvaluation.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }
}

/*
 * Runs the form for adding a shop discount activity. Three sub-views each collect part of the
 * form. Whenever one of them reports a data change, it copies its values into one shared request
 * object, and the commit button's look is refreshed from the state of all three views. On commit,
 * a money-off activity is checked first; then the request object is posted. Success hands the
 * discount status back to the caller and closes the screen, while failure shows a toast and keeps
 * the screen open.
 */
package tech.galvirix.pharmacy.ui.activity.activitymanager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.requestObj.ActivityEditRequestObjJava;
import tech.galvirix.pharmacy.enumOperate.DiscountsTypeEnum;
import tech.galvirix.pharmacy.ui.view.ActivityBaseDataAndRuleView;
import tech.galvirix.pharmacy.ui.view.ActivityDiscountsNumAndTimeView;
import tech.galvirix.pharmacy.ui.view.ActivityDiscountsUseScopeView;

public class ActivityManageNewActivity extends MBaseActivity {
    /*******************************************view 初始化*******************************************/
    //标题
    private JniTopBar v_activityNewTitle;
    //提交按钮
    private TextView tv_commitActivity;
    //基本信息及活动规则
    private ActivityBaseDataAndRuleView v_baseDataAndRule;
    //优惠门槛，库存数量，开始时间和结束时间
    private ActivityDiscountsNumAndTimeView v_discountsNumAndTime;
    //优惠分类，适用范围和需求
    private ActivityDiscountsUseScopeView v_discountsUseScope;

    /*******************************************常用数据源初始化*******************************************/
    //请求参数实体
    private ActivityEditRequestObjJava mActivityEditRequestObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_activitymanagenew;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_activityNewTitle.setTitle("新增活动");
        v_activityNewTitle.setEventInterface(new JniTopBar.EventInterface() {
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
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mActivityEditRequestObj = new ActivityEditRequestObjJava();
        // The shop id comes from the "M_ID" intent extra and is null when the caller did not pass
        // it.
        mActivityEditRequestObj.shopId = getIntent().getStringExtra("M_ID");

        // Each of the three callbacks ignores its isAllHasData argument and rebuilds the button
        // state by asking all three views. Only after that does it copy the reporting view's
        // fields into the shared request object.
        v_baseDataAndRule.initData(new ActivityBaseDataAndRuleView.DataStateInter() {
            @Override
            public void onDataState(boolean isAllHasData) {
                initCommitViewState();
                v_baseDataAndRule.initRequestParams(mActivityEditRequestObj);
            }
        });
        v_discountsNumAndTime.initData(new ActivityDiscountsNumAndTimeView.DataStateInter() {
            @Override
            public void onDataState(boolean isAllHasData) {
                initCommitViewState();
                v_discountsNumAndTime.initRequestParams(mActivityEditRequestObj);
            }
        });
        v_discountsUseScope.initData(new ActivityDiscountsUseScopeView.DataStateInter() {
            @Override
            public void onDataState(boolean isAllHasData) {
                initCommitViewState();
                v_discountsUseScope.initRequestParams(mActivityEditRequestObj);
            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        tv_commitActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the money-off type (DISCOUNTS_MJ) is checked, with both strings parsed as
                // doubles. For example, money "20" and condition "10" give 20 > 10, so the toast
                // shows and nothing is posted; equal values such as "10" and "10" pass.
                if (TextUtils.equals(mActivityEditRequestObj.discountsStatus, DiscountsTypeEnum.DISCOUNTS_MJ.discountsType)
                        && Double.valueOf(mActivityEditRequestObj.discountsMoney) > Double.valueOf(mActivityEditRequestObj.discountsCondition)) {
                    UToastUtil.showToastShort("优惠条件须大于优惠金额");
                    return;
                }
                // This activity is the callback, so the server's reply arrives in onSuccess or
                // onFailed below.
                UNetRequest.getInstance().post(ShopManageApi.SHOP_ACTIVITY_ADD, mActivityEditRequestObj, MBaseParseObj.class, true, ActivityManageNewActivity.this);
            }
        });
    }

    /**
     * 初始化提交 view 状态
     */
    private void initCommitViewState() {
        // The button is selected only when all three views report a complete state. Selection sets
        // only the button's look; the click handler above posts without reading it.
        tv_commitActivity.setSelected(v_discountsUseScope.currentDataState() && v_baseDataAndRule.currentDataState() && v_discountsNumAndTime.currentDataState());
    }

    @Override
    protected void onSuccess(String successUrl, MBaseParseObj<?> parseObj) {
        super.onSuccess(successUrl, parseObj);
        // The caller receives RESULT_OK and the submitted discount type under "DISCOUNTS_STATUS".
        UToastUtil.showToastShort("活动添加成功");
        Intent extraIntent = new Intent();
        extraIntent.putExtra("DISCOUNTS_STATUS", mActivityEditRequestObj.discountsStatus);
        setResult(RESULT_OK, extraIntent);
        finish();
    }

    @Override
    public void onFailed(String failedUrl, String errorContent) {
        super.onFailed(failedUrl, errorContent);
        // Only a toast is shown, and the screen stays open with the form intact so the user can
        // tap commit again.
        UToastUtil.showToastShort("新增活动失败,请稍后再试!");
    }
}

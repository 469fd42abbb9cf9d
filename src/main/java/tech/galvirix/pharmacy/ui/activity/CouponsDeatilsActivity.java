/*
 * Shows the result of applying a member discount. initEvent reads the discount object, the
 * member's nickname and the member's level from the launching intent and fills the labels,
 * choosing the wording by discount type. Tapping the finish label closes the screen.
 */
package tech.galvirix.pharmacy.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.HaveCouponsUpDataObj;

/** 优惠详情
 */
public class CouponsDeatilsActivity extends MBaseActivity {

    private JniTopBar jp_title;// 顶部标题
    private TextView tv_userNameData;// 用户昵称
    private TextView tv_userLevelData;// 用户等级
    private TextView tv_userPreferentialData;// 用户优惠
    private TextView tv_userDiscounts;// 折扣力度
    private TextView tv_userDiscountsData;// 折扣力度--数据
    private TextView tv_userDiscountsAmountData;// 优惠金额--数据
    private TextView tv_userReceivableData;// 应收金额--数据
    private TextView tv_userPayableData;// 实收金额--数据
    private TextView tv_over;// 完成


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_coupons_deatils;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jp_title.setTitle("优惠详情");

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        // 取出数据
        Intent intent = getIntent();
        // The caller must put a HaveCouponsUpDataObj under "M_OBJ" with a non-null discountType,
        // because its fields are read below without null checks.
        HaveCouponsUpDataObj haveCouponsUpDataObj =
                intent.getParcelableExtra("M_OBJ");
        // The nickname and level extras may be absent; setText then receives null.
        String nickName = intent.getStringExtra("NICK_NAME");
        String laveName = intent.getStringExtra("LAVE_NAME");


        tv_userNameData.setText(nickName);
        tv_userLevelData.setText(laveName);
        String discountRate = haveCouponsUpDataObj.discountRate;
        // Type "1" is a rate discount, so the rate gets the 折 suffix: "8.5" shows as "8.5折". Any
        // other type is a coin deduction, and the value is shown bare as a count.
        if (haveCouponsUpDataObj.discountType.equals("1")) {
            // 用户折扣
            tv_userPreferentialData.setText("用户折扣");
            tv_userDiscountsData.setText(discountRate + "折");
            tv_userDiscounts.setText("折扣力度");
        } else {
            // 金币抵扣
            tv_userPreferentialData.setText("金币抵扣");
            tv_userDiscountsData.setText(discountRate);
            tv_userDiscounts.setText("抵扣数量");
        }
        // The three amounts are shown as received, with 元 appended and no number formatting.
        tv_userDiscountsAmountData.setText(haveCouponsUpDataObj.discountPrice + "元");
        tv_userReceivableData.setText(haveCouponsUpDataObj.amountReceivable + "元");
        tv_userPayableData.setText(haveCouponsUpDataObj.receiveMoney + "元");
        // Finishing only closes this screen; nothing is returned to the caller.
        tv_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }



}

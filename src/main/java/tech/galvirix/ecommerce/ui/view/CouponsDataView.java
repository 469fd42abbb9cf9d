/*
 * Shows up to three store coupons as inflated cards in one container, each with its discount
 * figure, unit, condition text, usable scope and valid date range. addCouponDataView clears the
 * container first, so each call replaces the previous cards. Tapping a card sends a signed-out
 * user to the login screen and otherwise opens StoreCouponInfoActivity with that coupon attached.
 */
package tech.galvirix.ecommerce.ui.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.router.URouterOperate;
import com.android.baselib.util.USpUtil;
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.botulib.util.MUserManager;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.StoreCouponObj;
import tech.galvirix.ecommerce.ui.activity.StoreCouponInfoActivity;
import tech.galvirix.ecommerce.util.DeximalFromatUtil;

/**
 * 优惠券
 */
public class CouponsDataView extends LinearLayout {

    private Context mContext;
    /**
     * Set once in initView from the inflated layout; addCouponDataView empties and refills it.
     */
    private LinearLayout coupons_root_view;

    public CouponsDataView(Context context) {
        this(context, null);
    }

    public CouponsDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponsDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_evaluation_data, null);
        coupons_root_view = view.findViewById(R.id.coupons_root_view);
        addView(view);
    }

    public void addCouponDataView(final ArrayList<StoreCouponObj> dataList) {
        coupons_root_view.removeAllViews();
        // Only the first three coupons are shown: seven coupons give three cards, two give two.
        int maxItemNum = dataList.size() > 3 ? 3 : dataList.size();
        for (int i = 0; i < maxItemNum; i++) {
            final StoreCouponObj couponObj = dataList.get(i);
            // Each shown coupon gets the stored SHOP_PIC value, or an empty string when nothing is
            // stored, so the detail screen receives it with the coupon.
            couponObj.shopPic = USpUtil.getInstance().getString("SHOP_PIC", "");
            final View couponItem = LayoutInflater.from(getContext()).inflate(R.layout.adapter_store_coupon, null);
            TextView tv_couponDiscountNum = couponItem.findViewById(R.id.tv_couponDiscountNum);
            TextView tv_couponDiscountUnit = couponItem.findViewById(R.id.tv_couponDiscountUnit);
            TextView tv_couponDiscountTxt = couponItem.findViewById(R.id.tv_couponDiscountTxt);
            TextView tv_couponDiscountRange = couponItem.findViewById(R.id.tv_couponDiscountRange);
            TextView tv_timeRange = couponItem.findViewById(R.id.tv_timeRange);
            TextView tv_couponActiveState = couponItem.findViewById(R.id.tv_couponActiveState);

            String startTime = UTimeUtil.getTimeStr(couponObj.startTime, "yyyy-MM-dd");
            String endTime = UTimeUtil.getTimeStr(couponObj.endTime, "yyyy-MM-dd");
            // Renders as the start date, 至, then the end date, both as year-month-day.
            tv_timeRange.setText(String.format(Locale.CHINA, "%s至%s", startTime, endTime));
            tv_couponDiscountNum.setTypeface(MBoTuApplication.mTypeface);
            // Only scope "all_goods" reads as usable on all goods; every other value reads as
            // specified goods only.
            if (couponObj.scope.equals("all_goods")) {
                tv_couponDiscountRange.setText("全场商品可用");
            } else {
                tv_couponDiscountRange.setText("指定商品可用");
            }
            // For discounts_zk the number stays blank unless discountsMoney is set, in which case
            // initZKValue formats it, with unit 折. Every other kind shows the amount in 元 with a
            // first-order text, which discounts_mj then replaces with a minimum-spend condition
            // built from discountsCondition.
            if (TextUtils.equals(couponObj.discountsStatus, "discounts_zk")) {
                tv_couponDiscountUnit.setText("折");
                tv_couponDiscountNum.setText("");
                tv_couponDiscountTxt.setText("到店使用");

                if (!TextUtils.isEmpty(couponObj.discountsMoney)) {
                    tv_couponDiscountNum.setText(DeximalFromatUtil.getInstance().initZKValue(couponObj.discountsMoney));
                }
            } else {
                tv_couponDiscountNum.setText(DeximalFromatUtil.getInstance().initMoneyValue(couponObj.discountsMoney));
                tv_couponDiscountUnit.setText("元");
                tv_couponDiscountTxt.setText("首单立减" + DeximalFromatUtil.getInstance().initMoneyValue(couponObj.discountsMoney) + "元");

                if (TextUtils.equals(couponObj.discountsStatus, "discounts_mj")) {
                    tv_couponDiscountTxt.setText(String.format(Locale.CHINA, "满%s元可用", DeximalFromatUtil.getInstance().initMoneyValue(couponObj.discountsCondition)));
                }
            }
            // Card ids follow position, 0 to 2.
            couponItem.setId(i);
            couponItem.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An empty user id is treated as signed out.
                    if (TextUtils.isEmpty(MUserManager.Companion.getInstance().getUserId())) {
                        URouterOperate.getInstance().startActivity("tech.galvirix.login.ui.activity.LoginLoginActivity", mContext);
                    } else {
                        Intent intent = new Intent(mContext, StoreCouponInfoActivity.class);
                        // The coupon, including the shopPic set above, travels as the M_OBJ extra.
                        intent.putExtra("M_OBJ", couponObj);
                        mContext.startActivity(intent);
                    }
                }
            });

            coupons_root_view.addView(couponItem);
        }
    }

}

/*
 * Renders a list of goods coupons, one inflated row per coupon. A row shows the amount,
 * minimum-spend condition, scope and validity period, plus a "use" button. initView stores the
 * callback and refills the rows. The use buttons report the chosen coupon, and the close control
 * calls cancel, through the same stored callback.
 */
package tech.galvirix.ecommerce.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.util.UTimeUtil;

import java.util.List;
import java.util.Locale;

import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.GoodsCouponObj;

public class GoodsCouponListView extends LinearLayout {

    private Context mContext;
    private LinearLayout ll_childRootView;
    /**
     * Set only by initView. Until then, the close and use clicks do nothing.
     */
    private CouponSelectInter mCouponSelectInter;

    public GoodsCouponListView(Context context) {
        this(context, null);
    }

    public GoodsCouponListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCouponListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        View childRootView = View.inflate(context, R.layout.view_goods_coupon, null);
        ll_childRootView = (LinearLayout) childRootView.findViewById(R.id.ll_childRootView);

        View v_dialogClose = childRootView.findViewById(R.id.v_dialogClose);

        // The close listener reads the field on each click, so it uses whatever callback the
        // latest initView stored.
        v_dialogClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCouponSelectInter != null) {
                    mCouponSelectInter.cancel();
                }
            }
        });

        this.addView(childRootView);
    }

    /**
     * Returns this view so the caller can place it directly. Each call drops all previous rows. A
     * null or empty list leaves no rows but still stores the callback.
     */
    public View initView(List<GoodsCouponObj> couponInfoS, CouponSelectInter couponSelectInter) {
        mCouponSelectInter = couponSelectInter;
        ll_childRootView.removeAllViews();

        if (couponInfoS == null || couponInfoS.isEmpty()) {
            return this;
        }

        for (GoodsCouponObj info : couponInfoS) {
            View childRootView = View.inflate(mContext, R.layout.view_goods_coupon_child, null);

            TextView tv_useCouponPrice = childRootView.findViewById(R.id.tv_useCouponPrice);
            TextView tv_useCouponConditions = childRootView.findViewById(R.id.tv_useCouponConditions);
            TextView tv_userCouponScope = childRootView.findViewById(R.id.tv_userCouponScope);
            TextView tv_userCouponTime = childRootView.findViewById(R.id.tv_userCouponTime);
            TextView tv_useCoupon = childRootView.findViewById(R.id.tv_useCoupon);

            initCouponViewData(
                    tv_useCouponPrice,
                    tv_useCouponConditions,
                    tv_userCouponScope,
                    tv_userCouponTime,
                    info
            );

            initCouponUserEvent(tv_useCoupon, info);

            ll_childRootView.addView(childRootView);
        }

        return this;
    }

    private void initCouponViewData(TextView tv_useCouponPrice, TextView tv_useCouponConditions,
                                    TextView tv_userCouponScope, TextView tv_userCouponTime, GoodsCouponObj couponInfo) {

        tv_useCouponPrice.setText(couponInfo.total_amount);
        // The condition is put into a fixed "满…使用" template; for example, conditions "100" reads
        // 满100使用.
        tv_useCouponConditions.setText(String.format(Locale.CHINA, "满%s使用", couponInfo.conditions));

        // An empty type name falls back to a fixed general-scope text.
        tv_userCouponScope.setText(TextUtils.isEmpty(couponInfo.type_name) ? "适用于部分商品" : couponInfo.type_name);

        // If either time is missing, the validity line is left as the layout defines it.
        if (TextUtils.isEmpty(couponInfo.from_time) || TextUtils.isEmpty(couponInfo.end_time)) return;

        // Appending "000" turns a seconds value into milliseconds, for example "1234" into
        // 1234000. A value that is not numeric makes Long.valueOf throw NumberFormatException.
        String startTime = UTimeUtil.getTimeStr(Long.valueOf(couponInfo.from_time + "000"), "yyyy.MM.dd");
        String endTime = UTimeUtil.getTimeStr(Long.valueOf(couponInfo.end_time + "000"), "yyyy.MM.dd");

        tv_userCouponTime.setText(String.format(Locale.CHINA, "%s-%s过期", startTime, endTime));
    }

    private void initCouponUserEvent(TextView tv_useCoupon, final GoodsCouponObj couponObj) {
        tv_useCoupon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button's listener holds its own coupon object, so the callback gets the
                // exact coupon of the tapped row.
                if (mCouponSelectInter != null) {
                    mCouponSelectInter.selectEvent(couponObj);
                }
            }
        });
    }

    public interface CouponSelectInter {

        void selectEvent(GoodsCouponObj couponObj);

        void cancel();
    }

}

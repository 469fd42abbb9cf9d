/*
 * Binds store coupon rows. Each row shows the validity date range, whether the coupon covers all
 * goods or only chosen goods, and either a discount rate or a money amount with its usage text.
 * lpgetView inflates a row and tags it with a new ViewHolder the first time, then reuses that
 * holder. It passes the coupon at that position to inintViewHolder, which sets every field.
 */
package tech.galvirix.ecommerce.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.ecommerce.R;
import tech.galvirix.ecommerce.bean.StoreCouponObj;
import tech.galvirix.ecommerce.util.DeximalFromatUtil;

public class StoreCouponAdapter extends LKBaseAdapter<StoreCouponObj> {

    /**
     * This holds the same list object the constructor received; lpgetView reads coupons from here.
     */
    public List<StoreCouponObj> list;
    public LayoutInflater mInflater;
    public StoreCouponAdapter(ArrayList<StoreCouponObj> objList, Activity activity) {
        super(objList, activity);
        this.list = objList;
        mInflater = LayoutInflater.from(activity);
    }

    @Override protected View lpgetView(int position, View convertView, ViewGroup parent) {
        final StoreCouponObj obj = list.get(position);
        final ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.adapter_store_coupon, null);
            viewHolder = new ViewHolder();

            viewHolder.tv_couponNum = (TextView) convertView.findViewById(R.id.tv_couponDiscountNum);
            viewHolder.tv_couponUnit = (TextView) convertView.findViewById(R.id.tv_couponDiscountUnit);
            viewHolder.tv_couponTxt = (TextView) convertView.findViewById(R.id.tv_couponDiscountTxt);
            viewHolder.tv_goodsRange = (TextView) convertView.findViewById(R.id.tv_couponDiscountRange);
            viewHolder.tv_timeRange = (TextView) convertView.findViewById(R.id.tv_timeRange);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        inintViewHolder(obj, viewHolder);
        return convertView;
    }

    private class ViewHolder  {
        private TextView tv_couponNum;
        private TextView tv_couponUnit;
        private TextView tv_couponTxt;
        private TextView tv_goodsRange;
        private TextView tv_timeRange;
    }

    /**
     * Every branch sets the number, unit and text views, so a recycled row never shows a previous
     * coupon's values.
     */
    private void inintViewHolder(final StoreCouponObj obj, final ViewHolder viewHolder) {

        String startTimeStr = UTimeUtil.getTimeStr(obj.startTime, "yyyy-MM-dd");
        String endTimeStr = UTimeUtil.getTimeStr(obj.endTime, "yyyy-MM-dd");
        // The two day-precision dates are joined with 至, meaning "to"; Locale.CHINA fixes how
        // String.format renders the result.
        viewHolder.tv_timeRange.setText(String.format(Locale.CHINA, "%s至%s", startTimeStr, endTimeStr));
        viewHolder.tv_couponNum.setTypeface(MBoTuApplication.mTypeface);

        // A scope of "all_goods" shows "usable on all goods" (全场商品可用); any other value, including
        // null, shows "usable on chosen goods" (指定商品可用).
        if (TextUtils.equals(obj.scope, "all_goods")) {
            viewHolder.tv_goodsRange.setText("全场商品可用");
        } else {
            viewHolder.tv_goodsRange.setText("指定商品可用");
        }

        // "discounts_zk" is a rate coupon: it uses the unit 折 and the in-store text. The number is
        // cleared first and filled only when discountsMoney is non-empty, so an empty value leaves
        // it blank. Every other status shows a yuan amount with first-order text. For
        // "discounts_mj", that text is replaced by the spend threshold from discountsCondition,
        // shown as 满X元可用.
        if (TextUtils.equals(obj.discountsStatus, "discounts_zk")) {
            viewHolder.tv_couponUnit.setText("折");
            viewHolder.tv_couponNum.setText("");
            viewHolder.tv_couponTxt.setText("到店使用");
            if (!TextUtils.isEmpty(obj.discountsMoney)) {
                viewHolder.tv_couponNum.setText(DeximalFromatUtil.getInstance().initZKValue(obj.discountsMoney));
            }
        } else {
            viewHolder.tv_couponNum.setText(DeximalFromatUtil.getInstance().initMoneyValue(obj.discountsMoney));
            viewHolder.tv_couponUnit.setText("元");
            viewHolder.tv_couponTxt.setText("首单立减");
            if (TextUtils.equals(obj.discountsStatus, "discounts_mj")) {
                viewHolder.tv_couponTxt.setText(String.format(Locale.CHINA, "满%s元可用", DeximalFromatUtil.getInstance().initMoneyValue(obj.discountsCondition)));
            }
        }

    }
}

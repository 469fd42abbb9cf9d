/*
 * Binds activity or discount entries to rows of the activity-management list and opens an entry's
 * detail screen on tap. lpgetView reuses the recycled row, gets its ViewHolder from the view tag,
 * and fills in scope, date range and discount value. The value text depends on discountsStatus:
 * discounts_zk takes one branch, and every other status is shown as a money amount, with
 * discounts_mj adding its minimum spend. initLookEvent starts the detail screen through the owning
 * fragment.
 */
package tech.galvirix.pharmacy.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.botulib.MBoTuApplication;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ActivityInfoObj;
import tech.galvirix.pharmacy.enumOperate.DiscountsUseScopeEnum;
import tech.galvirix.pharmacy.service.ShopManageDataOperate;
import tech.galvirix.pharmacy.ui.activity.activitymanager.ActivityInfoActivity;
import tech.galvirix.pharmacy.ui.fragment.ActivityManageListFragment;

public class ActivityManageListAdapter extends LKBaseAdapter<ActivityInfoObj> {
    /**
     * Fragment that starts the detail screen, so its onActivityResult receives request code 1002.
     */
    private ActivityManageListFragment mActivityManageListFragment;

    public ActivityManageListAdapter(ArrayList<ActivityInfoObj> objList, Activity activity, ActivityManageListFragment activityManageListFragment) {
        super(objList, activity);
        this.mActivityManageListFragment = activityManageListFragment;
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout is inflated only when there is no view to reuse; otherwise every
            // field is overwritten below.
            convertView = View.inflate(mActivity, R.layout.adapter_activitymanage, null);
        }
        ActivityInfoObj activityInfoObj = mObjList.get(position);
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        String scope = activityInfoObj.scope;
        // Any scope other than the ALL_GOODS type shows the specified-goods label.
        boolean allGoods = TextUtils.equals(DiscountsUseScopeEnum.ALL_GOODS.useScopeType, scope);
        viewHolder.tv_discountName.setText(allGoods ? "全场商品可用" : "指定商品");


        String startTimeStr = UTimeUtil.getTimeStr(activityInfoObj.startTime, "yyyy-MM-dd");
        String endTimeStr = UTimeUtil.getTimeStr(activityInfoObj.endTime, "yyyy-MM-dd");
        // Both times are formatted as yyyy-MM-dd and joined with 至.
        viewHolder.tv_discountTime.setText(String.format(Locale.CHINA, "%s至%s", startTimeStr, endTimeStr));

        //初始化数字
        viewHolder.tv_discountValue.setTypeface(MBoTuApplication.mTypeface);
        //判断是折扣还是减钱
        if (TextUtils.equals(activityInfoObj.discountsStatus, "discounts_zk")) {
            //折
            viewHolder.tv_discountValueType.setText("折");
            // Cleared first because a recycled row may still show the previous item's value; it
            // stays empty when discountsMoney is empty.
            viewHolder.tv_discountValue.setText("");
            viewHolder.tv_discountValueDes.setText("到店使用");
            if (!TextUtils.isEmpty(activityInfoObj.discountsMoney)) {
                String moneyValue = ShopManageDataOperate.getInstance().initZKValue(activityInfoObj.discountsMoney);
                viewHolder.tv_discountValue.setText(moneyValue);
            }
        } else {
            // Every status other than discounts_zk goes through this branch, so an unknown status
            // renders as an amount in 元.
            String moneyValue = ShopManageDataOperate.getInstance().initMoneyValue(activityInfoObj.discountsMoney);
            viewHolder.tv_discountValue.setText(moneyValue);
            //减钱
            viewHolder.tv_discountValueType.setText("元");
            // Default description for a plain reduction; discounts_mj overwrites it with the
            // minimum-spend text just below.
            viewHolder.tv_discountValueDes.setText("首单立减");
            //判断是否是满减 是拼接数据
            if (TextUtils.equals(activityInfoObj.discountsStatus, "discounts_mj")) {
                String meetMoneyValue = ShopManageDataOperate.getInstance().initMoneyValue(activityInfoObj.discountsCondition);
                // discountsCondition holds the threshold and is formatted with the same money
                // helper as the amount.
                viewHolder.tv_discountValueDes.setText(String.format(Locale.CHINA, "满%s元可用", meetMoneyValue));
            }
        }
        // The listener is set on every bind, so a recycled row opens the item it now shows, not
        // the one it first displayed.
        initLookEvent(viewHolder.tv_lookDiscount, activityInfoObj);
        return convertView;
    }

    /**
     * activityInfoObj is final so the click listener can capture it.
     */
    private void initLookEvent(TextView tv_lookDiscount, final ActivityInfoObj activityInfoObj) {
        tv_lookDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the shop id as M_ID and the activity id as M_ID_STANDBY.
                Intent intent = new Intent(mActivity, ActivityInfoActivity.class);
                intent.putExtra("M_ID", activityInfoObj.shopId);
                intent.putExtra("M_ID_STANDBY", activityInfoObj.id);
                // Started through the fragment rather than mActivity, so the result with request
                // code 1002 is delivered to the fragment.
                mActivityManageListFragment.startActivityForResult(intent,
                        1002);
            }
        });
    }


    /**
     * Holds the row's views so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        private TextView tv_discountName;
        private TextView tv_discountTime;
        private TextView tv_discountValue;
        private TextView tv_discountValueType;
        private TextView tv_discountValueDes;
        private TextView tv_lookDiscount;

        private ViewHolder(View convertView) {
            tv_discountValue = (TextView) convertView.findViewById(R.id.tv_discountValue);
            tv_discountValueType = (TextView) convertView.findViewById(R.id.tv_discountValueType);
            tv_discountValueDes = (TextView) convertView.findViewById(R.id.tv_discountValueDes);

            tv_discountName = (TextView) convertView.findViewById(R.id.tv_discountName);

            tv_discountTime = (TextView) convertView.findViewById(R.id.tv_discountTime);

            tv_lookDiscount = (TextView) convertView.findViewById(R.id.tv_lookDiscount);
        }

        /**
         * Reuses the holder stored in the view tag and creates and tags one on the first bind of a
         * new row.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}

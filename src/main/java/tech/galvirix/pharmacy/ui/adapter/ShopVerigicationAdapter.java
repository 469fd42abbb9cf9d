/*
 * Renders verification records grouped one per row, each row a day heading followed by one child
 * view per record in the group. lpgetView picks the heading by comparing the group's time with now
 * and with the same moment a day earlier. initChildViewData then rebuilds the child stack from the
 * group's data list.
 */
package tech.galvirix.pharmacy.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ShopVerigicationObj;

public class ShopVerigicationAdapter extends LKBaseAdapter<ShopVerigicationObj> {

    public ShopVerigicationAdapter(ArrayList<ShopVerigicationObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_shopverigication, null);
        }
        ViewHolder viewHolder = ViewHolder.getHolder(convertView);
        ShopVerigicationObj shopVerigicationObj = mObjList.get(position);

        // Current time in milliseconds, the reference point for today.
        long monDayTime = System.currentTimeMillis();
        // Exactly 24 hours earlier (1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int);
        // the calendar day of this moment counts as yesterday.
        long lastTime = monDayTime - 1000 * 60 * 60 * 24;
        String timeStr;
        // Today is checked first, then yesterday; anything else shows the full date as yyyy.MM.dd.
        if (UTimeUtil.isSameDay(shopVerigicationObj.time, monDayTime)) {
            timeStr = "今天";
        } else if (UTimeUtil.isSameDay(shopVerigicationObj.time, lastTime)) {
            timeStr = "昨天";
        } else {
            timeStr = UTimeUtil.getTimeStr(shopVerigicationObj.time, "yyyy.MM.dd");
        }

        viewHolder.tv_vergicationTime.setText(timeStr);

        // The child list is rebuilt on every bind, which also replaces children left by a recycled
        // row.
        initChildViewData(viewHolder.ll_childViewRoot, shopVerigicationObj.data);
        return convertView;
    }

    private void initChildViewData(LinearLayout ll_childViewRoot, List<ShopVerigicationObj.InnerData> dataList) {
        // Removing first is required, or a recycled row would also show the previous group's
        // records; a null or empty list leaves the container empty.
        ll_childViewRoot.removeAllViews();
        if (dataList != null && !dataList.isEmpty()) {
            for (ShopVerigicationObj.InnerData innerData : dataList) {
                // Each record inflates its own child view, filled with the activity name, the
                // creation date string and the user name.
                View childView = View.inflate(mActivity, R.layout.view_shopverigication_child, null);

                TextView tv_verigicationName = (TextView) childView.findViewById(R.id.tv_verigicationName);
                TextView tv_verigicationTime = (TextView) childView.findViewById(R.id.tv_verigicationTime);
                TextView tv_verigicationUser = (TextView) childView.findViewById(R.id.tv_verigicationUser);

                tv_verigicationName.setText(innerData.activityName);
                tv_verigicationTime.setText(innerData.createDate);
                tv_verigicationUser.setText(innerData.userName);
                ll_childViewRoot.addView(childView);
            }
        }
    }


    /**
     * Caches the heading and the child container through the view tag.
     */
    static class ViewHolder {
        private TextView tv_vergicationTime;
        private LinearLayout ll_childViewRoot;


        private ViewHolder(View convertView) {
            tv_vergicationTime = (TextView) convertView.findViewById(R.id.tv_vergicationTime);
            ll_childViewRoot = (LinearLayout) convertView.findViewById(R.id.ll_childViewRoot);
        }

        static ViewHolder getHolder(View convertView) {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            if (viewHolder == null) {
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}

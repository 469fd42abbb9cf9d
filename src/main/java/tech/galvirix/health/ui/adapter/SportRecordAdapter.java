/*
 * Renders each SportRecordObj as a row with the project name, a picture loaded from its URL, the
 * energyVo text and a check icon visible only when the item's tag flag is set. The row layout is
 * inflated only when no recycled view is given. ViewHolder.getHolder caches the four child views
 * in the view's tag so later binds reuse them.
 */
package tech.galvirix.health.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.ui.view.UImageView;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.SportRecordObj;

public class   SportRecordAdapter extends LKBaseAdapter<SportRecordObj> {

    public SportRecordAdapter(ArrayList<SportRecordObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_sport_record, null);
        }
        // The record's projectName, picture and energyVo are read directly as public fields.
        SportRecordObj obj = mObjList.get(position);
        ViewHolder holder = ViewHolder.getHolder(convertView);
        holder.tv_choose_food_common_name.setText(mObjList.get(position).projectName);
        // Visibility is set on both paths so that a recycled row does not keep the previous item's
        // icon.
        if (obj.isTag()) {
            holder.iv_health_choose_food_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_health_choose_food_select.setVisibility(View.GONE);
        }
        // The picture URL is passed to ULog's e method on every bind, before the image load is
        // requested.
        ULog.INSTANCE.e("图片地址。。。"+mObjList.get(position).picture);
        UImage.getInstance().load(mActivity,  mObjList.get(position).picture, R.mipmap.icon_default_1_1, holder.iv_choose_food_common);
        holder.tv_health_choose_food_wight.setText(mObjList.get(position).energyVo);

        return convertView;
    }

    private static class ViewHolder {
        private UImageView iv_choose_food_common;
        private TextView tv_choose_food_common_name;
        private TextView tv_health_choose_food_wight;
        private ImageView iv_health_choose_food_select;

        private ViewHolder(View convertView) {
            iv_choose_food_common = (UImageView) convertView.findViewById(R.id.iv_choose_food_common);
            tv_choose_food_common_name = (TextView) convertView.findViewById(R.id.tv_choose_food_common_name);
            tv_health_choose_food_wight = (TextView) convertView.findViewById(R.id.tv_health_choose_food_wight);
            iv_health_choose_food_select = (ImageView) convertView.findViewById(R.id.iv_health_choose_food_select);
        }

        /**
         * Creates and tags a holder the first time a given view is bound, and returns the tagged
         * one on later binds.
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

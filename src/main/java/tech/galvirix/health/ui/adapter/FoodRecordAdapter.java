/*
 * Renders each FoodRecordObj as a food row: an image, a name capped at 16 characters, a
 * "specifications/kcal" line and a check icon shown only when the item's tag flag is set. A view
 * is inflated only when no recycled view is supplied, and ViewCommonHolder caches the child views
 * in the view's tag so later binds skip the lookups.
 */
package tech.galvirix.health.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;
import com.android.baselib.ui.view.UImageView;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.FoodRecordObj;

public class FoodRecordAdapter extends LKBaseAdapter<FoodRecordObj> {

    public FoodRecordAdapter(ArrayList<FoodRecordObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_food_record, null);
        }
        ViewCommonHolder holder = ViewCommonHolder.getHolder(convertView);

        FoodRecordObj obj = mObjList.get(position);

        UImage.getInstance().load(mActivity, obj.getItemImage(), R.mipmap.icon_default_1_1, holder.iv_choose_food_common);
        // Names longer than 16 characters are cut to their first 16 and followed by "...", so a
        // 20-character name shows as 19 characters. A name of exactly 16 characters is shown
        // unchanged.
        if (obj.getName().length() > 16) {
            holder.tv_choose_food_common_name.setText(obj.getName().substring(0, 16) + "...");
        } else {
            holder.tv_choose_food_common_name.setText(obj.getName());
        }
        // With specifications "100g" and kcal 52 this line reads "100g/52千卡"; the kcal value is
        // joined to its unit before formatting.
        holder.tv_health_choose_food_wight.setText(
                String.format(
                        "%1$s/%2$s",
                        obj.getSpecifications(),
                        obj.getKcal() + "千卡"
                )
        );
        // Visibility is set in both branches because the view may be recycled from a row whose
        // flag differed.
        if (obj.isTag()) {
            holder.iv_health_choose_food_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_health_choose_food_select.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewCommonHolder {
        private UImageView iv_choose_food_common;
        private TextView tv_choose_food_common_name;
        private TextView tv_health_choose_food_wight;
        private ImageView iv_health_choose_food_select;

        private ViewCommonHolder(View convertView) {
            iv_choose_food_common = (UImageView) convertView.findViewById(R.id.iv_choose_food_common);
            tv_choose_food_common_name = (TextView) convertView.findViewById(R.id.tv_choose_food_common_name);
            tv_health_choose_food_wight = (TextView) convertView.findViewById(R.id.tv_health_choose_food_wight);
            iv_health_choose_food_select = (ImageView) convertView.findViewById(R.id.iv_health_choose_food_select);
        }

        /**
         * Returns the holder stored in the view's tag, creating and attaching one the first time a
         * given view is seen.
         */
        public static ViewCommonHolder getHolder(View convertView) {
            ViewCommonHolder holder = (ViewCommonHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewCommonHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}

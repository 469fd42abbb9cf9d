/*
 * Renders each FoodRecordObj from a food search as a row with its name, a "specifications/kcal"
 * line, an image and a check icon that appears only for items whose tag flag is set. A view is
 * inflated only when no recycled one is passed in. ViewHolder.getHolder attaches the child-view
 * lookups to the view's tag once, so every later bind reuses them.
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

public class FoodSearchAdapter extends LKBaseAdapter<FoodRecordObj> {

    public FoodSearchAdapter(ArrayList<FoodRecordObj> objList, Activity activity) {
        super(objList, activity);
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_search_food, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);

        FoodRecordObj obj = mObjList.get(position);
        // Unlike FoodRecordAdapter, this adapter shows the name in full, without truncation.
        holder.tv_item_food_name.setText(obj.getName());
        // Specifications "1 bowl" with kcal 150 produce "1 bowl/150千卡".
        holder.tv_item_food_wight.setText(
                String.format(
                        "%1$s/%2$s",
                        obj.getSpecifications(),
                        obj.getKcal() + "千卡"
                )
        );

        UImage.getInstance().load(mActivity, obj.getItemImage(), R.mipmap.icon_default_1_1, holder.iv_choose_food_common);

        // Both branches are needed because a recycled row would otherwise keep the icon state of
        // the item it last showed.
        if (obj.isTag()) {
            holder.iv_search_choose_food_select.setVisibility(View.VISIBLE);
        } else {
            holder.iv_search_choose_food_select.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        private TextView tv_item_food_name;
        private TextView tv_item_food_wight;
        private ImageView iv_search_choose_food_select;
        private UImageView iv_choose_food_common;

        private ViewHolder(View convertView) {
            tv_item_food_name = (TextView) convertView.findViewById(R.id.tv_item_food_name);
            tv_item_food_wight = (TextView) convertView.findViewById(R.id.tv_item_food_wight);
            iv_search_choose_food_select = (ImageView) convertView.findViewById(R.id.iv_search_choose_food_select);
            iv_choose_food_common = (UImageView)convertView.findViewById(R.id.iv_choose_food_common);
        }

        /**
         * Every view reaching here was inflated from adapter_search_food, so a missing tag means
         * the lookups have not yet been done for that view.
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

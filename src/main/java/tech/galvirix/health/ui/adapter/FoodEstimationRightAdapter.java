/*
 * Renders each FoodWeightObj as a row with its name, weight text, optional remarks and an image
 * taken from its URL. A recycled view reuses the holder kept in its tag, so findViewById runs only
 * when a row is first inflated. Every field is rewritten on each bind.
 */
package tech.galvirix.health.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;

import java.util.ArrayList;

import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.FoodWeightObj;

public class FoodEstimationRightAdapter extends LKBaseAdapter<FoodWeightObj> {

    public FoodEstimationRightAdapter(ArrayList<FoodWeightObj> objList, Activity activity) {
        super(objList, activity);
    }


    @Override
    protected View lpgetView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse, so the layout is inflated, its four
        // child views are looked up once, and the holder is stored in the tag for later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.adapter_foodd_estimation_right, null);
            holder.tv_fera_foodname = (TextView) convertView.findViewById(R.id.tv_fera_foodname);
            holder.tv_fera_hint = (TextView) convertView.findViewById(R.id.tv_fera_hint);
            holder.tv_fera_company = (TextView) convertView.findViewById(R.id.tv_fera_company);
            holder.iv_fera_image = (ImageView) convertView.findViewById(R.id.iv_fera_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_fera_foodname.setText(mObjList.get(position).getName());
        holder.tv_fera_hint.setText(mObjList.get(position).getWeight());
        String remarks = mObjList.get(position).getRemarks();
        // Remarks are written only when they are non-null and contain a non-whitespace character;
        // null or blank remarks clear tv_fera_company.
        if (remarks!=null && remarks.trim().length()>0){
            holder.tv_fera_company.setText(remarks);
        } else {
            holder.tv_fera_company.setText("");
        }
        // On every bind, UImage.load receives the item's image URL, the icon_default_1_1 mipmap
        // resource and the row's ImageView, just as the text fields are set on every bind.
        UImage.getInstance().load(mActivity, mObjList.get(position).getImageUrl(), R.mipmap.icon_default_1_1, holder.iv_fera_image);
        return convertView;
    }

    class ViewHolder {
        TextView tv_fera_foodname;
        TextView tv_fera_hint;
        TextView tv_fera_company;
        ImageView iv_fera_image;
    }

}

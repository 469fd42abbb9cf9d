/*
 * Lists body parts and highlights the one selected in the hosting SymptomsChoiceActivity by
 * comparing each item with that activity's mPartId and mPartName fields. The selected row shows
 * the marker view with its own background and text colours, and the others hide the marker. The
 * holder is built on first inflation and reused from the tag afterwards.
 */
package tech.galvirix.aiinquiry.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.BodyPartObj;
import tech.galvirix.aiinquiry.ui.activity.SymptomsChoiceActivity;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;

/**
 * 人体部位列表适配器
 */
public class BodyPartAdapter extends LKBaseAdapter<BodyPartObj> {

    public BodyPartAdapter(ArrayList<BodyPartObj> bodyPartObjs, Activity activity) {
        super(bodyPartObjs, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are looked up only on first inflation; recycled rows reuse the holder from
        // the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mActivity, R.layout.adapter_body_part_item, null);
            holder.tv_partName = convertView.findViewById(R.id.tv_partName);
            holder.view_select = convertView.findViewById(R.id.view_select);
            holder.ll_bodyPartBg = convertView.findViewById(R.id.ll_bodyPartBg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A row counts as selected only when both id and partName match the activity's fields.
        // mActivity must be a SymptomsChoiceActivity, or these casts fail.
        BodyPartObj bodyPartObj = mObjList.get(position);
        //判断是否选中
        if (TextUtils.equals(((SymptomsChoiceActivity) mActivity).mPartId, bodyPartObj.id) && TextUtils.equals(((SymptomsChoiceActivity) mActivity).mPartName, bodyPartObj.partName)) {
            holder.view_select.setVisibility(View.VISIBLE);
            holder.ll_bodyPartBg.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.tv_partName.setTextColor(Color.parseColor("#FF6A00"));
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned. Both
            // branches set all three properties, so a recycled row never keeps the previous item's
            // styling.
            holder.view_select.setVisibility(View.INVISIBLE);
            holder.ll_bodyPartBg.setBackgroundColor(Color.parseColor("#F6F6F6"));
            holder.tv_partName.setTextColor(Color.parseColor("#373737"));
        }
        holder.tv_partName.setText(bodyPartObj.partName);

        return convertView;
    }

    class ViewHolder {
        private TextView tv_partName;              //部位名字
        private View view_select;                  //选中
        private LinearLayout ll_bodyPartBg;        //背景颜色
    }
}

/*
 * Shows each SymptomObj as a tappable text chip and lets the user toggle whether it is selected.
 * The isSelect flag on each data object is the shared state: lpgetView paints the chip orange on a
 * tinted background when the flag is set and dark grey with no background when it is not. A tap
 * flips the flag, repaints the same chip at once and then reports the item and its position to the
 * registered listener. A ViewHolder kept in the row's tag saves looking up the text view again
 * when rows are recycled.
 */
package tech.galvirix.aiinquiry.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.SymptomObj;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;

public class SymptomsAdapter extends LKBaseAdapter<SymptomObj> {

    /**
     * 数据集合
     */
    private ArrayList<SymptomObj> mBojList;
    /**
     * item点击事件
     */
    private ItemOnClickListener mItemOnClickListener;

    public SymptomsAdapter(ArrayList<SymptomObj> objList, Activity activity) {
        super(objList, activity);
        // Holds the caller's list itself, not a copy, so changes made to it in place show up the
        // next time rows are drawn.
        this.mBojList = objList;
    }

    @Override
    protected View lpgetView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_body_symptoms_item, null);
        }
        final ViewHolder holder = ViewHolder.getHolder(convertView);
        final SymptomObj bodyPartObj = mBojList.get(position);
        holder.tv_symptomsName.setText(bodyPartObj.symptomName);

        // Both branches set colour and background because a recycled row may still carry the
        // previous item's selected look.
        if (bodyPartObj.isSelect) {
            holder.tv_symptomsName.setTextColor(Color.parseColor("#FF6A00"));
            holder.tv_symptomsName.setBackgroundResource(R.drawable.m_shape_corners_17_solid_fff3eb);

        } else {
            holder.tv_symptomsName.setTextColor(Color.parseColor("#373737"));
            holder.tv_symptomsName.setBackgroundResource(0);
        }

        holder.tv_symptomsName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is changed on the data object so the choice survives scrolling and
                // recycling. The chip is repainted directly here because no notifyDataSetChanged
                // is issued.
                bodyPartObj.isSelect = !bodyPartObj.isSelect;
                if (bodyPartObj.isSelect) {
                    holder.tv_symptomsName.setTextColor(Color.parseColor("#FF6A00"));
                    holder.tv_symptomsName.setBackgroundResource(R.drawable.m_shape_corners_17_solid_fff3eb);
                } else {
                    holder.tv_symptomsName.setTextColor(Color.parseColor("#373737"));
                    holder.tv_symptomsName.setBackgroundResource(0);
                }
                // Called without a null check, so setmItemOnClickListener must run before the
                // first tap.
                mItemOnClickListener.itemOnClickListener(bodyPartObj, position);
            }
        });
        return convertView;
    }

    /**
     * 设置item点击事件
     *
     * @param listener 监听器
     */
    public void setmItemOnClickListener(ItemOnClickListener listener) {
        this.mItemOnClickListener = listener;
    }

    public interface ItemOnClickListener {
        /**
         * item点击事件
         *
         * @param item     item数据对象
         * @param position item位置
         */
        void itemOnClickListener(SymptomObj item, int position);
    }

    /**
     * 列表item缓存类
     */
    static class ViewHolder {
        private TextView tv_symptomsName;

        private ViewHolder(View convertView) {
            this.tv_symptomsName = convertView.findViewById(R.id.tv_symptomsName);
        }

        /**
         * Builds a holder and attaches it the first time a row view is seen, and reuses it from
         * the tag on later calls with the same recycled view.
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

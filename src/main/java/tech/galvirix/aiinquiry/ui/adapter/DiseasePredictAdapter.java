/*
 * Binds AiInquiryResultObj items to rows of adapter_disease_predict_item, showing a probability
 * text, the disease name and its description. ViewHolder.getHolder caches the three text views in
 * the row tag. The adapter also declares an ItemOnClickListener callback type, and
 * setmItemOnClickListener stores one in a field.
 */
package tech.galvirix.aiinquiry.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.AiInquiryResultObj;
import tech.galvirix.aiinquiry.bean.SymptomObj;
import tech.galvirix.aiinquiry.service.InquiryDataOperate;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;

/**
 * AI问诊——疾病预测列表适配器
 */
public class DiseasePredictAdapter extends LKBaseAdapter<AiInquiryResultObj> {

    private ItemOnClickListener mItemOnClickListener;          //点击事件

    public DiseasePredictAdapter(ArrayList<AiInquiryResultObj> mObj, Activity activity) {
        super(mObj, activity);
    }

    @Override
    protected View lpgetView(final int position, View convertView, final ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_disease_predict_item, null);
        }
        ViewHolder holder = ViewHolder.getHolder(convertView);
        AiInquiryResultObj aiInquiryResultObj = mObjList.get(position);

        // The raw probability becomes display text through InquiryDataOperate's getProbability;
        // this adapter adds no formatting of its own.
        holder.tv_diseaseChance.setText(InquiryDataOperate.getInstance().getProbability(aiInquiryResultObj.probability));
        holder.tv_diseaseName.setText(aiInquiryResultObj.disease_name);
        holder.tv_diseaseDis.setText(aiInquiryResultObj.disease_info);

        return convertView;
    }

    static class ViewHolder {
        private TextView tv_diseaseChance;        //疾病可能性
        private TextView tv_diseaseName;          //疾病名称
        private TextView tv_diseaseDis;           //描述

        private ViewHolder(View v) {
            tv_diseaseChance = v.findViewById(R.id.tv_diseaseChance);
            tv_diseaseName = v.findViewById(R.id.tv_diseaseName);
            tv_diseaseDis = v.findViewById(R.id.tv_diseaseDis);
        }

        /**
         * Builds the holder on the first bind of a row view and returns the one cached in its tag
         * afterwards.
         */
        private static ViewHolder getHolder(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder(v);
                v.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Callback type that carries a SymptomObj and a row position.
     */
    public interface ItemOnClickListener {
        void itemOnClickListener(SymptomObj obj, int position);
    }

    /**
     * Replaces any listener set before; passing null clears the field.
     */
    public void setmItemOnClickListener(ItemOnClickListener itemOnClickListener) {
        this.mItemOnClickListener = itemOnClickListener;
    }
}

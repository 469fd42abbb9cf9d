/*
 * Binds MedicineObj items to rows of adapter_aiinquiry_advice_medicine, showing each drug's name
 * beside an image that is loaded with a fixed default picture. lpgetView inflates a row only when
 * no recycled view is passed in. ViewHolder.getHolder stores the child views in the row's tag, so
 * recycled rows skip findViewById.
 */
package tech.galvirix.aiinquiry.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselib.image.UImage;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.MedicineObj;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;

/**
 * AI问诊——用药建议——药品列表——适配器
 */
public class AiInquiryAdviceMedicineAdapter extends LKBaseAdapter<MedicineObj> {

    public AiInquiryAdviceMedicineAdapter(ArrayList<MedicineObj> mObj, Activity activity) {
        super(mObj, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_aiinquiry_advice_medicine, null);
        }

        MedicineObj medicineObj = mObjList.get(position);
        // Only drug_name is taken from the item; the image call does not read medicineObj.
        ViewHolder holder = ViewHolder.getHolder(convertView);

        //图片
        UImage.getInstance().load(mActivity, "", R.mipmap.icon_default_5_4, holder.iv_medicineImg);
        holder.tv_medicineName.setText(medicineObj.drug_name);

        return convertView;
    }

    static class ViewHolder {
        private ImageView iv_medicineImg;          //药品图片
        private TextView tv_medicineName;          //药品名字

        private ViewHolder(View v) {
            iv_medicineImg = (ImageView) v.findViewById(R.id.iv_medicineImg);
            tv_medicineName = (TextView) v.findViewById(R.id.tv_medicineName);
        }

        /**
         * On the first call for a row, this creates the holder and stores it as the view's tag.
         * Later calls on the same recycled view return that cached holder.
         */
        public static ViewHolder getHolder(View v) {
            ViewHolder holder = (ViewHolder) v.getTag();
            if (holder == null) {
                holder = new ViewHolder(v);
                v.setTag(holder);
            }

            return holder;
        }
    }
}

/*
 * Shows past inquiry records grouped under date headers. Each row holds the person's name, gender
 * and age, and the first predicted disease. Each row's two buttons open
 * AiInquiryAdviceListActivity. The buttons pass M_TAG 0 or 1 and a list holding the record's first
 * disease. Rows are recycled, so the header visibility, texts and click listeners are all reset on
 * every bind.
 */
package tech.galvirix.aiinquiry.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.AiInquiryRecordObj;
import tech.galvirix.aiinquiry.bean.DiseaseForAdviceObj;
import tech.galvirix.aiinquiry.ui.activity.AiInquiryAdviceListActivity;
import tech.galvirix.botulib.ui.adapter.LKBaseAdapter;

/**
 * AI问诊——问诊记录列表适配器
 */
public class AiInquiryRecordAdapter extends LKBaseAdapter<AiInquiryRecordObj> {

    public AiInquiryRecordAdapter(ArrayList<AiInquiryRecordObj> mObj, Activity activity) {
        super(mObj, activity);
    }

    @Override
    protected View lpgetView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.adapter_aiinquiry_record, null);
        }

        AiInquiryRecordObj recordObj = mObjList.get(position);
        ViewHolder holder = ViewHolder.getHolder(convertView);

        // The date header appears on row 0 and on any row whose createDate differs from the row
        // before. Dates A, A, B show headers on rows 0 and 2. Records with equal dates must be
        // next to each other for the grouping to hold.
        holder.tv_recordTime.setText(recordObj.createDate);

        //时间分组逻辑
        if (position == 0) {
            holder.ll_recordTime.setVisibility(View.VISIBLE);
        } else {
            AiInquiryRecordObj nowObj = mObjList.get(position - 1);
            if (TextUtils.equals(nowObj.createDate, recordObj.createDate)) {
                holder.ll_recordTime.setVisibility(View.GONE);
            } else {
                holder.ll_recordTime.setVisibility(View.VISIBLE);
            }
        }
        //问诊人信息
        holder.tv_inquiryName.setText(recordObj.name);
        // Only "0" shows 女; any other value, null included, shows 男.
        String gender = TextUtils.equals("0", recordObj.gender) ? "女" : "男";
        holder.tv_inquiryGenderAndAge.setText(String.format(Locale.CHINA, "%s %s岁", gender, recordObj.age));
        //问诊结果
        try {
            // Shows the first result's disease name; a null or empty result list throws here, and
            // the catch leaves the text blank.
            holder.tv_inquiryResult.setText(recordObj.result.get(0).diseaseName);
        } catch (Exception e) {
            holder.tv_inquiryResult.setText("");
        }

        //药品点击事件
        initOnClickEvent(holder.tv_adviceMedicine, holder.tv_advicePharmacy, recordObj);

        return convertView;
    }

    static class ViewHolder {
        public LinearLayout ll_recordTime;      //时间区域
        public TextView tv_recordTime;          //记录时间
        public TextView tv_inquiryName;         //问诊人姓名
        public TextView tv_inquiryGenderAndAge; //性别，年龄
        public TextView tv_inquiryResult;       //问诊结果
        public TextView tv_adviceMedicine;      //查看推荐药品
        public TextView tv_advicePharmacy;      //查看推荐药房

        private ViewHolder(View v) {
            ll_recordTime = (LinearLayout) v.findViewById(R.id.ll_recordTime);
            tv_recordTime = (TextView) v.findViewById(R.id.tv_recordTime);

            tv_inquiryName = (TextView) v.findViewById(R.id.tv_inquiryName);
            tv_inquiryGenderAndAge = (TextView) v.findViewById(R.id.tv_inquiryGenderAndAge);
            tv_inquiryResult = (TextView) v.findViewById(R.id.tv_inquiryResult);
            tv_adviceMedicine = (TextView) v.findViewById(R.id.tv_adviceMedicine);
            tv_advicePharmacy = (TextView) v.findViewById(R.id.tv_advicePharmacy);
        }

        /**
         * Creates the holder once per row view and keeps it in the tag, and reuses it when that
         * view is recycled.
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

    /**
     * 设置点击事件
     * 1.患病后，查看推荐药品
     * 2.患病后，查看推荐药房
     */
    private void initOnClickEvent(TextView tv_adviceMedicine, TextView tv_advicePharmacy, final AiInquiryRecordObj recordObj) {
        // Both listeners are replaced on every bind, and each captures the record of the row it
        // was bound for.
        tv_adviceMedicine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看推荐药品
                //数据
                ArrayList<DiseaseForAdviceObj> objs = new ArrayList<>();
                ArrayList<AiInquiryRecordObj.RusultObj> results = recordObj.result;
                // At most one disease is passed, taken from the first result. With no results an
                // empty list is still sent and the activity opens anyway.
                if (results != null && !results.isEmpty()) {
                    AiInquiryRecordObj.RusultObj result = results.get(0);
                    objs.add(new DiseaseForAdviceObj(result.diseaseId, result.diseaseName));
                }
                //页面跳转
                Intent intent = new Intent(mActivity, AiInquiryAdviceListActivity.class);
                // M_TAG tells the two buttons apart: 0 here for medicines and 1 in the pharmacy
                // listener, while both send the same kind of M_OBJS list.
                intent.putExtra("M_TAG", 0);
                intent.putParcelableArrayListExtra("M_OBJS", objs);
                mActivity.startActivity(intent);
            }
        });

        tv_advicePharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //查看推荐药房
                //数据
                ArrayList<DiseaseForAdviceObj> objs = new ArrayList<>();
                ArrayList<AiInquiryRecordObj.RusultObj> results = recordObj.result;
                // Builds the same single-disease list as the medicine button.
                if (results != null && !results.isEmpty()) {
                    AiInquiryRecordObj.RusultObj result = results.get(0);
                    objs.add(new DiseaseForAdviceObj(result.diseaseId, result.diseaseName));
                }
                //页面跳转
                Intent intent = new Intent(mActivity, AiInquiryAdviceListActivity.class);
                intent.putExtra("M_TAG", 1);
                intent.putParcelableArrayListExtra("M_OBJS", objs);
                mActivity.startActivity(intent);
            }
        });
    }
}

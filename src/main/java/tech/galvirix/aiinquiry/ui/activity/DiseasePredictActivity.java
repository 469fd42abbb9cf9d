/*
 * Shows the prediction results passed in as M_OBJS. The first entry fills the top summary with
 * department, name, probability and info, and every later entry goes into the list below. Tapping
 * the summary opens the introduction for the first entry. Tapping a list row opens the
 * introduction for that row, and both pass the disease id and name as M_ID and M_DES. The list
 * heading appears only when there is more than one result.
 */
package tech.galvirix.aiinquiry.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.AiInquiryResultObj;
import tech.galvirix.aiinquiry.service.InquiryDataOperate;
import tech.galvirix.aiinquiry.ui.AiInquiryBaseActivity;
import tech.galvirix.aiinquiry.ui.adapter.DiseasePredictAdapter;
import tech.galvirix.botulib.ui.view.other.JniTopBar;

/**
 * 疾病预测结果
 */
public class DiseasePredictActivity extends AiInquiryBaseActivity {
    private TextView tv_technicalOffices;
    private TextView tv_diseaseName;
    private TextView tv_diseaseChance;
    private TextView tv_diseaseInfo;
    private RelativeLayout rl_goDiseaseInfo;
    private ListView lv_predict;
    private TextView tv_otherTitle;
    private JniTopBar jb_predictTitle;
    private DiseasePredictAdapter adapter;
    /**
     * Holds the results after the first, so list position 0 is result index 1.
     */
    private ArrayList<AiInquiryResultObj> mData = new ArrayList<>();
    /**
     * The full result list as received; index 0 is the headline prediction.
     */
    ArrayList<AiInquiryResultObj> mAiInquiryResultObj;
    @Override
    protected int onLayoutResID() {
        return R.layout.activity_disease_predict;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mAiInquiryResultObj = getIntent().getParcelableArrayListExtra("M_OBJS");
        // With no results, nothing is filled and no adapter is set on the list.
        if(mAiInquiryResultObj.size() > 0){
            adapter = new DiseasePredictAdapter(mData,this);
            // A null department shows as an empty string after the label.
            tv_technicalOffices.setText(String.format(Locale.CHINA,"建议科室:　 %s", (null == mAiInquiryResultObj.get(0).departments ? "" : mAiInquiryResultObj.get(0).departments)));
            tv_diseaseName.setText(mAiInquiryResultObj.get(0).disease_name);
            // The numeric probability is turned into display text by InquiryDataOperate, as on the
            // detail screen.
            tv_diseaseChance.setText(InquiryDataOperate.getInstance().getProbability(mAiInquiryResultObj.get(0).probability));
            tv_diseaseInfo.setText(mAiInquiryResultObj.get(0).disease_info);
            if(mAiInquiryResultObj.size() > 1){
                mData.clear();
                // Copies indices 1 to n-1; for example, 3 results give 2 list rows, holding
                // results 1 and 2.
                for (int i = 0; i < mAiInquiryResultObj.size(); i++) {
                    if (i > 0){
                        mData.add(mAiInquiryResultObj.get(i));
                    }
                }
                adapter.notifyDataSetChanged();
                tv_otherTitle.setVisibility(View.VISIBLE);
            }else{
                // With a single result the list stays empty, so its heading is hidden.
                tv_otherTitle.setVisibility(View.GONE);
            }
            // The adapter is set after mData is filled, so the list shows the remaining results at
            // once.
            lv_predict.setAdapter(adapter);
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jb_predictTitle.setTitle("疾病预测结果");
        jb_predictTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jb_predictTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        lv_predict.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DiseasePredictActivity.this,DiseaseIntroductionActivity.class);
                // position indexes mData, which already leaves out the headline result.
                intent.putExtra("M_ID",mData.get(position).disease_id);
                intent.putExtra("M_DES",mData.get(position).disease_name);
                startActivity(intent);
            }
        });

        rl_goDiseaseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The summary always refers to entry 0, so an empty list opens nothing.
                if (mAiInquiryResultObj.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(DiseasePredictActivity.this,DiseaseIntroductionActivity.class);
                intent.putExtra("M_ID",mAiInquiryResultObj.get(0).disease_id);
                intent.putExtra("M_DES",mAiInquiryResultObj.get(0).disease_name);
                startActivity(intent);
            }
        });
    }
}

/*
 * Shows the details of one inquiry record passed in as M_OBJ and lets the user delete it. initView
 * reads the record and its id. setView then fills the patient fields, the symptom text and one
 * inflated row per diagnosis result, and each row opens the disease introduction screen. The top
 * bar's right button posts a delete request for mDiagnosisId. When onSuccess sees a delete reply
 * with code 200, the id goes back as M_ID with RESULT_OK so the calling list can drop that row. A
 * separate toggle flips isHide to show or collapse an extra section.
 */
package tech.galvirix.aiinquiry.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UJsonUtil;
import com.android.baselib.util.UTimeUtil;

import java.util.List;
import java.util.Locale;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.AiInquiryRecordObj;
import tech.galvirix.aiinquiry.bean.request.DiagnosisDeleteRequestObjJava;
import tech.galvirix.aiinquiry.bean.response.DiagnosisDeleteResponseObj;
import tech.galvirix.aiinquiry.bean.response.InquiryUserResponseObj;
import tech.galvirix.aiinquiry.service.InquiryDataOperate;
import tech.galvirix.aiinquiry.ui.AiInquiryBaseActivity;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.other.JniTopBar;

/**
 * 问诊信息
 */

public class DiagnosisInfoActivity extends AiInquiryBaseActivity {
    private JniTopBar jb_diagnosisTitle;
    /**
     * 是否折叠
     */
    private boolean isHide = false;
    private LinearLayout ll_canHidden;
    private View ll_hiddenClick;
    private TextView tv_canHiddenText;
    private ImageView tv_canHiddenArrow;
    private AiInquiryRecordObj aiInquiryRecordObj;
    private LinearLayout ll_diagnosisView;
    /**
     * Stays empty until a record arrives; while it is empty, rightOnClick sends no delete request.
     */
    private String mDiagnosisId = "";
    private TextView tv_noSymptom;
    private TextView tv_addSymptom;
    private TextView tv_testResults;
    private TextView tv_symptomsName;
    private TextView tv_diagnosisTime;
    private TextView tv_diagnosisAge;
    private TextView tv_diagnosisSex;
    private TextView tv_diagnosisName;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_diagnosis_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The record is read as a serializable extra under M_OBJ. If it is absent, the fields stay
        // unfilled and mDiagnosisId stays empty.
        aiInquiryRecordObj = (AiInquiryRecordObj)getIntent().getSerializableExtra("M_OBJ");
        jb_diagnosisTitle.setTitle("咨询详情");
        jb_diagnosisTitle.setRightTVColor(getResources().getColor(R.color.color_373737));
        jb_diagnosisTitle.setRightTVContent("删除");
        jb_diagnosisTitle.setRightTVFontSize(15);
        jb_diagnosisTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        if (null != aiInquiryRecordObj){
            mDiagnosisId = aiInquiryRecordObj.id;
            setView();
        }

    }

    /**
     * Needs aiInquiryRecordObj to be set; initView calls it only after the null check.
     */
    protected void setView() {
        tv_diagnosisName.setText(aiInquiryRecordObj.name);
        // Gender "0" shows the female label; any other value, including null, shows the male
        // label.
        tv_diagnosisSex.setText(TextUtils.equals(aiInquiryRecordObj.gender,"0") ? "女" : "男");
        // For example, age 35 is formatted as 35 followed by the age suffix.
        tv_diagnosisAge.setText(String.format(Locale.CHINA, "%d岁", aiInquiryRecordObj.age));
        tv_diagnosisTime.setText(UTimeUtil.getTimeStr(aiInquiryRecordObj.timestemp, "yyyy-MM-dd HH:mm"));
        tv_symptomsName.setText(aiInquiryRecordObj.optional);
        if(TextUtils.isEmpty(aiInquiryRecordObj.append)){
            tv_addSymptom.setText("无");
        }else{
            // append holds a JSON array whose entries are joined one per line, with no trailing
            // newline. For example, entries a and b give a, a newline, then b.
            List list = UJsonUtil.parseJson2Obj(aiInquiryRecordObj.append, List.class);
            // A null parse result or an empty array shows the same placeholder as an empty field.
            if (null == list || list.isEmpty()){
                tv_addSymptom.setText("无");
            }else{
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < list.size(); i++) {
                    stringBuilder.append(list.get(i));
                    stringBuilder.append((i == list.size() -1) ? "" : "\n");
                }
                tv_addSymptom.setText(stringBuilder);
            }
        }
        tv_noSymptom.setText(aiInquiryRecordObj.none);
        // The test result line is set to the placeholder here, not to a record field.
        tv_testResults.setText("无");
        // Clears old rows first, so a repeat call does not duplicate the diagnosis list.
        ll_diagnosisView.removeAllViews();
        for (int i = 0; i < aiInquiryRecordObj.result.size(); i++) {
            AiInquiryRecordObj.RusultObj obj = aiInquiryRecordObj.result.get(i);
            View diagnosisView = View.inflate(this, R.layout.view_activity_diagnosis_result, null);
            TextView tv_diseaseChance = (TextView) diagnosisView.findViewById(R.id.tv_diseaseChance);
            TextView tv_diseaseName = (TextView) diagnosisView.findViewById(R.id.tv_diseaseName);
            // probability arrives as a string and is parsed to int before InquiryDataOperate turns
            // it into display text.
            tv_diseaseChance.setText(InquiryDataOperate.getInstance().getProbability(Integer.parseInt(obj.probability)));
            tv_diseaseName.setText(obj.diseaseName);
            initDiagnosisClickEvent(diagnosisView, obj);
            ll_diagnosisView.addView(diagnosisView);
        }
    }

    /**
     * Each row's listener captures its own result, so a tap passes that row's disease id and name
     * as M_ID and M_DES.
     */
    private void initDiagnosisClickEvent(View diagnosisView, final AiInquiryRecordObj.RusultObj rusultObj) {
        diagnosisView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DiagnosisInfoActivity.this, DiseaseIntroductionActivity.class);
                intent.putExtra("M_ID",rusultObj.diseaseId);
                intent.putExtra("M_DES",rusultObj.diseaseName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jb_diagnosisTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
                if(!mDiagnosisId.isEmpty()){
                    deleteDiagnosis();
                }
            }
        });

        ll_hiddenClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isHide starts false. The first tap makes it true, and showHideView then makes
                // ll_canHidden visible and swaps the label and arrow.
                isHide = !isHide;
                showHideView();
            }
        });
    }

    @Override
    protected void onSuccess(String url, MBaseParseObj<?> baseObj) {
        super.onSuccess(url, baseObj);
        if (baseObj instanceof InquiryUserResponseObj){
        }else if (baseObj instanceof DiagnosisDeleteResponseObj) {
            // Only code 200 closes the screen; other codes leave it open with no result set.
            if(baseObj.getCode() == 200){
                Intent intent = new Intent();
                // AiInquiryRecordActivity matches this id to remove the row from its list.
                intent.putExtra("M_ID", mDiagnosisId);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    private void showHideView(){
        if (isHide){
            ll_canHidden.setVisibility(View.VISIBLE);
            tv_canHiddenText.setText("收起");
            tv_canHiddenArrow.setImageResource(R.mipmap.icon_arrow_on);
        }else{
            ll_canHidden.setVisibility(View.GONE);
            tv_canHiddenText.setText("展开");
            tv_canHiddenArrow.setImageResource(R.mipmap.icon_arrow_down);
        }
    }

    private void deleteDiagnosis(){
        DiagnosisDeleteRequestObjJava objJava = new DiagnosisDeleteRequestObjJava();
        objJava.ids = mDiagnosisId;
        // Posts with the loading indicator shown; the reply comes back through onSuccess.
        UNetRequest.getInstance().post(AiInquiryApi.API_INTERROGATIONRECORDDELETE, objJava, DiagnosisDeleteResponseObj.class, true, this);
    }
}

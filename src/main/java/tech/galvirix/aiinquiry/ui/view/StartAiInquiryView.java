/*
 * Runs the opening questionnaire of an AI inquiry inside AiInquiryActivity and renders each
 * question and answer as a row in ll_userDataView. Tapping start leads either to a saved-user
 * picker or to a gender dialog and then an age dialog, and female-coded users aged 16 to 60 then
 * get a pregnancy question. Each dialog callback records its answer and calls the next step, so
 * the steps always run in that order. After the last step the triage entry appears, and it
 * launches SymptomsChoiceActivity with request code 1001. The host activity must forward results
 * to onActivityResult and drive restarts through againStartInquiry.
 */
package tech.galvirix.aiinquiry.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.InquiryUserObj;
import tech.galvirix.aiinquiry.bean.inquiry.AiInquiryObj;
import tech.galvirix.aiinquiry.service.InquiryDataOperate;
import tech.galvirix.aiinquiry.ui.activity.AiInquiryActivity;
import tech.galvirix.aiinquiry.ui.activity.AiInquiryRecordActivity;
import tech.galvirix.aiinquiry.ui.activity.SymptomsChoiceActivity;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;

public class StartAiInquiryView extends LinearLayout implements View.OnClickListener {
    private AiInquiryActivity mAiInquiryActivity;
    private LinearLayout ll_userDataView;
    private View v_inquirySelect,v_startInquiryDes,v_classifyList,tv_classifyList;
    /**
     * Saved inquiry users set through initInquiryUserData; when this list is empty, the flow skips
     * the user picker and asks for gender and age directly.
     */
    private List<InquiryUserObj> mInquiryUserObj = new ArrayList<>();
    /**
     * Every question and answer object, in the order it was asked; in this class only
     * againStartInquiry clears it.
     */
    private List<AiInquiryObj> mAiInquiryObjs = new ArrayList<>();

    //用户输入的姓名
    public String mNameId = "",mName = "";
    //用户输入的年龄
    public int mAge = 0;
    //用户输入性别 0为女，1为男
    public int mGender = 0;
    //是否怀孕  0为没怀孕，1为已怀孕
    public int mPregnancy = 0;

    public StartAiInquiryView(Context context) {
        this(context,null);
    }
    public StartAiInquiryView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StartAiInquiryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The constructor casts its context, so this view can only be inflated inside
        // AiInquiryActivity; any other context throws ClassCastException.
        mAiInquiryActivity = (AiInquiryActivity) context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mAiInquiryActivity,R.layout.view_start_aiinquiry,null);
        View ll_tutu = view.findViewById(R.id.ll_tutu);
        View ll_doctor = view.findViewById(R.id.ll_doctor);
        v_inquirySelect = view.findViewById(R.id.v_inquirySelect);
        TextView tv_startInquiry = view.findViewById(R.id.tv_startInquiry);
        View tv_inquiryRecord = view.findViewById(R.id.tv_inquiryRecord);
        v_startInquiryDes = view.findViewById(R.id.v_startInquiryDes);
        ll_userDataView = view.findViewById(R.id.ll_userDataView);
        v_classifyList = view.findViewById(R.id.v_classifyList);
        tv_classifyList= view.findViewById(R.id.tv_classifyList);
        ll_tutu.setOnClickListener(this);
        ll_doctor.setOnClickListener(this);
        tv_startInquiry.setOnClickListener(this);
        tv_inquiryRecord.setOnClickListener(this);
        tv_classifyList.setOnClickListener(this);
        addView(view);
    }

    @Override
    public void onClick(View view) {
        //1.tutu图标点击事件===============================================================================
        if(view.getId() == R.id.ll_tutu){
            //1.1判断gone 或者visible
            if(v_inquirySelect.isShown()){
                // Tapping the icon while the selection panel is shown asks to restart with type 0,
                // which resets everything and hides the start description.
                hintAgainInquiry(0);
            }else{
                v_inquirySelect.setVisibility(View.VISIBLE);
            }
        }
        //1.2医生列表入口，暂以提示代替
        if(view.getId() == R.id.ll_doctor){
            UToastUtil.showToastLong("跳转到医生列表==ThroughSectionFoundDocActivity");
        }

        //2.开始AI问诊事件==============================================================================
        if(view.getId() == R.id.tv_startInquiry){
            // A second tap once the questionnaire has begun asks to restart with type 1, which
            // resets and immediately begins the questions again.
            if(v_startInquiryDes.isShown()){
                //重新开始问诊
                hintAgainInquiry(1);
            }else{
                //加载问诊问题
                v_startInquiryDes.setVisibility(View.VISIBLE);
                // Clears any earlier rows so the first question starts on an empty list.
                ll_userDataView.removeAllViews();
                //问题4：是否选择问诊人
                if(mInquiryUserObj.isEmpty()){
                    selectGenderAndAge();
                }else{
                    selectInquiryUser();
                }
            }
        }

        //3.问诊记录事件==============================================================================
        if(view.getId() == R.id.tv_inquiryRecord){
            mAiInquiryActivity.startActivity(new Intent(mAiInquiryActivity, AiInquiryRecordActivity.class));
        }

        //4.分诊事件==============================================================================
        if(view.getId() == R.id.tv_classifyList){
            //分诊之前,将分诊事件置空
            tv_classifyList.setClickable(false);
            // Passes the values collected by the questionnaire; any step not yet answered sends
            // its default of 0.
            Intent intent = new Intent(mAiInquiryActivity, SymptomsChoiceActivity.class);
            intent.putExtra("SYMPTOMS_SELECT_AGE",mAge);
            intent.putExtra("SYMPTOMS_SELECT_GENDER",mGender);
            intent.putExtra("SYMPTOMS_SELECT_PREGNANCY",mPregnancy);
            // Request code 1001 must match the check in onActivityResult, which re-enables the
            // triage entry when no symptoms come back.
            mAiInquiryActivity.startActivityForResult(intent,1001);
        }
    }

    private void selectInquiryUser(){
        //用户输入提示
        AiInquiryObj aiInquiryObj = InquiryDataOperate.getInstance(). getUserSelectQuestion();
        // The question is recorded and shown before the picker opens, so its row appears above the
        // answer that the callback adds.
        mAiInquiryObjs.add(aiInquiryObj);
        ll_userDataView.addView(mAiInquiryActivity.getQuestionView(aiInquiryObj.inquiryObj.extDes));
        AiInquiryDialogView.getInstance().selectInquiryUserView(mAiInquiryActivity,mInquiryUserObj,new AiInquiryDialogView.SelectInquiryUserInter(){

                @Override
                public void onSelect(InquiryUserObj inquiryUserObj) {
                    // A picked user with a non-empty name fills the profile fields; picking
                    // nobody, or a user without a name, records the empty answer and falls back to
                    // asking gender and age.
                    if(inquiryUserObj != null && !TextUtils.isEmpty(inquiryUserObj.name)){
                        mNameId = inquiryUserObj.id;
                        mName = inquiryUserObj.name;
                        mAge = inquiryUserObj.age;
                        // A gender equal to the escaped literal or to "0" maps to 0 and anything
                        // else to 1; for example "1" maps to 1.
                        mGender = TextUtils.equals("\u5973",inquiryUserObj.gender) || TextUtils.equals("0",inquiryUserObj.gender) ? 0 : 1;
                        AiInquiryObj userSelectAnswer = InquiryDataOperate.getInstance(). getUserSelectAnswer(inquiryUserObj);
                        mAiInquiryObjs.add(userSelectAnswer);
                        ll_userDataView.addView(mAiInquiryActivity.getAnswerView(userSelectAnswer.inquiryObj.extDes));

                        //问题7：选择怀孕状态
                        selectPregnancyState(inquiryUserObj.gender,inquiryUserObj.age);
                    }else{
                        AiInquiryObj userSelectAnswer = InquiryDataOperate.getInstance(). getUserSelectAnswer(null);
                        mAiInquiryObjs.add(userSelectAnswer);
                        ll_userDataView.addView(mAiInquiryActivity.getAnswerView(userSelectAnswer.inquiryObj.extDes));
                        //问题2：性别
                        selectGenderAndAge();
                    }
                }
            });
    }

    private void selectGenderAndAge(){
        // Clears the saved-user identity, because answers typed here belong to no stored user.
        mNameId = "";
        mName = "";
        //问题2：性别
        AiInquiryObj genderQuestion = InquiryDataOperate.getInstance().getGenderQuestion();
        mAiInquiryObjs.add(genderQuestion);
        ll_userDataView.addView(mAiInquiryActivity.getQuestionView(genderQuestion.inquiryObj.extDes));

        AiInquiryDialogView.getInstance().selectGenderView(mAiInquiryActivity, new AiInquiryDialogView.SelectStringInter() {
            @Override
            public void onSelect(final String gender) {
                // Uses the same gender mapping as selectInquiryUser, so both paths set mGender the
                // same way.
                mGender = TextUtils.equals("\u5973",gender) || TextUtils.equals("0",gender) ? 0 : 1;
                AiInquiryObj genderAnswer = InquiryDataOperate.getInstance().getGenderAnswer(gender);
                mAiInquiryObjs.add(genderAnswer);
                ll_userDataView.addView(mAiInquiryActivity.getAnswerView(genderAnswer.inquiryObj.extDes));

                //问题3：年龄
                AiInquiryObj ageQuestion = InquiryDataOperate.getInstance().getAgeQuestion();
                mAiInquiryObjs.add(ageQuestion);
                ll_userDataView.addView(mAiInquiryActivity.getQuestionView(ageQuestion.inquiryObj.extDes));

                AiInquiryDialogView.getInstance().selectAgeView(mAiInquiryActivity, new AiInquiryDialogView.SelectStringInter() {
                    @Override
                    public void onSelect(String age) {
                        // The age string from the dialog is parsed into mAge before the pregnancy
                        // check, which receives the same parsed value.
                        mAge = Integer.valueOf(age);
                        AiInquiryObj ageAnswer = InquiryDataOperate.getInstance(). getAgeAnswer(age);
                        mAiInquiryObjs.add(ageAnswer);
                        ll_userDataView.addView(mAiInquiryActivity.getAnswerView(ageAnswer.inquiryObj.extDes));

                        //问题7：选择怀孕状态
                        selectPregnancyState(gender,Integer.valueOf(age));
                    }
                });
            }
        });
    }
    //选择是否怀孕状态
    private void selectPregnancyState(String gender,int age){
        // The pregnancy question is asked only for female-coded gender and ages 16 to 60
        // inclusive; for example ("0", 30) asks it, while ("0", 61) or ("1", 30) go straight to
        // showing the triage entry.
        if((TextUtils.equals("\u5973",gender) || TextUtils.equals("0",gender)) && (age >= 16 && age <= 60)){
            AiInquiryObj pregnancyQuestion = InquiryDataOperate.getInstance(). getPregnancyQuestion();
            mAiInquiryObjs.add(pregnancyQuestion);
            ll_userDataView.addView(mAiInquiryActivity.getQuestionView(pregnancyQuestion.inquiryObj.extDes));
            //7问题分诊提示
            AiInquiryDialogView.getInstance().confirmOperateView(mAiInquiryActivity, new AiInquiryDialogView.SelectStringInter() {
                @Override
                public void onSelect(String pregnancyState) {
                    // Only the exact answer "是" sets 1; any other string records 0.
                    mPregnancy = TextUtils.equals("是",pregnancyState) ? 1 : 0;
                    AiInquiryObj pregnancyAnswer = InquiryDataOperate.getInstance(). getPregnancyAnswer(pregnancyState);
                    mAiInquiryObjs.add(pregnancyAnswer);
                    ll_userDataView.addView(mAiInquiryActivity.getAnswerView(pregnancyAnswer.inquiryObj.extDes));

                    //问题8：进入分诊
                    v_classifyList.setVisibility(View.VISIBLE);
                }
            });
        }else{
            // Without a pregnancy question, mPregnancy keeps its current value, which is 0 after a
            // reset.
            v_classifyList.setVisibility(View.VISIBLE);
        }
    }

    public void initInquiryUserData(List<InquiryUserObj> inquiryUserObj){
        // A null list is ignored and the previous users are kept; a non-null list replaces the
        // stored contents.
        if(inquiryUserObj != null){
            mInquiryUserObj.clear();
            mInquiryUserObj.addAll(inquiryUserObj);
        }
    }

    public void saveCache(){

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 1001){
            if(resultCode == Activity.RESULT_OK && data != null){
                // Read as a raw list of parcelables and handed unchanged to the activity.
                ArrayList diseaseList = data.getParcelableArrayListExtra("SYMPTOMS_SELECT_LIST");
                // Only a non-empty selection moves on to the activity's symptom request; an empty
                // selection, a cancel or missing data re-enables the triage entry so the user can
                // try again.
                if(diseaseList != null && !diseaseList.isEmpty()){
                    mAiInquiryActivity.requestQuestionForDiseaseSymptoms(diseaseList);
                }else{
                    tv_classifyList.setClickable(true);
                }
            }else{
                tv_classifyList.setClickable(true);
            }
        }
    }

    private void hintAgainInquiry(final int againInquiryType){
        RemindDialogObj dialogObj = new RemindDialogObj();
        dialogObj.initTitle("确认重新咨询？", R.color.color_2A2928,18f,true);
        dialogObj.initContent("重新咨询将清除现有信息", R.color.color_777777,14f,false);
        // The left button is the confirm action here, and the right button only dismisses.
        dialogObj.initLeftBtn("确认", R.color.color_777777,16f,false);
        dialogObj.initRightBtn("取消", R.color.color_FE5A00,16f,true);
        MRemindDialogOperate.Companion.getInstance().showRemindDialog(dialogObj, new RemindDialogInter() {
            @Override
            public void leftBtnEvent() {
                //重新开始问诊
                mAiInquiryActivity.againInquiry(againInquiryType);
            }

            @Override
            public void rightBtnEvent() {
            }
        });
    }

    /**
     * Resets all answers, profile fields, rows and the triage entry, but leaves the saved user
     * list and the selection panel unchanged.
     */
    public void againStartInquiry(int againInquiryType) {
        //重新开始问诊
        mAiInquiryObjs.clear();
        tv_classifyList.setClickable(true);
        mAge = 0;
        mGender = 0;
        mPregnancy = 0;
        mNameId = "";
        mName = "";
        ll_userDataView.removeAllViews();
        v_classifyList.setVisibility(GONE);
        // Type 0 hides the start description and stops there; type 1 keeps it visible and replays
        // the questions just as the first start tap does.
        v_startInquiryDes.setVisibility(0 == againInquiryType ? GONE : VISIBLE);
        if(1 == againInquiryType){
            //加载问诊问题
            //问题4：是否选择问诊人
            if(mInquiryUserObj.isEmpty()){
                selectGenderAndAge();
            }else{
                selectInquiryUser();
            }
        }
    }

}

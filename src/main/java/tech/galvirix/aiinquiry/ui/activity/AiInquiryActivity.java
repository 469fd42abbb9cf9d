/*
 * Drives a one-screen AI consultation. A start view collects the person, age, gender and pregnancy
 * flag, a symptom view asks questions supplied by the server, and a result view shows the outcome
 * and saves it. The activity owns the session code mUniqueCode: it loads the code from shared
 * preferences, fetches it from the server when it is empty, and sends it with every question,
 * result and save request. Requests posted with the activity as listener come back through
 * onSuccess, which dispatches on the response type, while question and result requests use their
 * own inline listeners. fullScroll keeps the newest content in view.
 */
package tech.galvirix.aiinquiry.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.bean.UBaseParseObj;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.USpUtil;

import java.util.ArrayList;
import java.util.List;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.AiInquiryResultObj;
import tech.galvirix.aiinquiry.bean.InquiryUserObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryQuestionObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquirySymptomObj;
import tech.galvirix.aiinquiry.bean.request.AiInquiryBaseJavaRequestObj;
import tech.galvirix.aiinquiry.bean.request.AiInquiryResultParamsObj;
import tech.galvirix.aiinquiry.bean.request.AiInquiryResultRequestObjJava;
import tech.galvirix.aiinquiry.bean.request.AiInquiryResultSaveRequestObjJava;
import tech.galvirix.aiinquiry.bean.request.AiInquityUniqueCodeRequestObjJava;
import tech.galvirix.aiinquiry.bean.request.InquiryQuestionParamObj;
import tech.galvirix.aiinquiry.bean.request.InquiryQuestionRequestObjJava;
import tech.galvirix.aiinquiry.bean.response.AiInquiryResultResponseObj;
import tech.galvirix.aiinquiry.bean.response.InquiryQuestionResponseObj;
import tech.galvirix.aiinquiry.bean.response.InquiryUserResponseObj;
import tech.galvirix.aiinquiry.bean.response.SaveInquiryResultResponseObj;
import tech.galvirix.aiinquiry.bean.response.UniqueCodeResponseObj;
import tech.galvirix.aiinquiry.global.AiInquirySPKey;
import tech.galvirix.aiinquiry.ui.AiInquiryBaseActivity;
import tech.galvirix.aiinquiry.ui.view.AiInquiryDialogView;
import tech.galvirix.aiinquiry.ui.view.AiInquiryResultView;
import tech.galvirix.aiinquiry.ui.view.StartAiInquiryView;
import tech.galvirix.aiinquiry.ui.view.SymptomInquiryView;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.bean.StringParseObj;
import tech.galvirix.botulib.ui.view.other.JniTopBar;

public class AiInquiryActivity extends AiInquiryBaseActivity {

    /**
     * Session code sent with the question, result and save requests. Empty means none is held yet,
     * which makes requestQuestionForDiseaseSymptoms fetch one before sending; againInquiry sets it
     * back to empty so a new consultation gets a new code.
     */
    private String mUniqueCode = "";

    /**
     * Last symptom list passed to requestQuestionForDiseaseSymptoms, kept so the question request
     * can be replayed once a missing session code arrives in onSuccess.
     */
    private ArrayList<InquirySymptomObj> mInquirySymptomObj;

    private JniTopBar jtb_aiInquiryTitle;
    private ScrollView view_aiInquiryScroll;
    private StartAiInquiryView view_startAiInquiry;
    private SymptomInquiryView view_symptomInquiry;
    private AiInquiryResultView view_aiInquiryResult;
    private View v_bottomView;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_aiinquiry;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jtb_aiInquiryTitle.setTitle("智能咨询");
        jtb_aiInquiryTitle.setTitleColor(getResources().getColor(R.color.color_FFFFFF));
        jtb_aiInquiryTitle.setLeftBtnImage(R.mipmap.icon_return_white);
        jtb_aiInquiryTitle.setBackgroundResource(R.drawable.m_shape_gradient_ffa300_ff6a00);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        jtb_aiInquiryTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both requests report to this activity's onSuccess. The code request is skipped when
        // preferences already hold a non-empty code, so a saved code is used as it is.
        super.initData(savedInstanceState);
        //请求关联人部分
        UNetRequest.getInstance().post(AiInquiryApi.API_QUERYAFFILIATEDPERSONS, new AiInquiryBaseJavaRequestObj(), InquiryUserResponseObj.class, false, this);
        //获取Uniquecode部分
        mUniqueCode = USpUtil.getInstance().getString(AiInquirySPKey.KEY_INQUIRY_UNIQUECODE(), "");
        if (TextUtils.isEmpty(mUniqueCode)) {
            UNetRequest.getInstance().post(AiInquiryApi.API_GETUNIQUECODE, new AiInquityUniqueCodeRequestObjJava(), UniqueCodeResponseObj.class, false, this);
        }
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> mBaseParseObj) {
        super.onSuccess(jsonStr, mBaseParseObj);
        // Dispatches on the concrete response class. The person list fills the start view's
        // selector, a save reply tells the result view the save succeeded, and a code reply stores
        // the code and replays any pending symptom request.
        if (mBaseParseObj instanceof InquiryUserResponseObj) {
            InquiryUserResponseObj parseObj = (InquiryUserResponseObj) mBaseParseObj;
            MPagingDataObj<InquiryUserObj> data = parseObj.getData();
            // A null data block leaves the start view untouched; the record list itself is passed
            // on without a null check.
            if (data != null) {
                view_startAiInquiry.initInquiryUserData(data.getRecords());
            }
        } else if (mBaseParseObj instanceof SaveInquiryResultResponseObj) {
            view_aiInquiryResult.saveSuccess();
        } else if (mBaseParseObj instanceof UniqueCodeResponseObj) {
            // The reply is read through StringParseObj and its payload is turned into text with
            // String.valueOf.
            mUniqueCode = String.valueOf(((StringParseObj) mBaseParseObj).getData());
            // Only a request that was waiting for this code is replayed, for example symptoms
            // chosen before the first code request finished.
            if (mInquirySymptomObj != null && !mInquirySymptomObj.isEmpty()) {
                requestQuestionForDiseaseSymptoms(mInquirySymptomObj);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both views receive every result unfiltered, so each must ignore request codes it did not
        // start; between the two calls the spacer is hidden and the scroll view moves to the
        // bottom.
        view_startAiInquiry.onActivityResult(requestCode, resultCode, data);
        fullScroll(0);
        view_aiInquiryResult.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 请求对应的症状问题咨询----带选项
     */
    public void requestQuestionForDiseaseSymptoms(ArrayList<InquirySymptomObj> inquirySymptomObjs) {
        // The symptom view starts before the code is checked, so when the code is missing and this
        // method is replayed from onSuccess, startInquiry runs a second time with the same list.
        view_symptomInquiry.startInquiry(inquirySymptomObjs);
        // Stored before the code check so that the replay in onSuccess finds the list when the
        // code arrives.
        mInquirySymptomObj = inquirySymptomObjs;
        //发送请求接口，获取问题列表
        if (TextUtils.isEmpty(mUniqueCode)) {
            UNetRequest.getInstance().post(AiInquiryApi.API_GETUNIQUECODE, new AiInquityUniqueCodeRequestObjJava(), UniqueCodeResponseObj.class, false, this);
        } else {
            // Age, gender and pregnancy flag are read from the start view's public fields at send
            // time, so they reflect whatever that view holds now.
            InquiryQuestionParamObj params = new InquiryQuestionParamObj();
            params.age = view_startAiInquiry.mAge;
            params.gender = view_startAiInquiry.mGender;
            params.pregnancy_flag = view_startAiInquiry.mPregnancy;
            params.data = inquirySymptomObjs;
            InquiryQuestionRequestObjJava request = new InquiryQuestionRequestObjJava(view_startAiInquiry.mNameId, mUniqueCode, params);
            // This listener takes the place of the activity's onSuccess for the reply, so question
            // replies never reach the dispatch above. API_SEND also carries the result request;
            // the request object and the expected response class tell the two apart.
            UNetRequest.getInstance().post(AiInquiryApi.API_SEND, request, InquiryQuestionResponseObj.class, true, new UNetInter() {
                @Override
                public void onSuccess(String jsonStr, UBaseParseObj uBaseParseObj) {
                    if (uBaseParseObj instanceof InquiryQuestionResponseObj) {
                        //问题列表
                        InquiryQuestionResponseObj responseObj = (InquiryQuestionResponseObj) uBaseParseObj;
                        // Any code other than 200, and any transport failure, shows the failure
                        // view with type 100; the result request uses 101 instead.
                        if (responseObj.getCode() == 200) {
                            List<InquiryQuestionObj> data = responseObj.getData();
                            view_symptomInquiry.initSymptomQuestionData(data);
                        } else {
                            view_symptomInquiry.initRequestAiInquiryQuestionOrResultFailView(100);
                        }
                    }
                }

                @Override
                public void onFailed(String jsonStr, String errorMsg) {
                    view_symptomInquiry.initRequestAiInquiryQuestionOrResultFailView(100);
                }

                @Override
                public void onStart(String tag) {

                }

                @Override
                public void onEnd(String tag) {

                }
            });
        }
    }

    /**
     * 请求诊断结果
     */
    public void requestResultForInquiry() {
        // Hides the spacer and scrolls to the end before sending, and again after the results are
        // shown.
        fullScroll(0);
        ULog.INSTANCE.e("--------------请求接口获取诊断结果----------------------");
        AiInquiryResultParamsObj params = new AiInquiryResultParamsObj();
        params.age = view_startAiInquiry.mAge;
        params.gender = view_startAiInquiry.mGender;
        params.pregnancy_flag = view_startAiInquiry.mPregnancy;
        // Here the payload holds the answers gathered by the symptom view rather than the symptom
        // list sent with the question request.
        params.data = view_symptomInquiry.getAllAnswerData();
        // No empty-code check is made here; whatever mUniqueCode holds is sent.
        AiInquiryResultRequestObjJava request = new AiInquiryResultRequestObjJava(view_startAiInquiry.mNameId, mUniqueCode, params);
        UNetRequest.getInstance().post(AiInquiryApi.API_SEND, request, AiInquiryResultResponseObj.class, true, new UNetInter() {
            @Override
            public void onSuccess(String jsonStr, UBaseParseObj uBaseParseObj) {
                if (uBaseParseObj instanceof AiInquiryResultResponseObj) {
                    AiInquiryResultResponseObj responseObj = (AiInquiryResultResponseObj) uBaseParseObj;
                    if (responseObj.getCode() == 200) {
                        ArrayList<AiInquiryResultObj> data = responseObj.getData();
                        view_aiInquiryResult.initAiInquiryResultData(data);
                        fullScroll(0);
                    } else {
                        // Type 101 tells the symptom view that the result step failed rather than
                        // the question step.
                        view_symptomInquiry.initRequestAiInquiryQuestionOrResultFailView(101);
                    }
                }
            }

            @Override
            public void onFailed(String jsonStr, String errorMsg) {
                view_symptomInquiry.initRequestAiInquiryQuestionOrResultFailView(101);
            }

            @Override
            public void onStart(String tag) {

            }

            @Override
            public void onEnd(String tag) {

            }
        });
    }

    /**
     * 保存结果
     */
    public void saveInquiryResult(final ArrayList<AiInquiryResultObj> inquiryResultObjArrayList) {
        ULog.INSTANCE.e("--------------保存诊断结果----------------------");
        // Without a stored name, a dialog asks for one and the save runs from its callback with
        // the entered name; otherwise the save runs at once with the start view's name.
        if (TextUtils.isEmpty(view_startAiInquiry.mName)) {
            AiInquiryDialogView.getInstance().showEditInquiryUserNameView(this, inquiryName -> saveInquiryResult(inquiryName, inquiryResultObjArrayList));
        } else {
            saveInquiryResult(view_startAiInquiry.mName, inquiryResultObjArrayList);
        }
    }

    private void saveInquiryResult(String inquiryName, ArrayList<AiInquiryResultObj> inquiryResultObjArrayList) {
        AiInquiryResultSaveRequestObjJava saveRequestObjJava = new AiInquiryResultSaveRequestObjJava();
        saveRequestObjJava.requestCode = mUniqueCode;
        saveRequestObjJava.age = view_startAiInquiry.mAge;
        saveRequestObjJava.gender = view_startAiInquiry.mGender;
        saveRequestObjJava.pregnancyFlag = view_startAiInquiry.mPregnancy;
        saveRequestObjJava.name = inquiryName;
        saveRequestObjJava.nameId = view_startAiInquiry.mNameId;
        // The symptom view may return a different object, so the return value is reassigned and
        // the result list is attached afterwards, to whichever object came back.
        saveRequestObjJava = view_symptomInquiry.setResultSaveParams(saveRequestObjJava);
        saveRequestObjJava.setParam(inquiryResultObjArrayList);
        // Posted with the activity as listener, so the reply lands in onSuccess, which calls
        // saveSuccess on the result view.
        UNetRequest.getInstance().post(AiInquiryApi.API_SAVE_INQUIRY_RECORD, saveRequestObjJava, SaveInquiryResultResponseObj.class, true, this);
    }

    /**
     * 获取问题view
     */
    public View getQuestionView(String questionDes) {
        // Left bubble layout for a question. It is inflated without a parent, so the caller must
        // add it to a container.
        View questionView = View.inflate(this, R.layout.view_aiinquiry_im_left, null);
        TextView tv_questionDes = questionView.findViewById(R.id.tv_questionDes);
        tv_questionDes.setText(questionDes);
        return questionView;
    }

    /**
     * 获取答案view
     */
    public View getAnswerView(String answerDes) {
        // Right bubble layout for an answer, inflated the same way as in getQuestionView.
        View answerView = View.inflate(this, R.layout.view_aiinquiry_im_right, null);
        TextView tv_answerDes = answerView.findViewById(R.id.tv_answerDes);
        tv_answerDes.setText(answerDes);
        return answerView;
    }

    /**
     * 滚动ScrollView到最下面
     */
    public void fullScroll(int dialogHeight) {
        // A positive height turns the bottom spacer into a gap of that many pixels so content can
        // scroll clear of something covering the bottom; zero or a negative value hides it. For
        // example, fullScroll(300) shows a 300 px spacer and fullScroll(0) removes it.
        if (dialogHeight > 0) {
            v_bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dialogHeight));
            v_bottomView.setVisibility(View.VISIBLE);
        } else {
            v_bottomView.setVisibility(View.GONE);
        }
        // The scroll is posted instead of run directly, so it happens after this call returns and
        // the spacer change and newly added views can be laid out first; a direct call could stop
        // short of the new bottom.
        mHandler.post(new Runnable() {
            public void run() {
                view_aiInquiryScroll.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });
    }

    /**
     * 重新发起问诊
     */
    public void againInquiry(int againInquiryType) {
        // Clearing the code first makes the next requestQuestionForDiseaseSymptoms fetch a fresh
        // one. The result and symptom views are cleared before the start view restarts with the
        // given type.
        mUniqueCode = "";
        view_aiInquiryResult.clear();
        view_symptomInquiry.clear();
        view_startAiInquiry.againStartInquiry(againInquiryType);
        view_aiInquiryResult.resetView();
        fullScroll(0);
    }
}

/*
 * Runs a step-by-step symptom inquiry as a vertical stack of question and answer views, and
 * records each step as an AiInquiryObj in mAiInquiryObjs. startInquiry resets the view and shows
 * the chosen symptoms as the first answer. initSymptomQuestionData then walks mInquiryQuestionObj
 * by mCurrentOperateIndex: outQuestionOperate either asks a yes/no confirmation first or goes
 * straight to innerQuestionOperate. Each finished step advances the index and either moves on to
 * the next question or asks the activity for the result once the list runs out. getAllAnswerData
 * and setResultSaveParams read the recorded steps afterwards, and mLastAnswerView is where a retry
 * control appears when a request fails.
 */
package tech.galvirix.aiinquiry.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.baselib.util.UJsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.QuestionOrAnswerObj;
import tech.galvirix.aiinquiry.bean.inquiry.AiInquiryObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.InquiryDirectType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryenum.InquiryType;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryAnswerObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryDiagnosisIngObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryQuestionObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquirySymptomObj;
import tech.galvirix.aiinquiry.bean.request.AiInquiryResultSaveRequestObjJava;
import tech.galvirix.aiinquiry.service.InquiryDataOperate;
import tech.galvirix.aiinquiry.ui.activity.AiInquiryActivity;

/**
 * AI问诊布局展示--部分数据
 */
public class SymptomInquiryView extends LinearLayout {
    /**
     * Tag passed to initRequestAiInquiryQuestionOrResultFailView when loading the questions fails.
     */
    public final int REQUEST_AIINQUIRY_QUSETION_TAG = 100;    //请求疾病问题失败操作时
    /**
     * Tag passed to initRequestAiInquiryQuestionOrResultFailView when loading the result fails.
     */
    public final int REQUEST_AIINQUIRY_RESULT_TAG = 101;//请求疾病结果失败操作

    /**
     * The list passed to initSymptomQuestionData, kept by reference; clear() empties this same
     * list object.
     */
    private List<InquiryQuestionObj> mInquiryQuestionObj;
    private AiInquiryActivity mAiInquiryActivity;
    /**
     * Log of every step in display order; later read back by getAllAnswerData and
     * setResultSaveParams, so entries must keep their direction and type tags.
     */
    private List<AiInquiryObj> mAiInquiryObjs = new ArrayList<>();
    /**
     * Position of the question being asked; each finished question advances it once, either
     * through the "否" branch, the empty-data branch or the endForAnswer callback.
     */
    private int mCurrentOperateIndex = 0;
    /**
     * Latest answer-side view: the symptoms answer, a yes/no reply, or an AiInquiryQuestionView;
     * the failure handlers look up iv_resend in it.
     */
    private View mLastAnswerView;    //最后一个答案view （加载失败时用来操作）
    /**
     * Kept so that retrying a failed question request resends the same symptoms.
     */
    private ArrayList<InquirySymptomObj> mInquirySymptomObjs;     //选中的症状


    public SymptomInquiryView(Context context) {
        this(context, null);
    }

    public SymptomInquiryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SymptomInquiryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means this view can only be built with an AiInquiryActivity as context; any
        // other Context throws ClassCastException.
        mAiInquiryActivity = (AiInquiryActivity) context;
    }

    /**
     * 初始化问题问答
     *
     * @Param inquiryQuestionObjs
     */
    public SymptomInquiryView initSymptomQuestionData(List<InquiryQuestionObj> inquiryQuestionObjs) {
        mInquiryQuestionObj = inquiryQuestionObjs;
        // With a null or empty list nothing is asked and no result is requested from this method.
        mCurrentOperateIndex = 0;
        if (inquiryQuestionObjs != null && !inquiryQuestionObjs.isEmpty()) {
            outQuestionOperate(mInquiryQuestionObj.get(mCurrentOperateIndex));
        }

        return this;
    }

    /**
     * 开始问诊
     */
    public void startInquiry(ArrayList<InquirySymptomObj> inquirySymptomObjs) {
        mInquirySymptomObjs = inquirySymptomObjs;
        // Clears the previous record and views so a new inquiry does not mix with an older one.
        mAiInquiryObjs.clear();
        removeAllViews();
        // The first recorded entry is the answer built from the selected symptoms; its extDes text
        // fills the first answer view.
        AiInquiryObj inquiryObj = InquiryDataOperate.getInstance().getInquirySymptomsAnswer(inquirySymptomObjs);
        mAiInquiryObjs.add(inquiryObj);
        View answerView = mAiInquiryActivity.getAnswerView(inquiryObj.inquiryObj.extDes);
        mLastAnswerView = answerView;
        addView(answerView);
        mAiInquiryActivity.fullScroll(0);

    }

    /**
     * 输出问题：flag为0时直接问答，否则先确认是否有此症状
     *
     * @Param inquiryQuestionObj
     */
    private void outQuestionOperate(final InquiryQuestionObj inquiryQuestionObj) {
        try {
            // flag 0 goes straight to the detail questions; any other flag first asks whether the
            // user has the symptom.
            if (inquiryQuestionObj.flag == 0) {     // flag为0时直接进入问题问答
                InquiryDiagnosisIngObj inquiryDiagnosisIngObj = new InquiryDiagnosisIngObj(inquiryQuestionObj);
                innerQuestionOperate(inquiryDiagnosisIngObj);
            } else {            //否则，先询问是否有此症状
                AiInquiryObj aiInquiryQuestionObjNew = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_QUESTION); //问题
                aiInquiryQuestionObjNew.inquiryType = InquiryType.INQUIRYTYPE_DIAGNOSIS_IS_NEED_ANSWER;

                InquiryDiagnosisIngObj inquiryDiagnosisIngObjNew = new InquiryDiagnosisIngObj(inquiryQuestionObj);  //问题（addView）
                // The question and its recorded answer both carry the text "是否有 X ?", with the
                // symptom name put in for X.
                inquiryDiagnosisIngObjNew.extDes = String.format(Locale.CHINA, "是否有 %s ?", inquiryQuestionObj.symptom_name);
                aiInquiryQuestionObjNew.inquiryObj = inquiryDiagnosisIngObjNew;
                mAiInquiryObjs.add(aiInquiryQuestionObjNew);

                View questionView = mAiInquiryActivity.getQuestionView(
                        inquiryDiagnosisIngObjNew.extDes);      //问题view
                addView(questionView);

                // The flow pauses here until the dialog calls onSelect; the index only moves on
                // from inside that callback.
                AiInquiryDialogView.getInstance().confirmOperateView(mAiInquiryActivity, new AiInquiryDialogView.SelectStringInter() {

                    @Override
                    public void onSelect(String confirmState) {
                        // The answer object gets 0 only when the reply is exactly "是" and 1 for
                        // any other string; it copies flag, id, name and data from the question.
                        AiInquiryObj aiInquiryObjTwo = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_ANSWER);     //答案
                        aiInquiryObjTwo.inquiryType = InquiryType.INQUIRYTYPE_DIAGNOSIS_IS_NEED_ANSWER;

                        //构建选择的答案对象
                        InquiryAnswerObj answerOne = new InquiryAnswerObj(TextUtils.equals("是", confirmState) ? 0 : 1);
                        answerOne.flag = inquiryQuestionObj.flag;
                        answerOne.symptom_id = inquiryQuestionObj.symptom_id;
                        answerOne.symptom_name = inquiryQuestionObj.symptom_name;
                        answerOne.data = inquiryQuestionObj.data;

                        InquiryDiagnosisIngObj inquiryDiagnosisIngObjTwo = new InquiryDiagnosisIngObj(answerOne);   //答案（addView）
                        inquiryDiagnosisIngObjTwo.extDes = String.format(Locale.CHINA, "是否有 %s ?", inquiryQuestionObj.symptom_name);
                        aiInquiryObjTwo.inquiryObj = inquiryDiagnosisIngObjTwo;
                        mAiInquiryObjs.add(aiInquiryObjTwo);

                        mLastAnswerView = mAiInquiryActivity.getAnswerView(confirmState);       //答案view
                        addView(mLastAnswerView);

                        // "是" moves on to the detail questions of the same symptom without
                        // advancing the index; any other reply counts the question as done and
                        // moves to the next one.
                        if (TextUtils.equals("是", confirmState)) {    //有此症状，继续问答
                            InquiryDiagnosisIngObj inquiryDiagnosisIngObj = new InquiryDiagnosisIngObj(inquiryQuestionObj);
                            innerQuestionOperate(inquiryDiagnosisIngObj);
                        } else {//  进行下一个判断
                            ++mCurrentOperateIndex;
                            // Once the index passes the last question, or there is no list, the
                            // result is requested instead of another question.
                            if (mInquiryQuestionObj == null || mCurrentOperateIndex >= mInquiryQuestionObj.size()) {
                                mAiInquiryActivity.requestResultForInquiry();
                            } else {
                                outQuestionOperate(mInquiryQuestionObj.get(mCurrentOperateIndex));
                            }
                        }

                    }
                });
            }


        } catch (Exception e) {
            // Any exception is printed and the flow does not advance, so neither a next question
            // nor a result request follows.
            e.printStackTrace();
        }

    }

    /**
     * 症状问题问答操作
     *
     * @Param inquiryDiagnosisIngObj    问题
     */
    private void innerQuestionOperate(InquiryDiagnosisIngObj inquiryDiagnosisIngObj) {

        List<QuestionOrAnswerObj> questionOrAnswerObjs =
                inquiryDiagnosisIngObj.inquiryQuestionObj.data;
        // A question with no sub-questions counts as finished at once and takes the same
        // advance-or-finish step as the callback below.
        if (questionOrAnswerObjs == null || questionOrAnswerObjs.isEmpty()) {
            ++mCurrentOperateIndex;
            if (mInquiryQuestionObj == null || mCurrentOperateIndex >= mInquiryQuestionObj.size()) {
                mAiInquiryActivity.requestResultForInquiry();
            } else {
                outQuestionOperate(mInquiryQuestionObj.get(mCurrentOperateIndex));
            }
            return;
        }
        AiInquiryQuestionView aiInquiryQuestionView = new AiInquiryQuestionView(mAiInquiryActivity);
        // The embedded view calls back when its questions are done; a null result still advances
        // the index but records no entry.
        aiInquiryQuestionView.initInquiryQuestionData(inquiryDiagnosisIngObj, new AiInquiryQuestionView.InquiryQuestionInter() {

            @Override
            public void endForAnswer(InquiryDiagnosisIngObj inquiryDiagnosisIngObj) {

                if (inquiryDiagnosisIngObj != null) {
                    AiInquiryObj aiInquiryObjOne = new AiInquiryObj(InquiryDirectType.INQUIRYTYPE_QUESTION_AND_ANSWER);
                    aiInquiryObjOne.inquiryType = InquiryType.INQUIRYTYPE_DIAGNOSIS_ING;
                    aiInquiryObjOne.inquiryObj = inquiryDiagnosisIngObj;
                    mAiInquiryObjs.add(aiInquiryObjOne);
                }
                ++mCurrentOperateIndex;
                if (mInquiryQuestionObj == null || mCurrentOperateIndex >= mInquiryQuestionObj.size()) {
                    mAiInquiryActivity.requestResultForInquiry();
                } else {
                    outQuestionOperate(mInquiryQuestionObj.get(mCurrentOperateIndex));
                }

            }
        });
        // The embedded question view becomes the target of the result failure handling.
        mLastAnswerView = aiInquiryQuestionView;
        addView(aiInquiryQuestionView);
    }


    /**
     * 获取答案
     */
    public List<InquiryAnswerObj> getAllAnswerData() {
        // Collects inquiryAnswerObj only from QUESTION_AND_ANSWER entries, in recorded order; the
        // yes/no confirmation entries are left out.
        List<InquiryAnswerObj> answerObjs = new ArrayList<>();

        if (mAiInquiryObjs != null && !mAiInquiryObjs.isEmpty()) {
            for (AiInquiryObj aiInquiryObj : mAiInquiryObjs) {

                if (InquiryDirectType.INQUIRYTYPE_QUESTION_AND_ANSWER == aiInquiryObj.inquiryDirectType &&
                        (aiInquiryObj.inquiryObj instanceof InquiryDiagnosisIngObj)) {
                    InquiryDiagnosisIngObj inquiryDiagnosisIngObj = (InquiryDiagnosisIngObj) aiInquiryObj.inquiryObj;
                    answerObjs.add(inquiryDiagnosisIngObj.inquiryAnswerObj);
                }
            }
        }

        return answerObjs;
    }

    /**
     * 为上传数据数据设置参数
     *
     * @Param aiInquiryResultSaveRequestObj 设置上传结果
     */
    public AiInquiryResultSaveRequestObjJava setResultSaveParams(AiInquiryResultSaveRequestObjJava aiInquiryResultSaveRequestObj) {
        // optional lists flag-0 symptom names, append holds one text per flag-1 symptom with its
        // sub-answers, and none lists symptoms whose yes/no answer has check 1.
        StringBuilder sbOptional = new StringBuilder();
        List<String> listAppend = new ArrayList<>();
        StringBuilder sbNone = new StringBuilder();
        if (mAiInquiryObjs != null && !mAiInquiryObjs.isEmpty()) {
            for (AiInquiryObj aiInquiryObj : mAiInquiryObjs) {
                if (InquiryDirectType.INQUIRYTYPE_QUESTION_AND_ANSWER == aiInquiryObj.inquiryDirectType) {    //问答项：生成optional与append的值
                    if (aiInquiryObj.inquiryObj instanceof InquiryDiagnosisIngObj) {
                        InquiryDiagnosisIngObj inquiryDiagnosisIngObj = (InquiryDiagnosisIngObj) aiInquiryObj.inquiryObj;
                        if (inquiryDiagnosisIngObj.inquiryAnswerObj != null) {
                            // flag 0 adds only the symptom name; flag 1 builds a bracketed summary
                            // of each sub-question with its first answer.
                            if (inquiryDiagnosisIngObj.inquiryAnswerObj.flag == 0) {
                                sbOptional.append(inquiryDiagnosisIngObj.inquiryAnswerObj.symptom_name + "、");
                            } else if (inquiryDiagnosisIngObj.inquiryAnswerObj.flag == 1) {
                                StringBuilder sbAppend = new StringBuilder();
                                sbAppend.append(inquiryDiagnosisIngObj.inquiryAnswerObj.symptom_name + " (");
                                List<QuestionOrAnswerObj> questionOrAnswerObjs = inquiryDiagnosisIngObj.inquiryAnswerObj.data;
                                if (questionOrAnswerObjs != null) {
                                    for (int i = 0; i < questionOrAnswerObjs.size(); i++) {
                                        QuestionOrAnswerObj questionOrAnswerObj = questionOrAnswerObjs.get(i);
                                        String questionString = questionOrAnswerObj.question;
                                        // One trailing ASCII or full-width question mark is
                                        // dropped: symptom "头痛" with "部位?" answered "额头" and "时长？"
                                        // unanswered gives "头痛 (部位：额头，时长： )".
                                        if (questionString.endsWith("?") || questionString.endsWith("？")) {
                                            questionString = questionString.substring(0, questionString.length() - 1);
                                        }
                                        sbAppend.append(questionString + "：" + (questionOrAnswerObj.answer != null && !questionOrAnswerObj.answer.isEmpty() ?
                                                questionOrAnswerObj.answer.get(0) : " ") + (i == questionOrAnswerObjs.size() - 1 ? "" : "，"));
                                    }
                                }

                                sbAppend.append(")");
                                listAppend.add(sbAppend.toString());
                            }
                        }
                    }
                } else if (InquiryDirectType.INQUIRYTYPE_ANSWER == aiInquiryObj.inquiryDirectType &&
                        InquiryType.INQUIRYTYPE_DIAGNOSIS_IS_NEED_ANSWER == aiInquiryObj.inquiryType) { //是否有症状的回答：生成none的值
                    if (aiInquiryObj.inquiryObj instanceof InquiryDiagnosisIngObj) {
                        InquiryDiagnosisIngObj inquiryDiagnosisIngObj = (InquiryDiagnosisIngObj) aiInquiryObj.inquiryObj;
                        if (inquiryDiagnosisIngObj.inquiryAnswerObj != null && inquiryDiagnosisIngObj.inquiryAnswerObj.check == 1) {
                            sbNone.append(inquiryDiagnosisIngObj.inquiryAnswerObj.symptom_name + "、");
                        }
                    }
                }
            }
        }

        // Removes the trailing "、" separator, so "A、B、" becomes "A、B"; an empty builder gives "".
        aiInquiryResultSaveRequestObj.optional = sbOptional.length() == 0 ? "" : sbOptional.substring(0, sbOptional.length() - 1);
        // append is the list serialized to JSON by UJsonUtil, not a joined string like the other
        // two fields.
        aiInquiryResultSaveRequestObj.append = UJsonUtil.parseObj2Json(listAppend);
        aiInquiryResultSaveRequestObj.none = sbNone.length() == 0 ? "" : sbNone.substring(0, sbNone.length() - 1);

        return aiInquiryResultSaveRequestObj;
    }

    /**
     * 清除
     */
    public void clear() {
        // Empties the question list in place, resets the record and the index, and removes all
        // child views.
        if (null != mInquiryQuestionObj) {
            mInquiryQuestionObj.clear();
        }
        mAiInquiryObjs.clear();
        mCurrentOperateIndex = 0;
        removeAllViews();
        setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * 初始化请求ai问题失败后的视图
     *
     * @Param tag
     */
    public void initRequestAiInquiryQuestionOrResultFailView(int tag) {
        // The question retry calls requestQuestionForDiseaseSymptoms again with the symptoms
        // stored by startInquiry.
        if (tag == REQUEST_AIINQUIRY_QUSETION_TAG) {  //问题加载失败时
            if (mLastAnswerView != null) {
                View ivResend = mLastAnswerView.findViewById(R.id.iv_resend);
                ivResend.setVisibility(VISIBLE);
                ivResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mAiInquiryActivity.requestQuestionForDiseaseSymptoms(mInquirySymptomObjs);
                    }
                });
            }
        } else if (tag == REQUEST_AIINQUIRY_RESULT_TAG) {   //结果加载失败时
            if (null != mLastAnswerView) {
                // An AiInquiryQuestionView shows its own result failure view; any other answer
                // view shows iv_resend, which hides itself and then requests the result again.
                if (mLastAnswerView instanceof AiInquiryQuestionView) {
                    ((AiInquiryQuestionView) mLastAnswerView).initRequestAiInquiryResultFailView();
                } else {
                    final View ivResend = mLastAnswerView.findViewById(R.id.iv_resend);
                    ivResend.setVisibility(VISIBLE);
                    ivResend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ivResend.setVisibility(GONE);
                            mAiInquiryActivity.requestResultForInquiry();
                        }
                    });
                }
            }
        }
    }

}

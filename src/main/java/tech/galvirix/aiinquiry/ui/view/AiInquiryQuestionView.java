/*
 * Runs one round of question-and-answer for a single symptom as a vertical stack of chat bubbles.
 * initInquiryQuestionData resets the state and starts at question 0. Each question adds its bubble
 * and opens an answer picker, and each chosen answer adds an answer bubble and moves to the next
 * question. After the last answer, the collected answers are attached to the diagnosis object and
 * handed back through InquiryQuestionInter. If the answers later fail to return a result, a resend
 * icon is shown on the last answer bubble.
 */
package tech.galvirix.aiinquiry.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.QuestionOrAnswerObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryAnswerObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryDiagnosisIngObj;
import tech.galvirix.aiinquiry.bean.inquiry.inquiryobj.InquiryQuestionObj;
import tech.galvirix.aiinquiry.ui.activity.AiInquiryActivity;

public class AiInquiryQuestionView extends LinearLayout {
    private AiInquiryActivity mAiInquiryActivity;
    /**
     * The last answer bubble added; initRequestAiInquiryResultFailView puts the resend icon on it.
     */
    private View mLastAnswerView;
    /**
     * The object being answered; it receives the collected answer object once every question has
     * been answered.
     */
    private InquiryDiagnosisIngObj mInquiryDiagnosisIngObj;
    private InquiryAnswerObj mInquiryAnswerObj;     //存储当前问题 用户选择的答案

    public AiInquiryQuestionView(Context context) {
        this(context, null);
    }

    public AiInquiryQuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiInquiryQuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Precondition: this view must be created with an AiInquiryActivity as its context, or the
        // cast throws.
        mAiInquiryActivity = (AiInquiryActivity) context;
        setOrientation(VERTICAL);
    }

    public void initInquiryQuestionData(final InquiryDiagnosisIngObj inquiryDiagnosisIngObj, final InquiryQuestionInter inquiryQuestionInter) {
        if (inquiryDiagnosisIngObj == null || inquiryDiagnosisIngObj.inquiryQuestionObj == null) {
            return;
        }
        mInquiryDiagnosisIngObj = inquiryDiagnosisIngObj;
        final InquiryQuestionObj mInquiryQuestionObj = inquiryDiagnosisIngObj.inquiryQuestionObj;

        // A fresh answer object is made on each call, carrying the question's flag and symptom id
        // and name so the answers stay tied to that symptom.
        mInquiryAnswerObj = new InquiryAnswerObj(0);
        mInquiryAnswerObj.flag = mInquiryQuestionObj.flag;
        mInquiryAnswerObj.symptom_id = mInquiryQuestionObj.symptom_id;
        mInquiryAnswerObj.symptom_name = mInquiryQuestionObj.symptom_name;

        // Bubbles from any previous round are removed before question 0 is shown.
        removeAllViews();
        startInquiryQuestion(mInquiryQuestionObj.data, 0, inquiryQuestionInter);
    }


    //开始问诊分诊阶段
    private void startInquiryQuestion(final List<QuestionOrAnswerObj> questionOrAnswerObjs, final int index, final InquiryQuestionInter inquiryQuestionInter) {

        // With no questions, no picker opens and the caller is told at once, with null.
        if (questionOrAnswerObjs == null || questionOrAnswerObjs.isEmpty()) {
            inquiryQuestionInter.endForAnswer(null);
            return;
        } else {
            //问诊分诊阶段
            if (index < questionOrAnswerObjs.size()) {
                final QuestionOrAnswerObj questionOrAnswerObj = questionOrAnswerObjs.get(index);
                // The bubble views come from the activity, which decides how a question or answer
                // looks.
                addView(mAiInquiryActivity.getQuestionView(questionOrAnswerObj.question));

                AiInquiryDialogView.getInstance().selectInquiryAnswerView(mAiInquiryActivity, questionOrAnswerObj.answer, new AiInquiryDialogView.SelectStringInter() {
                    @Override
                    public void onSelect(String answerDes) {
                        // Each stored entry holds the question, its key word and only the one
                        // answer the user chose.
                        QuestionOrAnswerObj questionOrAnswerObj2 = new QuestionOrAnswerObj();
                        questionOrAnswerObj2.question = questionOrAnswerObj.question;
                        questionOrAnswerObj2.key_word = questionOrAnswerObj.key_word;
                        questionOrAnswerObj2.setAnswer(answerDes);
                        mInquiryAnswerObj.data.add(questionOrAnswerObj2);

                        mLastAnswerView = mAiInquiryActivity.getAnswerView(answerDes);
                        addView(mLastAnswerView);

                        // Advances from the picker callback, not a loop. With three questions,
                        // indexes 0, 1 and 2 each open a picker, and the third answer calls this
                        // with index 3, which reaches the end step.
                        startInquiryQuestion(questionOrAnswerObjs, index + 1, inquiryQuestionInter);
                    }
                });
                // Returning here means the end step below runs only once the index has passed the
                // last question.
                return;
            }
        }

        if (mInquiryDiagnosisIngObj != null) {
            mInquiryDiagnosisIngObj.inquiryAnswerObj = mInquiryAnswerObj;
            inquiryQuestionInter.endForAnswer(mInquiryDiagnosisIngObj);
        } else {
            inquiryQuestionInter.endForAnswer(null);
        }
    }


    /**
     * Does nothing if no answer bubble has been added yet.
     */
    public void initRequestAiInquiryResultFailView() {
        if (mLastAnswerView != null) {
            final View iv_resend = mLastAnswerView.findViewById(R.id.iv_resend);
            iv_resend.setVisibility(VISIBLE);
            iv_resend.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon is hidden before the retry, so one tap sends one request until a
                    // later failure shows it again.
                    iv_resend.setVisibility(GONE);
                    mAiInquiryActivity.requestResultForInquiry();
                }
            });
        }
    }


    public interface InquiryQuestionInter {
        /**
         * 回答以后 调用
         */
        void endForAnswer(InquiryDiagnosisIngObj inquiryDiagnosisObj);
    }
}

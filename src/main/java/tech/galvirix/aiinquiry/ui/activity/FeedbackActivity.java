/*
 * Collects a one-to-four rating and an optional text suggestion, then submits them in two network
 * steps. The rating buttons set `strAdvice` and recolour the buttons. The commit button first asks
 * for a unique code. `onSuccess` then tells the two replies apart by their parsed type. The code
 * reply triggers the feedback post, which carries the rating, the suggestion and that code. The
 * feedback reply shows a toast, sets `RESULT_OK` and closes the screen. The two fields hold the
 * user's input between the two requests.
 */
package tech.galvirix.aiinquiry.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.api.AiInquiryApi;
import tech.galvirix.aiinquiry.bean.request.AiInquityUniqueCodeRequestObjJava;
import tech.galvirix.aiinquiry.bean.request.FeedbackRequestObjJava;
import tech.galvirix.aiinquiry.bean.response.UniqueCodeResponseObj;
import tech.galvirix.aiinquiry.ui.AiInquiryBaseActivity;
import tech.galvirix.aiinquiry.ui.view.MyRadioGroup;
import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.StringParseObj;
import tech.galvirix.botulib.ui.view.other.JniTopBar;

public class FeedbackActivity extends AiInquiryBaseActivity {
    private JniTopBar jb_feedbackTitle;
    private RadioButton rb_one;
    private RadioButton rb_two;
    private RadioButton rb_three;
    private RadioButton rb_four;
    private MyRadioGroup feedback_radioGroup;
    private EditText et_feedBack;
    private TextView tv_feedBackCommit;

    /**
     * Holds the chosen rating as "1" to "4". An empty value means nothing is rated yet, and
     * `commitData` refuses to submit in that case. It is a field because it is read again only
     * after the unique-code reply arrives.
     */
    private String strAdvice = "";
    /**
     * Captured when commit is tapped, so the second request sends the text as it was at that
     * moment, even if the user edits it while the code request runs.
     */
    private String mStrSuggestion;
    private TextView tv_titleName;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        jb_feedbackTitle.setTitle("意见反馈");

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        jb_feedbackTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        // The left button closes the screen without setting a result. The right button does
        // nothing.
        jb_feedbackTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {
            }
        });

        feedback_radioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each button id maps to its rating digit and highlight index. An id that
                        // matches none of the four leaves the previous rating and colours
                        // unchanged.
                        if (checkedId == rb_one.getId()) {
                            strAdvice = "1";
                            changeColor(1);
                        } else if (checkedId == rb_two.getId()) {
                            strAdvice = "2";
                            changeColor(2);
                        } else if (checkedId == rb_three.getId()) {
                            strAdvice = "3";
                            changeColor(3);
                        } else if (checkedId == rb_four.getId()) {
                            strAdvice = "4";
                            changeColor(4);
                        }
                    }
                });

        tv_feedBackCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitData();
            }
        });

    }

    /**
     * Paints the chosen button in `color_FA6400` and the other three in `color_666666`. For
     * example, type 3 highlights `rb_three` only. A type outside 1 to 4 changes nothing.
     */
    private void changeColor(int type) {
        switch (type) {
            case 1:
                rb_one.setTextColor(getResources().getColor(R.color.color_FA6400));
                rb_two.setTextColor(getResources().getColor(R.color.color_666666));
                rb_three.setTextColor(getResources().getColor(R.color.color_666666));
                rb_four.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case 2:
                rb_one.setTextColor(getResources().getColor(R.color.color_666666));
                rb_two.setTextColor(getResources().getColor(R.color.color_FA6400));
                rb_three.setTextColor(getResources().getColor(R.color.color_666666));
                rb_four.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case 3:
                rb_one.setTextColor(getResources().getColor(R.color.color_666666));
                rb_two.setTextColor(getResources().getColor(R.color.color_666666));
                rb_three.setTextColor(getResources().getColor(R.color.color_FA6400));
                rb_four.setTextColor(getResources().getColor(R.color.color_666666));
                break;
            case 4:
                rb_one.setTextColor(getResources().getColor(R.color.color_666666));
                rb_two.setTextColor(getResources().getColor(R.color.color_666666));
                rb_three.setTextColor(getResources().getColor(R.color.color_666666));
                rb_four.setTextColor(getResources().getColor(R.color.color_FA6400));
                break;
        }

    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        super.onSuccess(jsonStr, baseParseObj);

        // The reply type shows which step finished. A code reply leads to the feedback post. A
        // string reply means the feedback was accepted.
        if (baseParseObj instanceof UniqueCodeResponseObj) {
            UniqueCodeResponseObj obj = (UniqueCodeResponseObj) baseParseObj;

            // The code's data becomes the request code of the feedback. The rating and suggestion
            // come from the fields saved at commit time.
            postFeedBackData(strAdvice, mStrSuggestion, obj.getData());
        } else if (baseParseObj instanceof StringParseObj) {

            UToastUtil.showToastShort("意见已反馈");
            // The result is `RESULT_OK` with no data intent, so the caller learns only that
            // feedback was sent.
            setResult(RESULT_OK);

            finish();
        }

    }

    private void postFeedBackData(String grade, String suggestion, String uniqueCode) {
        FeedbackRequestObjJava request = new FeedbackRequestObjJava();
        request.grade = grade;
        request.suggestion = suggestion;
        request.requestCode = uniqueCode;
        // The reply is parsed as `StringParseObj`, which routes it to the second branch of
        // `onSuccess`.
        UNetRequest.getInstance().post(AiInquiryApi.INTERROGATION, request, StringParseObj.class, false, this);
    }

    private void commitData() {
        // The suggestion may be empty after trimming. Only the rating is required.
        mStrSuggestion = et_feedBack.getText().toString().trim();

        if (!strAdvice.isEmpty()) {

            AiInquityUniqueCodeRequestObjJava uniqueCodeRequestObj = new AiInquityUniqueCodeRequestObjJava();

            // Feedback is posted only after this code request succeeds. A failed code request
            // therefore sends no feedback.
            UNetRequest.getInstance().post(AiInquiryApi.API_GETUNIQUECODE, uniqueCodeRequestObj, UniqueCodeResponseObj.class, false, this);
        } else {
            UToastUtil.showToastShort("还未打分");
        }
    }

}

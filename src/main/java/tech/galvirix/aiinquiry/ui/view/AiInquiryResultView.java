/*
 * Shows the outcome of an inquiry inside the activity: a success panel for the most probable
 * disease, or a failure panel when no result came back. initAiInquiryResultData fills a private
 * list and the panels, and the click handlers read that list to open the prediction, advice and
 * feedback screens or to save the results through the activity. saveSuccess, resetView and
 * onActivityResult switch the save and feedback buttons between shown and hidden across rounds.
 */
package tech.galvirix.aiinquiry.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;

import tech.galvirix.aiinquiry.R;
import tech.galvirix.aiinquiry.bean.AiInquiryResultObj;
import tech.galvirix.aiinquiry.bean.DiseaseForAdviceObj;
import tech.galvirix.aiinquiry.service.InquiryDataOperate;
import tech.galvirix.aiinquiry.ui.activity.AiInquiryActivity;
import tech.galvirix.aiinquiry.ui.activity.AiInquiryAdviceListActivity;
import tech.galvirix.aiinquiry.ui.activity.DiseasePredictActivity;
import tech.galvirix.aiinquiry.ui.activity.FeedbackActivity;

public class AiInquiryResultView extends LinearLayout implements View.OnClickListener {
    private AiInquiryActivity mAiInquiryActivity;
    private View mInflateView;
    private RelativeLayout ll_inquirySuccessView;
    private RelativeLayout ll_inquiryFailView;
    private TextView tv_diseaseName;
    private TextView tv_probability;
    private TextView tv_adviceDepartment;
    private TextView tv_saveInquiryResult;
    private TextView tv_feedback;

    /**
     * One list instance for the view's lifetime; it is cleared and refilled, never replaced, and
     * handed to other screens as an intent extra.
     */
    private ArrayList<AiInquiryResultObj> mAiInquiryResultObj = new ArrayList<>();

    public AiInquiryResultView(Context context) {
        this(context, null);
    }

    public AiInquiryResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AiInquiryResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Precondition: the context must be an AiInquiryActivity, or the cast throws.
        mAiInquiryActivity = (AiInquiryActivity) context;
        initView();
    }

    /**
     * Inflates the result layout, keeps the views that change later, and makes this view the click
     * handler for six controls.
     */
    private void initView() {
        mInflateView = View.inflate(mAiInquiryActivity, R.layout.view_aiinquiry_result, null);
        ll_inquirySuccessView = mInflateView.findViewById(R.id.ll_inquirySuccessView);
        RelativeLayout rl_inquiryResult = mInflateView.findViewById(R.id.rl_inquiryResult);
        tv_diseaseName = mInflateView.findViewById(R.id.tv_diseaseName);
        tv_probability = mInflateView.findViewById(R.id.tv_probability);
        tv_adviceDepartment = mInflateView.findViewById(R.id.tv_adviceDepartment);
        TextView tv_adviceMedicine = mInflateView.findViewById(R.id.tv_adviceMedicine);
        TextView tv_advicePharmacy = mInflateView.findViewById(R.id.tv_advicePharmacy);
        tv_saveInquiryResult = mInflateView.findViewById(R.id.tv_saveInquiryResult);
        tv_feedback = mInflateView.findViewById(R.id.tv_feedback);
        ll_inquiryFailView = mInflateView.findViewById(R.id.ll_inquiryFailView);
        TextView tv_againInquiry = mInflateView.findViewById(R.id.tv_againInquiry);
        rl_inquiryResult.setOnClickListener(this);
        tv_adviceMedicine.setOnClickListener(this);
        tv_advicePharmacy.setOnClickListener(this);
        tv_saveInquiryResult.setOnClickListener(this);
        tv_feedback.setOnClickListener(this);
        tv_againInquiry.setOnClickListener(this);
        addView(mInflateView);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the panel opens the full prediction list, and the other ids map
        // to advice, save, feedback and retry.
        if (v.getId() == R.id.rl_inquiryResult) {
            Intent intent = new Intent(mAiInquiryActivity, DiseasePredictActivity.class);
            intent.putParcelableArrayListExtra("M_OBJS", mAiInquiryResultObj);
            mAiInquiryActivity.startActivity(intent);
        } else if (v.getId() == R.id.tv_adviceMedicine) {
            // Tag 0 for the medicine advice list and 1 for the pharmacy list; both go to the same
            // screen under the extra "M_TAG".
            startAdviceActivity(0);
        } else if (v.getId() == R.id.tv_advicePharmacy) {
            startAdviceActivity(1);
        } else if (v.getId() == R.id.tv_saveInquiryResult) {
            mAiInquiryActivity.saveInquiryResult(mAiInquiryResultObj);
        } else if (v.getId() == R.id.tv_feedback) {
            // Request code 1002 is matched in onActivityResult, which hides the feedback button
            // once feedback succeeds.
            mAiInquiryActivity.startActivityForResult(new Intent(mAiInquiryActivity, FeedbackActivity.class), 1002);
        } else if (v.getId() == R.id.tv_againInquiry) {
            // The results are dropped before the activity restarts the inquiry.
            mAiInquiryResultObj.clear();
            mAiInquiryActivity.againInquiry(0);
        }
    }

    private void startAdviceActivity(int tag) {
        ArrayList<DiseaseForAdviceObj> adviceDisease = new ArrayList<>();
        if (mAiInquiryResultObj != null && !mAiInquiryResultObj.isEmpty()) {
            // Uses the first result in the order received, not the most probable one chosen in
            // initAiInquiryResultData. An empty list sends an empty extra.
            AiInquiryResultObj aiInquiryResultObj = mAiInquiryResultObj.get(0);
            adviceDisease.add(new DiseaseForAdviceObj(aiInquiryResultObj.disease_id, aiInquiryResultObj.disease_name));
        }
        Intent intent = new Intent(mAiInquiryActivity, AiInquiryAdviceListActivity.class);
        intent.putExtra("M_TAG", tag);
        intent.putParcelableArrayListExtra("M_OBJS", adviceDisease);
        mAiInquiryActivity.startActivity(intent);
    }

    public void initAiInquiryResultData(ArrayList<AiInquiryResultObj> inquiryResultObjs) {
        mAiInquiryResultObj.clear();
        if (inquiryResultObjs != null) {
            mAiInquiryResultObj.addAll(inquiryResultObjs);
        }
        // The two panels are mutually exclusive: a non-empty list shows success, and an empty or
        // null input shows failure.
        ll_inquirySuccessView.setVisibility(mAiInquiryResultObj.isEmpty() ? GONE : VISIBLE);
        ll_inquiryFailView.setVisibility(mAiInquiryResultObj.isEmpty() ? VISIBLE : GONE);
        if (!mAiInquiryResultObj.isEmpty()) {
            AiInquiryResultObj inquiryResultObj = mAiInquiryResultObj.get(0);
            // Picks the highest probability. The strict comparison keeps the earlier entry on
            // ties, so with 0.2, 0.5 and 0.5 the first 0.5 is shown.
            for (AiInquiryResultObj resultObj : mAiInquiryResultObj) {
                if (resultObj.probability > inquiryResultObj.probability) {
                    inquiryResultObj = resultObj;
                }
            }
            tv_diseaseName.setText(inquiryResultObj.disease_name);
            tv_probability.setText(InquiryDataOperate.getInstance().getProbability(inquiryResultObj.probability));
            // A missing department is stored back on the result as an empty string, so the label
            // never shows the word null.
            inquiryResultObj.departments = TextUtils.isEmpty(inquiryResultObj.departments) ? "" : inquiryResultObj.departments;
            tv_adviceDepartment.setText("推荐科室：" + inquiryResultObj.departments);

            // Measuring with a zero spec (UNSPECIFIED) gives the name's natural width before any
            // limit is applied.
            tv_diseaseName.measure(0, 0);
            RelativeLayout.LayoutParams diseaseNameLayoutParams = (RelativeLayout.LayoutParams) tv_diseaseName.getLayoutParams();

            // The limit is half the screen width. On a 1080 px screen a name measuring 700 px is
            // capped at 540 px, while a 400 px name keeps its width.
            int screenWidth = UScreenUtil.getScreenWidth() / 2;
            ULog.INSTANCE.e(diseaseNameLayoutParams.width + "-----------diseaseNameLayoutParams-------------" + screenWidth);
            if (tv_diseaseName.getMeasuredWidth() > screenWidth) {
                diseaseNameLayoutParams.width = screenWidth;
                tv_diseaseName.setLayoutParams(diseaseNameLayoutParams);
            }
        }
    }

    /**
     * Hides both panels, so neither success nor failure is shown until new data arrives.
     */
    public void clear() {
        mAiInquiryResultObj.clear();
        ll_inquirySuccessView.setVisibility(GONE);
        ll_inquiryFailView.setVisibility(GONE);
    }

    /**
     * After a save, the button is disabled and hidden so the same results are not saved twice.
     */
    public void saveSuccess() {
        tv_saveInquiryResult.setClickable(false);
        UToastUtil.showToastShort("您的咨询结果已保存");
        tv_saveInquiryResult.setVisibility(GONE);
    }

    /**
     * Only a successful result for the feedback request code hides the button; cancelled results
     * change nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002) {
                tv_feedback.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows and re-enables the save and feedback buttons that saveSuccess or a completed feedback
     * hid.
     */
    public void resetView() {
        tv_saveInquiryResult.setClickable(true);
        tv_saveInquiryResult.setVisibility(VISIBLE);
        tv_feedback.setVisibility(VISIBLE);
    }
}

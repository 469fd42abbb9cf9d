/*
 * Collects a discount amount and a start and end time for an activity, either as editable inputs
 * or as read-only text. Typing in the amount field and picking times from the date dialog both
 * update mStartTime, mEndTime and their string forms. Each change then pushes currentDataState()
 * to the DataStateInter set by initData. The start time must be picked before the end time, and a
 * new start time clears the end time. initEditView restores a saved activity into the same state,
 * and initRequestParams copies the amount and both time strings into the request.
 */
package tech.galvirix.pharmacy.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselib.util.UTimeUtil;
import com.android.baselib.util.UToastUtil;

import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.bean.otherObj.ActivityInfoObj;
import tech.galvirix.pharmacy.bean.requestObj.ActivityEditRequestObjJava;
import tech.galvirix.pharmacy.service.ShopManageViewStateOperate;

/**
 * Description: 活动优惠数额和时间段View
 * Package tech.galvirix.pharmacy.ui.view
 * <p>
 */
public class ActivityDiscountsNumAndTimeView extends LinearLayout implements View.OnClickListener {
    private DataStateInter mDataStateInter;//数据状态回调
    /*
    *活动时间相关
    * */
    private Context mContext;
    /**
     * Text forms of the picked times, as returned by the dialog or formatted by initEditView;
     * these strings, not the long values, are what initRequestParams sends.
     */
    private String mStartTimeStr, mEndTimeStr;
    /**
     * Zero means no time has been picked; both currentDataState and the end-time click check
     * depend on that.
     */
    private long mStartTime = 0, mEndTime = 0;

    //可编辑布局
    private View ll_editViewRoot;
    private EditText et_discountsNum;
    private View v_activityStartTime, v_activityEndTime;
    private TextView tv_activityStartTime, tv_activityEndTime;

    //不可编辑布局
    private View ll_noEditViewRoot;
    private TextView tv_noEditDiscountsNum, tv_noEditActivityStartTime, tv_noEditActivityEndTime;

    public ActivityDiscountsNumAndTimeView(Context context) {
        this(context, null);
    }

    public ActivityDiscountsNumAndTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityDiscountsNumAndTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflated without a parent and then added as the only child, so both the editable and the
        // read-only roots live inside this view.
        View rootView = View.inflate(context, R.layout.view_activity_discounts_num_and_time, null);
        ll_editViewRoot = rootView.findViewById(R.id.ll_editViewRoot);
        et_discountsNum = (EditText) rootView.findViewById(R.id.et_discountsNum);
        v_activityStartTime = rootView.findViewById(R.id.v_activityStartTime);
        tv_activityStartTime = (TextView) rootView.findViewById(R.id.tv_activityStartTime);
        v_activityEndTime = rootView.findViewById(R.id.v_activityEndTime);
        tv_activityEndTime = (TextView) rootView.findViewById(R.id.tv_activityEndTime);

        ll_noEditViewRoot = rootView.findViewById(R.id.ll_noEditViewRoot);
        tv_noEditDiscountsNum = (TextView) rootView.findViewById(R.id.tv_noEditDiscountsNum);
        tv_noEditActivityStartTime = (TextView) rootView.findViewById(R.id.tv_noEditActivityStartTime);
        tv_noEditActivityEndTime = (TextView) rootView.findViewById(R.id.tv_noEditActivityEndTime);

        initEvent();
        addView(rootView);
    }

    private void initEvent() {
        et_discountsNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String numStr = s.toString().trim();
                // A lone "0" is cleared so zero can't be kept as the amount, while "05" stays;
                // setText("") fires this watcher again with empty text, which restyles and reports
                // once more.
                if (!TextUtils.isEmpty(numStr) && TextUtils.equals("0", numStr)) {
                    et_discountsNum.setText("");
                }
                // Checked after the possible reset, so a cleared "0" gets the empty style: size 14
                // and normal when empty, 16 and bold once there is text.
                et_discountsNum.setTextSize(et_discountsNum.getText().length() == 0 ? 14 : 16);
                et_discountsNum.setTypeface(Typeface.defaultFromStyle(et_discountsNum.getText().length() == 0 ? Typeface.NORMAL : Typeface.BOLD));
                initDataStateInter();
            }
        });

        v_activityStartTime.setOnClickListener(this);
        v_activityEndTime.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {
        // The end time can't be picked first, because its one-hour check below needs a start time
        // to compare against.
        if (view == v_activityEndTime && 0 == mStartTime) {
            UToastUtil.showToastShort("请选择开始时间");
            return;
        }
        ShopManageDialogOperate.getInstance().showDateSelectDialog(((Activity) mContext), new ShopManageDialogOperate.DateAndTimeSelectInter() {
            @Override
            public void onSelect(String timeStr, long timeLong) {
                if (view == v_activityStartTime) {
                    //开始时间
                    mStartTime = timeLong;
                    mStartTimeStr = timeStr;
                    tv_activityStartTime.setText(TextUtils.isEmpty(timeStr) ? "请选择开始时间" : timeStr);
                    tv_activityStartTime.setTextSize(16);
                    tv_activityStartTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    //修改开始时间的时候，把结束时间置空
                    mEndTime = 0;
                    mEndTimeStr = "";
                    tv_activityEndTime.setText("");
                    tv_activityEndTime.setTextSize(14);
                    tv_activityEndTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                } else if (timeLong - mStartTime < 3600000L) {
                    UToastUtil.showToastShort("结束时间至少晚于开始时间一小时以上");
                } else {
                    //结束时间
                    mEndTime = timeLong;
                    mEndTimeStr = timeStr;
                    tv_activityEndTime.setText(TextUtils.isEmpty(timeStr) ? "请选择结束时间" : timeStr);
                    tv_activityEndTime.setTextSize(16);
                    tv_activityEndTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
                // Also runs after a rejected pick, reporting the unchanged state.
                initDataStateInter();
            }
        });
    }

    private void initDataStateInter() {
        if (mDataStateInter != null) {
            mDataStateInter.onDataState(currentDataState());
        }
    }

    /**
     * Complete only when the trimmed amount is non-empty and both times are nonzero.
     */
    public boolean currentDataState() {
        return !TextUtils.isEmpty(getDiscountsNum()) && 0 != mStartTime && 0 != mEndTime;
    }

    private String getDiscountsNum() {
        return et_discountsNum.getText().toString().trim();
    }

    public void initData(DataStateInter dataStateInter) {
        mDataStateInter = dataStateInter;
    }

    /**
     * An empty or non-integer amount, or one outside int range, makes Integer.valueOf throw, and
     * the request then carries Integer.MAX_VALUE as the amount.
     */
    public void initRequestParams(ActivityEditRequestObjJava activityEditRequestObjJava) {
        try {
            activityEditRequestObjJava.discountsAmount = Integer.valueOf(getDiscountsNum());
        } catch (Exception e) {
            activityEditRequestObjJava.discountsAmount = Integer.MAX_VALUE;
        }
        activityEditRequestObjJava.startTime = mStartTimeStr;
        activityEditRequestObjJava.endTime = mEndTimeStr;
    }

    //不可编辑模式
    public void initNoEditView(ActivityInfoObj activityInfoObj) {
        // Both branches hide the inputs and show the read-only texts; with null, those texts keep
        // whatever they showed before.
        if (null != activityInfoObj) {
            ll_editViewRoot.setVisibility(GONE);
            ll_noEditViewRoot.setVisibility(VISIBLE);

            tv_noEditDiscountsNum.setText(activityInfoObj.discountsAmount);

            String
                    startTimeStr = UTimeUtil.getTimeStr(activityInfoObj.startTime, "yyyy-MM-dd HH:mm:ss");
            tv_noEditActivityStartTime.setText(startTimeStr);

            String endTimeStr = UTimeUtil.getTimeStr(activityInfoObj.endTime, "yyyy-MM-dd HH:mm:ss");
            tv_noEditActivityEndTime.setText(endTimeStr);
        } else {
            ll_editViewRoot.setVisibility(GONE);
            ll_noEditViewRoot.setVisibility(VISIBLE);
        }
    }

    //可编辑模式
    public void initEditView(ActivityInfoObj activityInfoObj) {
        // Restores a saved activity by setting the labels and both the long and string time fields
        // together, so initRequestParams sends the restored times unless the user picks new ones;
        // with null, only the editable layout is shown and current values stay.
        if (null != activityInfoObj) {
            ll_editViewRoot.setVisibility(VISIBLE);
            ll_noEditViewRoot.setVisibility(GONE);

            et_discountsNum.setText(activityInfoObj.discountsAmount);

            String
                    startTimeStr = UTimeUtil.getTimeStr(activityInfoObj.startTime, "yyyy-MM-dd HH:mm:ss");
            tv_activityStartTime.setText(startTimeStr);

            String endTimeStr = UTimeUtil.getTimeStr(activityInfoObj.endTime, "yyyy-MM-dd HH:mm:ss");
            tv_activityEndTime.setText(endTimeStr);

            mStartTimeStr = startTimeStr;
            mEndTimeStr = endTimeStr;
            mStartTime = activityInfoObj.startTime;
            mEndTime = activityInfoObj.endTime;
            // Reports only after all four time fields are set, so the listener sees the restored
            // completeness.
            initDataStateInter();
        } else {
            ll_editViewRoot.setVisibility(VISIBLE);
            ll_noEditViewRoot.setVisibility(GONE);
        }
        // Applied on both branches, after any restored values are in place.
        ShopManageViewStateOperate.getInstance().initDataViewState(et_discountsNum);
        ShopManageViewStateOperate.getInstance().initDataViewState(tv_activityStartTime);
        ShopManageViewStateOperate.getInstance().initDataViewState(tv_activityEndTime);
    }

    /**
     * Implemented by the host to hear whether amount, start and end are all filled.
     */
    public interface DataStateInter {
        void onDataState(boolean dataHasFinish);
    }
}

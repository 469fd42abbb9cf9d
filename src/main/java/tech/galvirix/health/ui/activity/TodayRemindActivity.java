/*
 * Shows the day's risk and medication reminders as two cards, each rebuilt from the server reply.
 * onResume requests the data each time the screen comes to the front, and onSuccess fills both
 * cards and then posts a close-remind request. Each risk row opens HealthyDataActivity for its
 * typeId, and each medication row's switch posts that reminder's id to the open/close endpoint,
 * whose reply is only logged. Tapping the medication card opens AddMedReminActivity, and returning
 * from it triggers a fresh load through onResume.
 */
package tech.galvirix.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.BCSlideSwitch;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.AlertRemindObj;
import tech.galvirix.health.bean.TodayRemindObj;
import tech.galvirix.health.bean.response.AddMedRemindResponseObj;
import tech.galvirix.health.bean.response.AlertRemindResponseObj;
import tech.galvirix.health.bean.response.BaseJavaOnlyIdRequestObj;
import tech.galvirix.health.bean.response.TodayRemindResponseObj;

public class TodayRemindActivity extends MBaseActivity {
    private JniTopBar v_todayRemindTitle;
    private LinearLayout ll_riskRemindRoodView;
    private LinearLayout ll_useMedicineRemindRoodView;
    private CardView cv_useMedicineRemind;
    private CardView cv_riskRemind;
    /**
     * Last reminder data received; replaced on each load.
     */
    private TodayRemindObj todayRemindObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_today_remind;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        v_todayRemindTitle.setTitle("\u4eca\u65e5\u63d0\u9192");
        v_todayRemindTitle.setLeftBtnImage(R.mipmap.m_icon_return_black);
        v_todayRemindTitle.setWhetherShowDividerView(false);
        v_todayRemindTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });

        /**
         * 设置点击事件进行跳转
         */
        cv_useMedicineRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TodayRemindActivity.this, AddMedReminActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than only in initView keeps the cards current after returning from
        // the add-reminder screen.
        requestData();
    }

    /**
     * 请求接口数据
     */
    private void requestData() {
        MBaseJavaParamsObj mBaseJavaParamsBean = new MBaseJavaParamsObj();
        UNetRequest.getInstance().get(BtHealthyApi.API_HEALTHLOG_REMINDPUSH, mBaseJavaParamsBean, TodayRemindResponseObj.class, false, this);
    }

    /**
     * 初始化获取到的风险提醒数据
     */
    private void initRiskRemindViewData(List<AlertRemindObj> risk_alert) {
        // Rows are removed first so each reload replaces rather than appends; a null or empty list
        // hides the card.
        ll_riskRemindRoodView.removeAllViews();
        if (risk_alert == null || risk_alert.isEmpty()) {
            cv_riskRemind.setVisibility(View.GONE);
            return;
        }
        cv_riskRemind.setVisibility(View.VISIBLE);
        for (AlertRemindObj alertRemindObj : risk_alert
        ) {
            //风险提醒的视图
            View view = View.inflate(this, R.layout.layout_riskremind_childview, null);
            TextView tv_riskTitle = view.findViewById(R.id.tv_riskTitle);
            TextView tv_riskDes = view.findViewById(R.id.tv_riskDes);
            tv_riskTitle.setText(alertRemindObj.remindName);
            tv_riskDes.setText(alertRemindObj.remindContent);
            //控件加上点击事件
            initRiskRemindEvent(view, alertRemindObj);
            ll_riskRemindRoodView.addView(view);
        }
    }

    /**
     * 初始化风险提醒的点击事件
     *
     * @param view
     * @param alertRemindObj
     */
    private void initRiskRemindEvent(View view, AlertRemindObj alertRemindObj) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TodayRemindActivity.this, HealthyDataActivity.class);
                // The reminder's typeId is what HealthyDataActivity receives as M_ID.
                intent.putExtra("M_ID", alertRemindObj.typeId);
                startActivity(intent);
            }
        });

    }

    /**
     * 初始化获取到的用药提醒数据
     */
    private void initUseMedicineRemindViewData(List<AlertRemindObj> medinict_alert) {
        ll_useMedicineRemindRoodView.removeAllViews();
        if (medinict_alert == null || medinict_alert.isEmpty()) {
            cv_useMedicineRemind.setVisibility(View.GONE);
            return;
        }

        cv_useMedicineRemind.setVisibility(View.VISIBLE);
        for (AlertRemindObj alertRemindObj : medinict_alert
        ) {//用药提醒的视图
            View view = View.inflate(this, R.layout.layout_usemedicineremind_childview, null);
            TextView tv_useMedicineTime = view.findViewById(R.id.tv_useMedicineTime);
            TextView tv_useMedicineDes = view.findViewById(R.id.tv_useMedicineDes);
            BCSlideSwitch switch_useMedicine = view.findViewById(R.id.switch_useMedicine);
            switch_useMedicine.setColor(R.drawable.m_selector_switch_state2, R.drawable.m_selector_switch_state1);
            //控件赋予值
            tv_useMedicineTime.setText(alertRemindObj.remindTime);
            tv_useMedicineDes.setText(alertRemindObj.remindContent);
            //开关是否打开2种情况
            switch_useMedicine.setChecked(alertRemindObj.isOpen());
            //对开关事件的初始化
            initUseMedicineRemindEvent(switch_useMedicine, alertRemindObj);
            ll_useMedicineRemindRoodView.addView(view);
        }
    }

    /**
     * 初始化开关的点击事件
     *
     * @param switch_useMedicine
     * @param alertRemindObj
     */
    private void initUseMedicineRemindEvent(BCSlideSwitch switch_useMedicine, AlertRemindObj alertRemindObj) {
        switch_useMedicine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                ULog.INSTANCE.e("-------\u8bf7\u6c42\u63a5\u53e3\u6539\u53d8\u63d0\u9192\u5f00\u5173-------" + isCheck);
                // The local object is updated to 1 or 0 at once; the request body holds only the
                // reminder id, not the new state.
                alertRemindObj.isOpen = isCheck ? "1" : "0";
                BaseJavaOnlyIdRequestObj baseJavaOnlyIdRequestBean = new BaseJavaOnlyIdRequestObj(alertRemindObj.id);
                UNetRequest.getInstance().post(BtHealthyApi.API_HEALTHLOG_REMINDPUSH_OPENCLOSEREMIND, baseJavaOnlyIdRequestBean, AlertRemindResponseObj.class, false, TodayRemindActivity.this);
            }
        });
    }


    @Override
    protected void onSuccess(String s, MBaseParseObj<?> obj) {
        super.onSuccess(s, obj);
        // Replies to the toggle request and to the daily reminder request both arrive here and are
        // told apart by type.
        if (obj instanceof AlertRemindResponseObj) {
            AlertRemindObj alertRemindBeanData = ((AlertRemindResponseObj) obj).getData();
            if (alertRemindBeanData != null) {
                ULog.INSTANCE.e("\u5b9e\u5728\u662f\u4e0d\u60f3\u5904\u7406\u64cd\u4f5c\u540e\u72b6\u6001");
            }
        } else if (obj instanceof TodayRemindResponseObj) {
            todayRemindObj = ((TodayRemindResponseObj) obj).getData();
            if (todayRemindObj != null) {
                initRiskRemindViewData(todayRemindObj.risk_alert);
                initUseMedicineRemindViewData(todayRemindObj.medinict_alert);
            } else {
                // With no data both cards are hidden and the old risk rows are cleared.
                initRiskRemindViewData(null);
                cv_useMedicineRemind.setVisibility(View.GONE);
            }
            //请求接口关闭提醒
            UNetRequest.getInstance().post(BtHealthyApi.API_REMINDPUSH_CLOSEREMIND, new MBaseJavaParamsObj(), AddMedRemindResponseObj.class, false, this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

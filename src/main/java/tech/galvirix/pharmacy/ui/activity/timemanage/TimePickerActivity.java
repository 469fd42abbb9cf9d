/*
 * Edits a shop's opening and closing times and posts them to the server. Both time rows open the
 * same bottom dialog, built once in initData, and timeType records which label the dialog's
 * confirm button writes to. The hour and minute wheels store their indices in mHourPosition and
 * mMinPosition. changeView keeps isChanged and the submit button in step, and isChanged decides
 * whether leaving through the top bar or the back key asks for confirmation. On success the sent
 * request object is returned as M_OBJ with RESULT_OK.
 */
package tech.galvirix.pharmacy.ui.activity.timemanage;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.net.UNetRequest;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.service.MRemindDialogOperate;
import tech.galvirix.botulib.service.RemindDialogInter;
import tech.galvirix.botulib.service.RemindDialogObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pickerview.adapter.ArrayWheelAdapter;
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;
import tech.galvirix.botulib.ui.view.pickerview.listener.OnItemSelectedListener;
import tech.galvirix.pharmacy.R;
import tech.galvirix.pharmacy.api.ShopManageApi;
import tech.galvirix.pharmacy.bean.requestObj.ShopTimeRequestObjJava;

public class TimePickerActivity extends MBaseActivity {
    private JniTopBar v_shopTimeTitle;
    private RelativeLayout rl_startTime, rl_endTime;
    private TextView tv_startTime, tv_endTime, tv_shopTimeCommit;

    private Dialog bottomDialogRushui;//时间选择弹出框

    private ArrayList<String> time_list_Hour, time_list_Minutes;
    /**
     * These are indices into the hour and minute lists, not clock values. Both lists start at 0
     * with one entry per unit, so index and value agree.
     */
    private int mHourPosition = 0;//小时
    private int mMinPosition = 0;//分钟


    /**
     * Initial wheel positions, so the dialog first opens at hour 8 and minute 30 whatever times
     * the labels show.
     */
    private int currentHour = 8; //当前小时
    private int currentMin = 30;//当前分钟

    /**
     * Set just before the dialog is shown, so the shared confirm button knows which label to fill.
     */
    private int timeType = 0;//开始时间结束时间标记 0起始时间，1结束时间

    private boolean isChanged = false;//是否修改

    private String mShopId;
    ShopTimeRequestObjJava shopTimeRequestObj;

    @Override
    protected int onLayoutResID() {
        return R.layout.activity_time_manage;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        v_shopTimeTitle.setTitle("营业时间管理");
        mShopId = getIntent().getStringExtra("M_ID");

        String mStartTime = getIntent().getStringExtra("START_TIME");
        String mEndTime = getIntent().getStringExtra("END_TIME");
        // Missing or empty extras fall back to a full day, 00:00 to 23:59.
        tv_startTime.setText(TextUtils.isEmpty(mStartTime) ? "00:00" : mStartTime);
        tv_endTime.setText(TextUtils.isEmpty(mEndTime) ? "23:59" : mEndTime);
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);

        v_shopTimeTitle.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                if (isChanged) {
                    RemindDialogObj obj = new RemindDialogObj();
                    // The left button finishes the page and drops the edits; the right button's
                    // handler does nothing here.
                    obj.initContent("确认放弃修改？", R.color.color_2A2928, 18, true);
                    obj.initLeftBtn("确定", R.color.color_777777, 16, false);
                    obj.initRightBtn("取消", R.color.color_FE5A00, 16, true);
                    MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj,
                            new RemindDialogInter() {
                                @Override
                                public void leftBtnEvent() {
                                    finish();
                                }

                                @Override
                                public void rightBtnEvent() {

                                }
                            });
                } else {
                    finish();
                }

            }

            @Override
            public void rightOnClick() {

            }
        });
        rl_startTime.setOnClickListener(this);
        rl_endTime.setOnClickListener(this);
        tv_shopTimeCommit.setOnClickListener(this);
        // The page starts unchanged, with submit disabled until a value is picked (after
        // setOnClickListener, which makes the view clickable).
        changeView(false, false);
    }

    /**
     * 时间弹框内容
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Hours are added unpadded while minutes are zero-padded, so picking hour 8 and minute 5
        // yields "8:05", not "08:05".
        time_list_Hour = new ArrayList<>();
        time_list_Minutes = initTimeMinuteData();
        for (int i = 0; i < 24; i++) {
            time_list_Hour.add(i + "");
        }
        // Must run after both lists are filled, because the wheel adapters are built from them.
        setManageTime();
    }

    /**
     * 分钟集合
     */
    public ArrayList<String> initTimeMinuteData() {
        ArrayList<String> time_data = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            // Pads single digits, so index 5 becomes "05"; the list holds 60 entries, "00" to
            // "59".
            if (i < 10) {
                time_data.add("0" + i);
            } else {
                time_data.add("" + i);
            }
        }
        return time_data;
    }

    /**
     * 营业时间
     */
    private void setManageTime() {

        View contentView = getLayoutInflater().inflate(R.layout.layout_picket_manage_dialog, null);

        // Built once and reused for both rows, so the wheels keep their last positions between
        // openings.
        bottomDialogRushui = MCommonDialogOperate.Companion.getInstance().getBottomDialog(contentView, false, 0);


        TextView tv_cancel = contentView.findViewById(R.id.tv_lpsmd_cancel); //取消
        TextView tv_commit = contentView.findViewById(R.id.tv_lpsmd_commit);//提交

        // time
        WheelView wvTime = contentView.findViewById(R.id.wv_lpsmd_time);
        wvTime.setTextSize(20);
        // Cyclic wheels wrap from the last entry back to the first, for example from 23 to 0.
        wvTime.setCyclic(true);
        wvTime.setLineSpacingMultiplier(2.5f);
        wvTime.setItemsVisible(7);
        wvTime.setAdapter(new ArrayWheelAdapter(time_list_Hour, 6));
        // The wheel position and the stored index are set together, so confirming without
        // scrolling uses the position shown.
        wvTime.setCurrentItem(currentHour);
        mHourPosition = currentHour;
        wvTime.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mHourPosition = index;
                // Scrolling the hour wheel marks the page changed at once, before confirm and even
                // if the dialog is then cancelled. The minute wheel below only records its index.
                changeView(true, false);
            }
        });

        //minutes
        WheelView wvPoint = contentView.findViewById(R.id.wv_lpsmd_point);
        wvPoint.setTextSize(20);
        wvPoint.setCyclic(true);
        wvPoint.setLineSpacingMultiplier(2.5f);
        wvPoint.setItemsVisible(7);
        wvPoint.setAdapter(new ArrayWheelAdapter(time_list_Minutes, 4));
        wvPoint.setCurrentItem(currentMin);

        mMinPosition = currentMin;

        wvPoint.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mMinPosition = index;
            }
        });

        /**
         * 取消弹窗
         */
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialogRushui != null && bottomDialogRushui.isShowing()) {
                    bottomDialogRushui.dismiss();
                }
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored indices, not the wheels. For example, indices 9 and 0 give
                // "9:00", written to the start label when timeType is 0 and to the end label
                // otherwise.
                String selectHour = time_list_Hour.get(mHourPosition);
                String selectMin = time_list_Minutes.get(mMinPosition);
                if (timeType == 0) {
                    tv_startTime.setText(selectHour + ":" + selectMin);
                    // Each branch passes one true flag, so isChanged becomes true and submit is
                    // enabled.
                    changeView(true, false);
                } else {
                    tv_endTime.setText(selectHour + ":" + selectMin);
                    changeView(false, true);
                }
                if (bottomDialogRushui != null && bottomDialogRushui.isShowing()) {
                    bottomDialogRushui.dismiss();
                }
            }
        });
    }

    /**
     * 是否修改
     */
    private void changeView(boolean isChange1, boolean isChange2) {
        // isChanged is recomputed from the two flags rather than accumulated, so a call with both
        // false clears it.
        isChanged = isChange1 || isChange2;
        tv_shopTimeCommit.setSelected(isChanged);
        tv_shopTimeCommit.setClickable(isChanged);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.rl_startTime) {
            // Opens the dialog only when it is not already showing. timeType is set first so the
            // confirm handler writes to this row.
            if (bottomDialogRushui != null && !bottomDialogRushui.isShowing()) {
                timeType = 0;
                bottomDialogRushui.show();
            }
        } else if (view.getId() == R.id.rl_endTime) {
            if (bottomDialogRushui != null && !bottomDialogRushui.isShowing()) {
                timeType = 1;
                bottomDialogRushui.show();
            }
        } else if (view.getId() == R.id.tv_shopTimeCommit) {
            commitShopTime();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here without calling super, in the same way as the top bar's
        // left button. An unchanged page closes directly; a changed page asks first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击返回键
            if (isChanged) {
                RemindDialogObj obj = new RemindDialogObj();
                obj.initContent("确认放弃修改？", R.color.color_2A2928, 18, true);
                obj.initLeftBtn("确定", R.color.color_777777, 16, false);
                obj.initRightBtn("取消", R.color.color_FE5A00, 16, true);
                MRemindDialogOperate.Companion.getInstance().showRemindDialog(obj,
                        new RemindDialogInter() {
                            @Override
                            public void leftBtnEvent() {
                                finish();
                            }

                            @Override
                            public void rightBtnEvent() {

                            }
                        });
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置营业时间
     */
    private void commitShopTime() {
        shopTimeRequestObj = new ShopTimeRequestObjJava();
        shopTimeRequestObj.id = mShopId;
        // Sends the label texts as displayed, trimmed of surrounding spaces.
        shopTimeRequestObj.startTime = tv_startTime.getText().toString().trim();
        shopTimeRequestObj.endTime = tv_endTime.getText().toString().trim();
        // The request object is kept in a field so that onSuccess can return it to the caller.
        UNetRequest.getInstance().post(ShopManageApi.SET_SHOP_TIME, shopTimeRequestObj, MBaseParseObj.class, false, this);
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> baseParseObj) {
        // Any success callback closes the page with RESULT_OK and the submitted object under
        // M_OBJ.
        super.onSuccess(jsonStr, baseParseObj);
        Intent intent = new Intent();
        intent.putExtra("M_OBJ", shopTimeRequestObj);
        setResult(RESULT_OK, intent);
        finish();
    }
}

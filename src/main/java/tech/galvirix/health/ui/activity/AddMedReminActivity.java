/*
 * Lets the user edit one medication reminder. On start it fetches the saved reminder and fills the
 * switch, the note text, the repeat choice and the time rows. The user adds times through a bottom
 * dialog with hour and minute wheels. Times live in timeList, which drives the rows built by
 * setAddView; the switch, the today/week buttons and the dialog update isOpen, toDayTag and
 * timeList, and the save button posts all of these together. Both server replies arrive in
 * onSuccess, which tells them apart by response type.
 */
package tech.galvirix.health.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.botulib.lib.mobAgent.MMobAgentOperate;
import tech.galvirix.botulib.service.MCommonDialogOperate;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.botulib.ui.view.other.BCSlideSwitch;
import tech.galvirix.botulib.ui.view.other.JniTopBar;
import tech.galvirix.botulib.ui.view.pickerview.adapter.ArrayWheelAdapter;
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView;
import tech.galvirix.botulib.ui.view.pickerview.listener.OnItemSelectedListener;
import tech.galvirix.botulib.util.MournModelUtil;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.AddMedReminDataObj;
import tech.galvirix.health.bean.request.AddMeReminRequestObjJava;
import tech.galvirix.health.bean.response.AddMedReminDataResponseObj;
import tech.galvirix.health.bean.response.AddMedRemindResponseObj;

/**
 * 用药提醒。
 */
public class AddMedReminActivity extends MBaseActivity {
    private JniTopBar jni_topBar;
    private BCSlideSwitch add_useMedicine;
    private TextView tv_addTimeRem;
    //添加控件列表
    private LinearLayout ll_addTime;

    private RelativeLayout rl_save;


    //删除时间
    private ImageView iv_deleteTime;
    //私有数组
    private ArrayList<String> time_list_Minutes;//分钟的数据

    private ArrayList<String> time_list_Hour;//小时的数据
    //位置
    private int mHourPosition = 0;//小时的位置
    /**
     * Selected wheel indexes, updated by the wheel listeners and read when the dialog's confirm
     * button builds a time string.
     */
    private int mMinPosition = 0;//分钟的
    //当前的时间的位置
    private int currentHour = 8;
    private int currentMin = 30;
    private int timeType = 0;
    private boolean isChanged = false;
    //今天，周重复标志。1代表今天，2代表周重复。
    private String toDayTag = "1";
    //添加时间列表
    private ArrayList<String> timeList = new ArrayList<>();
    //是否打开。0关闭，1打开。
    private String isOpen = "0";

    private EditText et_medicationDetils;
    private TextView tv_timeToday, tv_timeWeek;

    private String mShopId;


    @Override
    protected int onLayoutResID() {
        return R.layout.activity_add_med_remin;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        jni_topBar.setTitle("用药提醒");
        jni_topBar.setLeftBtnImage(R.mipmap.m_icon_return_black);
        jni_topBar.setEventInterface(new JniTopBar.EventInterface() {
            @Override
            public void leftOnClick() {
                finish();
            }

            @Override
            public void rightOnClick() {

            }
        });
        add_useMedicine.setColor(R.drawable.m_selector_switch_state2, R.drawable.m_selector_switch_state1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The hour list holds 24 unpadded entries, "0时" to "23时", while the minute list pads
        // single digits, so a picked time reads like "8:05".
        time_list_Hour = new ArrayList<>();
        time_list_Minutes = initTimeMinuteData();
        for (int i = 0; i < 24; i++) {
            String str = i + "时";
            time_list_Hour.add(str);
        }
        // The dialog is built after both lists are filled, because the wheel adapters read them,
        // and it must exist before the add-time button can show it.
        setManageTime();

        // Keeps isOpen in step with the switch: checked sends "1" on save, unchecked sends "0".
        add_useMedicine.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isOpenBoolean) {
                if (isOpenBoolean) {
                    isOpen = "1";
                } else {
                    isOpen = "0";
                }

            }
        });

        // Runs after the views and dialog are ready, since the reply fills the switch, note and
        // time rows.
        requestData();
    }

    /**
     * 保存数据。
     */
    private void seaveData() {
        // Every field comes from the current screen state; times is timeList joined by commas, so
        // an empty list sends an empty string.
        AddMeReminRequestObjJava addMeReminRequestObj = new AddMeReminRequestObjJava();
        addMeReminRequestObj.content = et_medicationDetils.getText().toString();

        addMeReminRequestObj.repeat_cycle = toDayTag;
        addMeReminRequestObj.is_open = isOpen;//是否打开
        addMeReminRequestObj.times = listToString(timeList);
        UNetRequest.getInstance().post(BtHealthyApi.API_ADD_MEDREMIN, addMeReminRequestObj, AddMedRemindResponseObj.class, true, this);
    }


    /**
     * 获取数据。
     */
    private void requestData() {
        // A null network type counts as no connection: a toast is shown and no request is made.
        if (MMobAgentOperate.INSTANCE.getNetworkType(this) == null) {
            UToastUtil.showToastShort("网络异常，请检查网络");
            return;
        }

        // The GET sends empty base params; the response class given here is what onSuccess tests
        // to pick the fill branch.
        UNetRequest.getInstance().get(BtHealthyApi.API_MEDREMIN_DATA, new MBaseJavaParamsObj(), AddMedReminDataResponseObj.class, true, this);
    }

    @Override
    protected void onSuccess(String info, MBaseParseObj<?> javaObj) {
        super.onSuccess(info, javaObj);
        if (javaObj instanceof AddMedReminDataResponseObj) {
            AddMedReminDataObj addMedReminDataObj = ((AddMedReminDataResponseObj) javaObj).getData();
            // When data is absent or times is empty, nothing is filled, so is_open, content and
            // repeat_cycle also keep their defaults.
            if (addMedReminDataObj != null && !addMedReminDataObj.times.isEmpty()) {
                String[] midterm = addMedReminDataObj.times.split(",");
                if (midterm != null) {
                    List<String> copyArray = Arrays.asList(midterm);
                    // Saved times are appended to timeList and rows are rebuilt only when at least
                    // one exists; for "08:30,20:00" two rows appear.
                    timeList.addAll(copyArray);
                    if (timeList.size() > 0) {
                        setAddView();
                    }
                }
                // Only "0" turns the switch off; any other value turns it on.
                if (addMedReminDataObj.is_open.equals("0")) {
                    add_useMedicine.setChecked(false);
                    isOpen = "0";
                } else {
                    add_useMedicine.setChecked(true);
                    isOpen = "1";
                }


                et_medicationDetils.setText(addMedReminDataObj.content);

                toDayTag = addMedReminDataObj.repeat_cycle;
                // A repeat_cycle of "1" highlights the today button; any other value highlights
                // the weekly one, using the same styles as the click handlers.
                if (toDayTag.equals("1")) {
                    tv_timeToday.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    tv_timeToday.setBackground(getResources().getDrawable(R.drawable.m_shape_corners_20_solid_ffc749));
                    tv_timeWeek.setTextColor(getResources().getColor(R.color.color_2B2B2B));
                    tv_timeWeek.setBackground(getResources().getDrawable(R.drawable.m_shape_corners_20_solid_eaeaea));

                } else {
                    tv_timeToday.setTextColor(getResources().getColor(R.color.color_2B2B2B));
                    tv_timeToday.setBackground(getResources().getDrawable(R.drawable.m_shape_corners_20_solid_eaeaea));
                    tv_timeWeek.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                    tv_timeWeek.setBackground(getResources().getDrawable(R.drawable.m_shape_corners_20_solid_ffc749));
                }
            }

        } else if (javaObj instanceof AddMedRemindResponseObj) {
            // A save reply shows a toast and closes the screen with result code 2.
            UToastUtil.showToastLong("保存成功");
            setResult(2);
            finish();
        }
    }

    /**
     * Joins entries with commas and no trailing comma, e.g. ["08:30","12:05"] gives "08:30,12:05";
     * a null or empty list gives "".
     */
    public static String listToString(List<String> stringList) {
        StringBuilder result = new StringBuilder();
        if (stringList != null && stringList.size() > 0) {
            for (int i = 0; i < stringList.size(); i++) {
                if (i < stringList.size() - 1) {
                    result.append(stringList.get(i)).append(",");
                } else {
                    result.append(stringList.get(i));
                }
            }
        }
        return result.toString();
    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // All four clicks are routed to onClick below, which tells them apart by view id.
        tv_addTimeRem.setOnClickListener(this);
        rl_save.setOnClickListener(this);

        tv_timeToday.setOnClickListener(this);
        tv_timeWeek.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_addTimeRem) {
            // Shows the time picker only if it has been built and is not already visible.
            if (bottomDialogRushui != null && !bottomDialogRushui.isShowing()) {
                bottomDialogRushui.show();
            }
        } else if (v.getId() == R.id.tv_timeToday) {
            tv_timeToday.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            tv_timeToday.setBackground(getResources().getDrawable(R.drawable.m_shape_corners_20_solid_ffc749));
            tv_timeWeek.setTextColor(getResources().getColor(R.color.color_2B2B2B));
            tv_timeWeek.setBackground(getResources().getDrawable(R.drawable.m_shape_corners_20_solid_eaeaea));
            toDayTag = "1";
        } else if (v.getId() == R.id.tv_timeWeek) {
            tv_timeToday.setTextColor(getResources().getColor(R.color.color_2B2B2B));
            tv_timeToday.setBackground(getResources().getDrawable(R.drawable.m_shape_corners_20_solid_eaeaea));
            tv_timeWeek.setTextColor(getResources().getColor(R.color.color_FFFFFF));
            tv_timeWeek.setBackground(getResources().getDrawable(R.drawable.m_shape_corners_20_solid_ffc749));
            toDayTag = "2";
        } else if (v.getId() == R.id.rl_save) {
            // Saving is blocked with a toast when there is no network, so the screen stays open.
            if (MMobAgentOperate.INSTANCE.getNetworkType(this) == null) {
                UToastUtil.showToastShort("网络异常，请检查网络");
                return;
            }
            seaveData();

        }
    }

    /**
     * Builds 60 labels, "00分" to "59分", padding values below 10, so each index equals its minute
     * value.
     */
    public ArrayList<String> initTimeMinuteData() {
        ArrayList<String> timeList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                String str = "0" + i + "分";
                timeList.add(str);
            } else {
                String str = i + "分";
                timeList.add(str);
            }

        }
        return timeList;
    }

    private Dialog bottomDialogRushui;

    private void setManageTime() {
        // The dialog view is inflated once here and reused each time the add-time button opens it.
        View managerView = getLayoutInflater().inflate(R.layout.layout_picket_manage_dialog, null);
        MournModelUtil.Companion.getInstance().initMournModelUI(managerView);
        bottomDialogRushui = MCommonDialogOperate.Companion.getInstance().getBottomDialog(managerView, false, 0);
        TextView tv_lpsmd_cancel = managerView.findViewById(R.id.tv_lpsmd_cancel);
        TextView tv_lpsmd_commit = managerView.findViewById(R.id.tv_lpsmd_commit);

        WheelView wv_lpsmd_time = managerView.findViewById(R.id.wv_lpsmd_time);
        WheelView wv_lpsmd_point = managerView.findViewById(R.id.wv_lpsmd_point);
        wv_lpsmd_time.setTextSize(16);
        //设置是否循环播放
        wv_lpsmd_time.setCyclic(true);
        wv_lpsmd_time.setLineSpacingMultiplier(2.5f);
        wv_lpsmd_time.setItemsVisible(7);
        wv_lpsmd_time.setAdapter(new ArrayWheelAdapter<String>(time_list_Hour, 6));
        //设置初始位置
        wv_lpsmd_time.setCurrentItem(currentHour);
        mHourPosition = currentHour;
        wv_lpsmd_time.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mHourPosition = index;
            }
        });

        wv_lpsmd_point.setTextSize(16);
        //设置是否循环播放
        wv_lpsmd_point.setCyclic(true);
        wv_lpsmd_point.setLineSpacingMultiplier(2.5f);
        wv_lpsmd_point.setItemsVisible(7);
        wv_lpsmd_point.setAdapter(new ArrayWheelAdapter<String>(time_list_Minutes, 4));
        //设置初始位置
        wv_lpsmd_point.setCurrentItem(currentMin);
        mMinPosition = currentMin;
        wv_lpsmd_point.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mMinPosition = index;
            }
        });
        tv_lpsmd_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialogRushui != null && bottomDialogRushui.isShowing()) {
                    bottomDialogRushui.dismiss();
                }
            }
        });
        tv_lpsmd_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Labels are cut at their suffix to get the numbers, e.g. "8时" gives "8" and "05分"
                // gives "05", which together form "8:05".
                String[] startHour = time_list_Hour.get(mHourPosition).split("时");
                String[] startMini = time_list_Minutes.get(mMinPosition).split("分");
                String timeAdd = startHour[0] + ":" + startMini[0];
                // A time already in the list is not added again; the empty-list branch adds
                // unconditionally, with the same result.
                if (timeList.size() > 0) {
                    if (!timeList.contains(timeAdd)) {
                        timeList.add(timeAdd);
                    }
                } else {
                    timeList.add(timeAdd);
                }


                ULog.INSTANCE.e("小时。。。" + startHour[0] + "分钟。。。。" + startMini[0] + "+++changdu..." + timeList.size());
                // All rows are rebuilt from timeList so the new time shows, then the picker
                // closes.
                setAddView();
                if (bottomDialogRushui != null && bottomDialogRushui.isShowing()) {
                    bottomDialogRushui.dismiss();
                }
            }
        });


    }


    /**
     * Clears the container and inflates one row per entry of timeList, in list order.
     */
    private void setAddView() {
        ll_addTime.removeAllViews();
        for (int i = 0; i < timeList.size(); i++) {
            final View inflate = LinearLayout.inflate(this, R.layout.view_time_add_remind, null);
            TextView tv_timeData = inflate.findViewById(R.id.tv_timeData);
            // iv_deleteTime is overwritten for each row, so removeView must be called right after
            // it is assigned to hook up this row's delete icon.
            iv_deleteTime = inflate.findViewById(R.id.iv_deleteTime);
            final String mText = timeList.get(i);
            removeView(inflate, mText);
            tv_timeData.setText(mText);
            ll_addTime.addView(inflate);


        }
    }

    /**
     * Deleting drops the first matching string from timeList and removes just that row, leaving
     * the other rows in place.
     */
    private void removeView(final View inflate, final String mText) {
        iv_deleteTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timeList.remove(mText);
                ll_addTime.removeView(inflate);
            }
        });
    }
}

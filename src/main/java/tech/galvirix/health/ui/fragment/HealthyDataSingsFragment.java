/*
 * Shows one vital-sign type chosen by the "M_ID" argument: a course card, a seven-day chart, the
 * readings for one day, calendar days that have data, and the medication reminder times. initData
 * and pull-to-refresh each fire the same four network requests. Their responses all come back
 * through onSuccess, which picks the widget to fill by the response class. The shared requestTime
 * field holds the selected day: the calendar picker sets it, and the one-day and calendar requests
 * read it. Returning from the reminder editor with the expected result reloads only the reminder
 * data.
 */
package tech.galvirix.health.ui.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UScreenUtil;
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;
import tech.galvirix.businesscomponent.enums.SignsTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.AddMedReminDataObj;
import tech.galvirix.health.bean.HealthyDataObj;
import tech.galvirix.health.bean.HealthyNormalData;
import tech.galvirix.health.bean.HealthySevenSignsNewObj;
import tech.galvirix.health.bean.HealthySportCalenderObj;
import tech.galvirix.health.bean.SignsNewRecordObj;
import tech.galvirix.health.bean.request.HealthyRecordRequestObjJava;
import tech.galvirix.health.bean.request.HealthySevenNewDataRequest;
import tech.galvirix.health.bean.request.HealthySignDataCalendarRequsetObjJava;
import tech.galvirix.health.bean.response.AddMedReminDataResponseObj;
import tech.galvirix.health.bean.response.HealthySevenSignsNewResponseObj;
import tech.galvirix.health.bean.response.HealthySevenSignsResponseObj;
import tech.galvirix.health.bean.response.HealthySportCalenderResponseObj;
import tech.galvirix.health.bean.response.SignsNewRecordResponseObj;
import tech.galvirix.health.enums.CourseTypeEnum;
import tech.galvirix.health.ui.activity.AddMedReminActivity;
import tech.galvirix.health.ui.view.CourseView;
import tech.galvirix.health.ui.view.HeakthyDataHideView;

/**
 * Fragment screen that receives its sign type from the base-class lifecycle hooks (initData,
 * initEvent) and receives network results through the onSuccess and onFailed callbacks, because it
 * passes itself as the listener to every request.
 */
public class HealthyDataSingsFragment extends HealthyDataBaseFragment {
    private HeakthyDataHideView hea_dataHide;
    private CourseView curse_card;
    private CardView card_signsCard;
    private LinearLayout ll_signsData;
    private LinearLayout ll_dataRem;
    private LinearLayout pl_propertyValue;
    private TextView tv_noDataRem;
    private TextView tv_useMedicineRemind;
    private TextView tv_dateTime;
    private TextView tv_medicineDetails;
    private SwipeRefreshLayout swipeRefreshLayout_health;
    //用药提醒时间数据
    private ArrayList<String> timeList = new ArrayList<>();
    /**
     * Holds the calendar timestamps from every calendar response; each response appends to it and
     * the whole list is passed to the hide view.
     */
    private ArrayList<Long> list = new ArrayList<Long>();

    /**
     * Sign type ID from the arguments; it drives the course type, the seven-day request and the
     * calendar request.
     */
    private String key;
    //请求日历时间
    private long requestTime = System.currentTimeMillis();
    //动态设置布局宽度，时间间隔适配
    private int textViewWidth = (UScreenUtil.getScreenWidth() - UScreenUtil.dp2px(145)) / 4;

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_healthy_signs_data;
    }

    @Override
    protected void initEvent(Bundle mBundle) {
        super.initEvent(mBundle);
        // Must run after super.initEvent, because it uses swipeRefreshLayout_health and calls
        // setOnRefreshListener on it directly.
        setSwipe();
    }


    /****
     * 设置下拉刷新
     *
     */
    private void setSwipe() {
        //设置下拉刷新
        swipeRefreshLayout_health.setColorSchemeResources(R.color.color_FF5F2A,
                R.color.color_36D42D, R.color.color_FF6400);
        // On pull, waits 1000 ms on mHandler, reissues every request through getHttpData, and then
        // turns the spinner off.
        swipeRefreshLayout_health.setOnRefreshListener(() -> {
            //刷新数据
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getHttpData();
                    swipeRefreshLayout_health.setRefreshing(false);//停止刷新
                }
            }, 1000);

        });
    }

    @Override
    protected void initData(Bundle mBundle) {
        super.initData(mBundle);
        //接收传递的体征ID
        key = mBundle == null ? "" : mBundle.getString("M_ID");
        ULog.INSTANCE.e("传递的key。。。" + key);
        hea_dataHide.setKey(key);

        //获取当前日期时间
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Calendar.MONTH is zero-based, so 1 is added; for 5 March the text shows month 3.
        String today = String.format(Locale.CHINA, "%s年%s月%s日", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        tv_dateTime.setText(today);
        tv_dateTime.setVisibility(View.VISIBLE);
        //日历选择
        hea_dataHide.setCalendar(new HeakthyDataHideView.CalendarCallback() {
            @Override
            public void onCalendar(tech.galvirix.botulib.ui.view.calendarview.Calendar calendar) {
                ULog.INSTANCE.e("获取的日历：" + calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
                String dateTime = String.format(Locale.CHINA, "%s年%s月%s日", calendar.getYear(), calendar.getMonth(), calendar.getDay());
                tv_dateTime.setText(dateTime);
                // Parses the formatted date string back into milliseconds for that day, which
                // later requests send as requestTime.
                requestTime = UTimeUtil.formatModel2Time(dateTime, "yyyy年MM月dd日");
                requestOneData(key);
                requestCalender();
            }
        });
        //请求课程数据
        if (SignsTypeEnum.TYPE_WEIGHT.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_WEIGHT);
        } else if (SignsTypeEnum.TYPE_PRESSURE.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_PRESSURE);
        } else if (SignsTypeEnum.TYPE_CHOLESTEROL.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_CHOLESTEROL);
        } else if (SignsTypeEnum.TYPE_HEARTRATE.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_HEARTRATE);
        } else if (SignsTypeEnum.TYPE_SUGAR.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_SUGAR);
        } else if (SignsTypeEnum.TYPE_BLOODOXYGE.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_BLOODOXYGEN);
        } else if (SignsTypeEnum.TYPE_URICACID.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_URICACID);
        } else if (SignsTypeEnum.TYPE_HEAT.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_HEAT);
        }
        //一周体征数据
        requestSevenData(key);
        requestOneData(key);
        requestRemData();
        requestCalender();
        //添加用药提醒点击事件
        tv_useMedicineRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the one onActivityResult checks for when this activity
                // returns.
                startActivityForResult(new Intent(mActivity, AddMedReminActivity.class), 1);
            }
        });
    }

    /**
     * Pull-to-refresh entry point. It repeats the same request set as initData, using the stored
     * key and whatever day is currently in requestTime.
     */
    public void getHttpData() {
        //刷新课程数据
        if (SignsTypeEnum.TYPE_WEIGHT.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_WEIGHT);
        } else if (SignsTypeEnum.TYPE_PRESSURE.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_PRESSURE);
        } else if (SignsTypeEnum.TYPE_CHOLESTEROL.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_CHOLESTEROL);
        } else if (SignsTypeEnum.TYPE_HEARTRATE.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_HEARTRATE);
        } else if (SignsTypeEnum.TYPE_SUGAR.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_SUGAR);
        } else if (SignsTypeEnum.TYPE_BLOODOXYGE.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_BLOODOXYGEN);
        } else if (SignsTypeEnum.TYPE_URICACID.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_URICACID);
        } else if (SignsTypeEnum.TYPE_HEAT.typeId.equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_HEAT);
        }
        //一周体征数据
        requestSevenData(key);
        requestOneData(key);
        requestRemData();
        requestCalender();
    }

    //按体征类型重新请求数据
    public void initSingsRecordData(final String keyId) {
        ULog.INSTANCE.e("回掉回来的id。。initSingsRecordData。" + keyId);
        //一周体征数据
        requestSevenData(keyId);
        requestOneData(keyId);
    }


    /**
     * 一周体征接口
     *
     * @param styId 体征类型ID
     */
    public void requestSevenData(String styId) {
        // Only the type ID is sent; the server decides which seven days are covered, independent
        // of requestTime.
        HealthySevenNewDataRequest request = new HealthySevenNewDataRequest();
        request.typeId = styId;
        UNetRequest.getInstance().get(BtHealthyApi.API_HEALTH_GET_SEVEN_SIGNS, request, HealthySevenSignsNewResponseObj.class, false,
                this);
    }
    /**
     * 某一天的体征记录
     */
    private void requestOneData(final String typeId) {
        // Sends the type and the selected day so the server returns that day's readings; the reply
        // is a SignsNewRecordResponseObj.
        HealthyRecordRequestObjJava healthyRecordRequestJava = new HealthyRecordRequestObjJava(typeId, requestTime);
        UNetRequest.getInstance().get(BtHealthyApi.API_HEALTHLOG_QUERYHEALTHLOGS, healthyRecordRequestJava,
                SignsNewRecordResponseObj.class, false, this);
    }

    /*****
     * 请求用药提醒接口
     */
    private void requestRemData() {
        // Sends no parameters, so the reminder data does not depend on the sign type or the
        // selected day.
        UNetRequest.getInstance().get(BtHealthyApi.API_MEDREMIN_DATA, new MBaseJavaParamsObj(), AddMedReminDataResponseObj.class, false,
                this);
    }
    /*******
     * 请求日历数据
     */
    private void requestCalender() {
        HealthySignDataCalendarRequsetObjJava calendarRequset = new HealthySignDataCalendarRequsetObjJava();
        calendarRequset.typeId = key;
        // The timestamp is sent as a decimal string of milliseconds.
        calendarRequset.date = requestTime+"";
        UNetRequest.getInstance().get(BtHealthyApi.API_SIGN_DATA_GET_CALENDAR, calendarRequset,HealthySportCalenderResponseObj.class, false,
                this);
    }
    /***
     * 添加体征数据
     *
     */
    private void addSignsData(ArrayList<SignsNewRecordObj.SignsNewObj> recordObj, SignsNewRecordObj signsData) {
        ULog.INSTANCE.e("-------------" + recordObj);
        // Clears the rows from an earlier response first, so picking a new day replaces the list
        // instead of adding to it; a null list leaves the card empty.
        ll_signsData.removeAllViews();
        if (recordObj != null) {
            for (int i = 0; i < recordObj.size(); i++) {
                View view = View.inflate(mActivity, R.layout.view_signs_data_add, null);
                TextView tv_datas = view.findViewById(R.id.tv_signsData);
                TextView tv_time = view.findViewById(R.id.tv_signsDateTime);
                TextView tv_source = view.findViewById(R.id.tv_sourceSigns);
                //体征数据数据
                SignsNewRecordObj.SignsNewObj signsObj = recordObj.get(i);
                String dataTypeId = signsObj.dataTypeId;
                // Joins the reading and the shared unit from the parent record, so a value of 120
                // with unit mmHg shows as "120mmHg".
                tv_datas.setText(TextUtils.concat(signsObj.value, signsData.unit));
                tv_time.setText(UTimeUtil.formatTime("HH:mm", signsObj.createTime));
                //数据来源为"3"时显示来源标识
                String source = signsObj.source;
                if (source != null && source.equals("3")) {
                    tv_source.setVisibility(View.VISIBLE);
                } else {
                    tv_source.setVisibility(View.GONE);
                }
                // Systolic pressure and after-meal sugar rows get one colour, and every other type
                // gets the second colour, matching how the chart below pairs these series.
                if ("systolicPressure".equals(dataTypeId) || "afterBloodSugar".equals(dataTypeId)) {
                    tv_datas.setTextColor(mActivity.getResources().getColor(R.color.color_FF6532));
                } else {
                    tv_datas.setTextColor(mActivity.getResources().getColor(R.color.color_FFC749));
                }
                ll_signsData.addView(view);
            }
        }
    }
    @Override
    protected void onSuccess(String requestUrl, MBaseParseObj<?> responseObj) {
        super.onSuccess(requestUrl, responseObj);
        //课程设置数据
        curse_card.initViewData(responseObj);
        // 设置数据
        if (responseObj instanceof SignsNewRecordResponseObj) {
            //某一天的体征
            SignsNewRecordObj newData = ((SignsNewRecordResponseObj) responseObj).getData();
            if (newData != null) {
                ArrayList<SignsNewRecordObj.SignsNewObj> recordObj = newData.items;
                // The card is shown whenever items is non-null, even if the list is empty; it is
                // hidden only when data or items is null.
                if (recordObj != null) {
                    card_signsCard.setVisibility(View.VISIBLE);
                    addSignsData(recordObj, newData);
                } else {
                    card_signsCard.setVisibility(View.GONE);
                }
            } else {
                card_signsCard.setVisibility(View.GONE);
            }

        } else if (responseObj instanceof AddMedReminDataResponseObj) {
            AddMedReminDataObj data = ((AddMedReminDataResponseObj) responseObj).getData();
            if (data != null) {
                tv_medicineDetails.setText(data.content);
                if (!data.times.isEmpty()) {
                    // A reminder string such as "08:00,12:00,18:00" becomes three times. Trailing
                    // empty pieces are dropped by split, but an empty middle piece (",,") stays
                    // and still gets a blank cell.
                    String[] strings = data.times.split(",");
                    if (strings != null) {
                        List<String> asList = Arrays.asList(strings);
                        // Replaces the previous times before the layout is rebuilt, so a reload
                        // after editing never shows old entries.
                        timeList.clear();
                        timeList.addAll(asList);
                        if (timeList.size() > 0) {
                            addMedication();
                            //展示用药提醒
                            ll_dataRem.setVisibility(View.VISIBLE);
                            tv_noDataRem.setVisibility(View.GONE);
                            // The button label tells the user whether they will edit existing
                            // reminders or add new ones; every other branch resets it to the add
                            // label.
                            tv_useMedicineRemind.setText("修改用药提醒");
                            ULog.INSTANCE.e("用药提醒有数据");
                        } else {
                            ULog.INSTANCE.e("用药提醒无数据1");
                            ll_dataRem.setVisibility(View.GONE);
                            tv_noDataRem.setVisibility(View.VISIBLE);
                            tv_useMedicineRemind.setText("添加用药提醒");
                        }
                    } else {
                        ULog.INSTANCE.e("用药提醒无数据2");
                        ll_dataRem.setVisibility(View.GONE);
                        tv_noDataRem.setVisibility(View.VISIBLE);
                        tv_useMedicineRemind.setText("添加用药提醒");
                    }
                } else {
                    ULog.INSTANCE.e("用药提醒无数据4");
                    ll_dataRem.setVisibility(View.GONE);
                    tv_noDataRem.setVisibility(View.VISIBLE);
                    tv_useMedicineRemind.setText("添加用药提醒");
                }
            } else {
                ULog.INSTANCE.e("用药提醒无数据3");
                ll_dataRem.setVisibility(View.GONE);
                tv_noDataRem.setVisibility(View.VISIBLE);
                tv_useMedicineRemind.setText("添加用药提醒");
            }
        } else if (responseObj instanceof HealthySportCalenderResponseObj) {
            //日历中有数据的日期
            ArrayList<HealthySportCalenderObj> lists = ((HealthySportCalenderResponseObj) responseObj).getData();
            // An empty or null calendar list leaves the hide view with the dates it already has.
            if (lists != null && lists.size() > 0) {
                for (HealthySportCalenderObj obj : lists) {
                    long date = obj.calenderTime;
                    list.add(date);
                }
                hea_dataHide.initData(list);
            }
        } else if (responseObj instanceof HealthySevenSignsNewResponseObj) {
            ULog.INSTANCE.e("数据请求成功==========");
            ArrayList<HealthySevenSignsNewObj> list = ((HealthySevenSignsNewResponseObj) responseObj).getData();
            if (list != null && list.size() > 0) {
                HealthyNormalData normalData = new HealthyNormalData();
                ArrayList<HealthyDataObj> healthyDataList = new ArrayList<HealthyDataObj>();
                // A single series, such as weight, fills value only, and its low/high become the
                // one normal range.
                if (list.size() < 2) {
                    normalData.floor = list.get(0).low;
                    normalData.upper = list.get(0).high;
                    for (HealthySevenSignsNewObj.HealthySevenSignsDataNewObj data : list.get(0).items) {
                        HealthyDataObj healthyDataObj = new HealthyDataObj();
                        healthyDataObj.value = data.value;
                        healthyDataObj.date = data.createTime;
                        healthyDataObj.unit = list.get(0).unit;
                        healthyDataList.add(healthyDataObj);
                    }
                } else {
                    //数据类型ID 分别为两个集合的的TypeId
                    String data1TypeId = list.get(0).dataTypeId;
                    String data2TypeId = list.get(1).dataTypeId;
                    // Two series are paired by index into one chart point, so list2 must have at
                    // least as many items as list1, or get(i) throws IndexOutOfBoundsException.
                    // Dates and unit come from the first series.
                    ArrayList<HealthySevenSignsNewObj.HealthySevenSignsDataNewObj> list1 = list.get(0).items;
                    ArrayList<HealthySevenSignsNewObj.HealthySevenSignsDataNewObj> list2 = list.get(1).items;
                    for (int i = 0; i < list1.size(); i++) {
                        HealthyDataObj healthyDataObj = new HealthyDataObj();
                        healthyDataObj.date = list1.get(i).createTime;
                        // Whichever order the server sends them in, value ends up with the
                        // diastolic or before-meal reading and value2 with the systolic or
                        // after-meal reading.
                        if ("systolicPressure".equals(data1TypeId) || "afterBloodSugar".equals(data1TypeId)) {
                            healthyDataObj.value2 = list1.get(i).value;
                            healthyDataObj.value = list2.get(i).value;
                        } else {
                            healthyDataObj.value = list1.get(i).value;
                            healthyDataObj.value2 = list2.get(i).value;
                        }
                        healthyDataObj.unit = list.get(0).unit;
                        healthyDataList.add(healthyDataObj);
                    }
                    //正常数值
                    for (HealthySevenSignsNewObj date : list) {
                        String dataTypeId = date.dataTypeId;
                        // Normal ranges are assigned by type ID, not by position:
                        // systolic/after-meal go to floor1/upper1 and diastolic/before-meal go to
                        // floor/upper. Other type IDs set no range.
                        if ("systolicPressure".equals(dataTypeId) || "afterBloodSugar".equals(dataTypeId)) {
                            normalData.floor1 = date.low;
                            normalData.upper1 = date.high;
                        } else if ("diastolicPressure".equals(dataTypeId) || "beforeBloodSugar".equals(dataTypeId)) {
                            normalData.floor = date.low;
                            normalData.upper = date.high;
                        }
                    }

                }

                //设置显示数据
                hea_dataHide.setChatData(healthyDataList, normalData);
            }
        }
    }

    /*****
     * 添加用药提醒时间
     */

    private void addMedication() {
        // Rebuilds the whole grid from timeList each time, so it must be called after timeList is
        // refreshed.
        pl_propertyValue.removeAllViews();
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                UScreenUtil.dp2px(28));
        LinearLayout layout = null;
        // Without an attached activity no views can be created, and the grid stays empty after
        // being cleared.
        if (mActivity != null) {
            TextView textView = null;
            ULog.INSTANCE.e("屏幕宽度====" + UScreenUtil.getScreenWidth());
            for (int i = 0; i < timeList.size(); i++) {
                textView = new TextView(mActivity);
                // Screens wider than 1080 px get 20sp text and the rest get 18sp.
                if (UScreenUtil.getScreenWidth() > 1080) {
                    textView.setTextSize(20);
                } else {
                    textView.setTextSize(18);
                }

                textView.setTextColor(getResources().getColor(R.color.color_FF6532));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                // An empty time string still takes up a cell but has no text.
                if (!timeList.get(i).isEmpty()) {
                    textView.setText(timeList.get(i));
                }

                //每行最多四个时间
                if (i % 4 == 0) {
                    LinearLayout.LayoutParams textviewllp = new LinearLayout.LayoutParams(
                            textViewWidth,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(textviewllp);
                    layout = new LinearLayout(mActivity);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    layout.setLayoutParams(llp);
                    layout.removeAllViews();
                    layout.addView(textView);
                    pl_propertyValue.addView(layout);
                } else {
                    LinearLayout.LayoutParams textviewllp = new LinearLayout.LayoutParams(
                            textViewWidth,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    textView.setLayoutParams(textviewllp);
                    // Cells after the first in each row get an 11dp start margin, which the 145dp
                    // in textViewWidth leaves room for.
                    textviewllp.setMarginStart(UScreenUtil.dp2px(11));
                    layout.addView(textView);
                }
            }
        }
    }

    @Override
    protected void onFailed(String requestUrl, MBaseParseObj<?> responseObj) {
        super.onFailed(requestUrl, responseObj);
        //检查课程数据
        curse_card.checkFailState(responseObj);
    }

    @Override
    public void onFailed(String url, String string) {
        super.onFailed(url, string);
        //检查课程数据
        curse_card.checkFailState(url);
    }

    //七天体征请求失败时隐藏卡片
    public void checkFailState(String url) {
        // Hides the records card only when the failed URL contains the seven-day endpoint path; a
        // null or empty URL does nothing.
        if (!TextUtils.isEmpty(url) && url.contains(BtHealthyApi.API_HEALTH_GET_SEVEN_SIGNS)) {
            //隐藏体征数据卡片
            card_signsCard.setVisibility(View.GONE);
        }
    }

    public void checkFailState(MBaseParseObj<?> responseObj) {
        // Hides the records card when a seven-day response has a code other than 200; any other
        // response type is ignored.
        if (responseObj instanceof HealthySevenSignsResponseObj && 200 != ((HealthySevenSignsResponseObj) responseObj).getCode()) {
            //隐藏体征数据卡片
            card_signsCard.setVisibility(View.GONE);
        }
    }

    /***
     * 用药提醒设置返回后刷新用药提醒
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only the reminders, and only when both the request code 1 and the result code 2
        // match; cancelling or any other result leaves the current reminder view unchanged.
        if (requestCode == 1 && resultCode == 2) {
            requestRemData();
        }
    }

}

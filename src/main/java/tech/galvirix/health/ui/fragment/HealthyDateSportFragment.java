/*
 * Shows sport data for one selected day: a summary of energy used, basic metabolism and steps, a
 * seven-day chart, the dates that have records, and the sport projects recorded on that day. Every
 * request is keyed on requestTime. The chart's calendar callback changes requestTime and reissues
 * the requests, and so does the delete callback of ModifySportDataDialog. onResume and
 * pull-to-refresh call getHttpData, which leaves out the calendar request. All responses come back
 * through one onSuccess, which first hands each one to the course card and the chart view and then
 * dispatches on its type.
 */
package tech.galvirix.health.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.HealthyDataTitleObj;
import tech.galvirix.health.bean.HealthyDataToDaObj;
import tech.galvirix.health.bean.HealthySportCalenderObj;
import tech.galvirix.health.bean.SportHaveObj;
import tech.galvirix.health.bean.request.SportDataChatLineRequestObjJava;
import tech.galvirix.health.bean.request.SportHaveRequestObjJava;
import tech.galvirix.health.bean.response.HealthyDataToDayReponseObj;
import tech.galvirix.health.bean.response.HealthySportCalenderResponseObj;
import tech.galvirix.health.bean.response.SportHaveResopnseObj;
import tech.galvirix.health.enums.CourseTypeEnum;
import tech.galvirix.health.ui.view.CourseView;
import tech.galvirix.health.ui.view.HealthyDataSportChatLineView;
import tech.galvirix.health.ui.view.ModifySportDataDialog;

/**
 * des    运动数据页面：今日数据、运动图表和运动记录
 */
public class HealthyDateSportFragment extends HealthyDataBaseFragment {
    private SwipeRefreshLayout swipeRefreshLayout_sport;//下拉刷新控件

    /**
     * Chart view that fetches its own seven-day data, takes the record dates and reports date
     * picks and mode button taps back here.
     */
    private HealthyDataSportChatLineView hty_sportChatline;//运动图表
    /**
     * Card around the record list, shown only when the selected day has at least one project.
     */
    private CardView cv_sportRecord;

    private TextView tv_dateTimeSport;//今天的时间
    private LinearLayout ll_SportData;//今日数据统计
    private LinearLayout ll_sportDataRootView;//运动记录根布局
    /**
     * Starts as the current instant; initData then replaces it with a value parsed from a
     * year-month-day string, so the time of day is dropped.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * Read from saved state in initData; getHttpData requests the course card only when it equals
     * the sport record type id.
     */
    private String key;

    /**
     * Timestamps of days that have records, rebuilt from each calendar response and passed to the
     * chart.
     */
    private ArrayList<Long> longsList = new ArrayList<>();
    /**
     * Summary rows in a fixed order of energy, basic metabolism and steps; typeId holds the
     * displayed value, not an id.
     */
    private ArrayList<HealthyDataTitleObj> toDayList = new ArrayList<>();
    private ArrayList<SportHaveObj> sportHaveList = new ArrayList<>();
    private CourseView curse_cardSport;

    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_healthy_data_sport;
    }


    /**
     * 下拉刷新
     */
    private void setSwipe() {
        swipeRefreshLayout_sport.setColorSchemeResources(R.color.color_FF5F2A, R.color.color_36D42D, R.color.color_FF6400);
        // The refresh waits 1000 ms on mHandler and then issues the requests, and the spinner
        // stops as soon as they are sent, not when responses arrive.
        swipeRefreshLayout_sport.setOnRefreshListener(() -> mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getHttpData();
                swipeRefreshLayout_sport.setRefreshing(false);
            }
        }, 1000));
    }

    /**
     * 请求网络接口
     */
    private void getHttpData() {
        //获取七天的数据
        hty_sportChatline.setHandler(this);
        // The handler must be set before requestSevenData, which is called right after it.
        hty_sportChatline.requestSevenData();
        requestOneData();
        requestData();
        // Only the sport record type loads the course card; for other keys it is not requested.
        if (RecordTypeEnum.TYPE_SPORT.typeId.equals(key)) {
            ULog.INSTANCE.e("👌。。。。。。。。。。。。。");
            curse_cardSport.requestData(this, CourseTypeEnum.TYPE_SPORT);
        }
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        setSwipe();
    }

    //获取当前的时间交给图表控件
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On first creation savedInstanceState is null, so key is the empty string and the course
        // card request in getHttpData is skipped.
        key = savedInstanceState == null ? "" : savedInstanceState.getString("M_ID");
        ULog.INSTANCE.e("传递的key。。。" + key);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Calendar.MONTH is zero-based, hence the +1; January gives 0 and displays as 1月.
        tv_dateTimeSport.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
        //获取当前的时间
        requestTime = UTimeUtil.formatModel2Time(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日", "yyyy年MM月dd日");
        // Picking a date updates the title and requestTime, then reloads the summary, the record
        // dates, the project list and the seven-day chart for that date.
        hty_sportChatline.setCalendar(new HealthyDataSportChatLineView.CalendarCallback() {
            @Override
            public void onCalendar(tech.galvirix.botulib.ui.view.calendarview.Calendar calendar) {
                ULog.INSTANCE.e("获取的日历：" + calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日");
                String time = calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日";
                tv_dateTimeSport.setText(time);
                requestTime = UTimeUtil.formatModel2Time(time, "yyyy年MM月dd日");
                requestOneData();
                requestCalender();
                requestData();
                hty_sportChatline.requestSevenData();
            }
        });
        // The chart's mode button decides whether the summary shows all three rows or only the
        // first two; the choice is stored in mIsSetp so later summary responses keep the same
        // mode.
        hty_sportChatline.setmButtonCallback(new HealthyDataSportChatLineView.ButtonCallback() {
            @Override
            public void onButtonClick(boolean isSetp) {
                ULog.INSTANCE.e("返回值=====" + isSetp);
                mIsSetp = isSetp;
                addTodayData(isSetp);
            }
        });
        // The record dates are requested here and after a date pick or a delete, not on resume or
        // refresh.
        requestCalender();
        // After the dialog deletes a record, the same four requests as for a date pick are
        // reissued.
        ModifySportDataDialog.getInstance().setDataRefeash(new ModifySportDataDialog.DeleteSportOperateInter() {
            @Override
            public void onDeleteSportRecord() {
                requestOneData();
                requestCalender();
                requestData();
                hty_sportChatline.requestSevenData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so the chart, summary and project
        // list reload each time the page comes back.
        getHttpData();
    }

    /**
     * 请求一天的运动消耗
     */
    private void requestOneData() {
        SportDataChatLineRequestObjJava sportDataChatLineRequestObjJava = new SportDataChatLineRequestObjJava();
        // The date is sent as the decimal string of requestTime, while requestData sends the long
        // value itself.
        sportDataChatLineRequestObjJava.date = requestTime + "";
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_ONE_DAY_ENERGY, sportDataChatLineRequestObjJava, HealthyDataToDayReponseObj.class, false, this);
    }

    /**
     * 请求有数据的日期
     */
    private void requestCalender() {
        SportDataChatLineRequestObjJava sportDataChatLineRequestObjJava = new SportDataChatLineRequestObjJava();
        sportDataChatLineRequestObjJava.date = requestTime + "";
        // This request is a GET; the other requests in this fragment are POSTs.
        UNetRequest.getInstance().get(BtHealthyApi.API_SPORT_CALENDAR_ENERGY, sportDataChatLineRequestObjJava, HealthySportCalenderResponseObj.class, false, this);
    }

    /**
     * 请求网络数据
     */
    private void requestData() {

        SportHaveRequestObjJava sportHaveRequestObjJava = new SportHaveRequestObjJava();
        sportHaveRequestObjJava.date = requestTime;
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_HAVE_PROJECTS,
                sportHaveRequestObjJava, SportHaveResopnseObj.class, false, this);
    }

    /**
     * Defaults to false, so until the button is pressed the summary shows two rows.
     */
    private boolean mIsSetp;

    /**
     * 添加今天数据显示
     *
     * @param isSetp true  显示步数，基础代谢，和能量消耗
     */
    private void addTodayData(boolean isSetp) {
        // The container is emptied first, so each call rebuilds the rows instead of adding to
        // them.
        ll_SportData.removeAllViews();
        if (isSetp) {
            ULog.INSTANCE.e("长度是多傻=====" + toDayList.size());
            for (int i = 0; i < toDayList.size(); i++) {
                View mAddValueView = View.inflate(mActivity, R.layout.view_item_sport_today_data, null);
                TextView tv_dataName = (TextView) mAddValueView.findViewById(R.id.tv_todayDataName);
                TextView tv_dataValue = (TextView) mAddValueView.findViewById(R.id.tv_todayDataValue);
                tv_dataName.setText(toDayList.get(i).typeName);
                tv_dataValue.setText(toDayList.get(i).typeId);
                ll_SportData.addView(mAddValueView);
            }
        } else {
            // Limited mode shows indexes 0 and 1 (energy and basic metabolism), and only when more
            // than two rows exist; a summary response always supplies three, while an empty list
            // shows nothing.
            if (toDayList.size() > 2) {
                for (int i = 0; i < 2; i++) {
                    View mAddValueView = View.inflate(mActivity, R.layout.view_item_sport_today_data, null);
                    TextView tv_dataName = (TextView) mAddValueView.findViewById(R.id.tv_todayDataName);
                    TextView tv_dataValue = (TextView) mAddValueView.findViewById(R.id.tv_todayDataValue);
                    tv_dataName.setText(toDayList.get(i).typeName);
                    tv_dataValue.setText(toDayList.get(i).typeId);
                    ll_SportData.addView(mAddValueView);
                }
            }

        }
    }

    /**
     * 添加运动记录的数据
     */
    private void addSportData() {
        if (sportHaveList.size() > 0) {
            cv_sportRecord.setVisibility(View.VISIBLE);
        } else {
            cv_sportRecord.setVisibility(View.GONE);
        }
        // Rows are rebuilt from sportHaveList on each call, and each row opens the edit dialog for
        // its own record.
        ll_sportDataRootView.removeAllViews();
        for (int i = 0; i < sportHaveList.size(); i++) {
            View sportView = View.inflate(mActivity, R.layout.vitem_add_sport_project, null);
            LinearLayout ll_sportItem = (LinearLayout) sportView.findViewById(R.id.ll_sportItem);
            ImageView iv_sportImg = (ImageView) sportView.findViewById(R.id.iv_sportImg);
            TextView tv_sportName = (TextView) sportView.findViewById(R.id.tv_sportName);
            TextView tv_sportValue = (TextView) sportView.findViewById(R.id.tv_sportValue);
            UImage.getInstance().load(mActivity, sportHaveList.get(i).picture, R.mipmap.icon_default_1_1, iv_sportImg);
            tv_sportValue.setText(sportHaveList.get(i).energyVo);
            tv_sportName.setText(sportHaveList.get(i).projectName);
            ll_sportDataRootView.addView(sportView);
            // Captured per iteration so each row's click listener opens the dialog with its own
            // record.
            SportHaveObj sportHaveObj = sportHaveList.get(i);
            ll_sportItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ModifySportDataDialog.getInstance().showDialog(mActivity, sportHaveObj, HealthyDateSportFragment.this);
                }
            });
        }
    }

    @Override
    protected void onSuccess(String jsonStr, MBaseParseObj<?> obj) {
        super.onSuccess(jsonStr, obj);
        // Every response reaches these two views, whatever its type, before the type checks below.
        curse_cardSport.initViewData(obj);
        hty_sportChatline.initDataChat(obj);
        if (obj instanceof HealthySportCalenderResponseObj) {
            final ArrayList<HealthySportCalenderObj> data = ((HealthySportCalenderResponseObj) obj).getData();
            // Cleared before the null check; when no dates come back the chart's initData is not
            // called, so it keeps its earlier marks.
            longsList.clear();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    longsList.add(data.get(i).calenderTime);
                }
                hty_sportChatline.initData(longsList);
            }
        } else if (obj instanceof HealthyDataToDayReponseObj) {
            //今日数据
            HealthyDataToDaObj healthyDataToDaObj = ((HealthyDataToDayReponseObj) obj).getData();
            // When the data is null the list stays empty and addTodayData is not called, so the
            // old rows remain displayed.
            toDayList.clear();
            if (healthyDataToDaObj != null) {
                //能量消耗
                HealthyDataTitleObj healthyDataTitleObj = new HealthyDataTitleObj();
                //基础代谢
                HealthyDataTitleObj healthyDataTitleObj2 = new HealthyDataTitleObj();
                //步数
                HealthyDataTitleObj healthyDataTitleObj3 = new HealthyDataTitleObj();
                // Labels read "energy consumption", "basic metabolism" and "steps"; the order must
                // stay as is, because limited mode shows the first two.
                healthyDataTitleObj.typeName ="能量消耗";
                healthyDataTitleObj.typeId =healthyDataToDaObj.sportsConsumption;
                healthyDataTitleObj2.typeName ="基础代谢";
                healthyDataTitleObj2.typeId =healthyDataToDaObj.basicConsumption;
                healthyDataTitleObj3.typeName ="步数";
                healthyDataTitleObj3.typeId =healthyDataToDaObj.step;

                toDayList.add(healthyDataTitleObj);
                toDayList.add(healthyDataTitleObj2);
                toDayList.add(healthyDataTitleObj3);

                addTodayData(mIsSetp);
            }

        } else if (obj instanceof SportHaveResopnseObj) {
            final ArrayList<SportHaveObj> data = ((SportHaveResopnseObj) obj).getData();
            // With null data the list is cleared but addSportData is not called, so the old rows
            // and card state stay visible.
            sportHaveList.clear();
            if (data != null) {
                ULog.INSTANCE.e("=======添加成功=========");
                sportHaveList.addAll(data);
                addSportData();
            }
        } else {
            // Any other response type, including those from requests made with this fragment as
            // callback, goes to the edit dialog.
            ModifySportDataDialog.getInstance().initViewData(obj);
        }
    }
}

/*
 * Shows one day's diet records, a calendar marking days that have records, and a seven-day chart
 * for the diet health screen. Three requests (records, calendar, seven-day) all answer through
 * onSuccess, which branches on the response type and updates the matching view. The selected day
 * is held in requestTime and the log-type key in key; both are sent with the requests. Data is
 * refetched on resume, on swipe, when a day is picked and after a delete or edit succeeds. A long
 * press stores the pressed row and asks for food units; when that response arrives,
 * handleClickedResponse builds the edit/delete dialog from the stored row.
 */
package tech.galvirix.health.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.baselib.image.UImage;
import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.ui.view.UImageView;
import com.android.baselib.util.UTimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.bean.MPagingDataObj;
import tech.galvirix.botulib.ui.MBaseActivity;
import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.DietRecordDataObj;
import tech.galvirix.health.bean.DietRecordListObj;
import tech.galvirix.health.bean.HealthyDataObj;
import tech.galvirix.health.bean.HealthyNormalData;
import tech.galvirix.health.bean.HealthySevenSignsObj;
import tech.galvirix.health.bean.HealthySportCalenderObj;
import tech.galvirix.health.bean.request.DeleteOrEditFoodRecordRequestObjJava;
import tech.galvirix.health.bean.request.HealthyRecordRequestObjJava;
import tech.galvirix.health.bean.request.HealthySevenDataRequest;
import tech.galvirix.health.bean.request.HealthySignDataCalendarRequsetObjJava;
import tech.galvirix.health.bean.response.DietRecordResponseObj;
import tech.galvirix.health.bean.response.FoodUnitResponseObj;
import tech.galvirix.health.bean.response.HealthySevenSignsResponseObj;
import tech.galvirix.health.bean.response.HealthySportCalenderResponseObj;
import tech.galvirix.health.bean.response.RecordDeleteOrEditResponseObj;
import tech.galvirix.health.enums.CourseTypeEnum;
import tech.galvirix.health.ui.activity.FoodInfoActivity;
import tech.galvirix.health.ui.view.BtHealthyFoodAddDialogView;
import tech.galvirix.health.ui.view.CourseView;
import tech.galvirix.health.ui.view.HeakthyDataHideView;

public class HealthyDataDietFragment extends HealthyDataBaseFragment {


    /**
     * Course card that loads its own data and receives every successful and failed response this
     * fragment gets.
     */
    private CourseView curse_card;
    private HeakthyDataHideView hea_dataHide;
    /**
     * Day timestamps with records, appended from each calendar response and passed whole to
     * hea_dataHide.
     */
    private ArrayList<Long> list = new ArrayList<>();
    private TextView tv_dateTime;
    private CardView card_foodCard;
    private LinearLayout ll_dietRootView;
    private SwipeRefreshLayout swipeRefreshLayout_diet;

    /**
     * Selected day in milliseconds: now by default, replaced by the parsed picked date; shared by
     * the record and calendar requests.
     */
    private long requestTime = System.currentTimeMillis();
    /**
     * Log-type id read from saved state; sent as the calendar type and decides whether the course
     * card loads.
     */
    private String key;

    /**
     * Meals of the last record response; each holds a meal name and its food list.
     */
    private List<DietRecordListObj> mRecordObjs;


    @Override
    protected int onLayoutResID() {
        return R.layout.fragment_healthy_data_diet;
    }


    /**
     * Each swipe waits one second, refetches all data, then stops the spinner right away instead
     * of waiting for the responses.
     */
    private void setSwipe(){
        swipeRefreshLayout_diet.setColorSchemeResources(R.color.color_FF5F2A,
                R.color.color_36D42D,
                R.color.color_FF6400);
        swipeRefreshLayout_diet.setOnRefreshListener(() -> mHandler.postDelayed(new Runnable() {
            public void run() {
                getHttpData();
                swipeRefreshLayout_diet.setRefreshing(false);
            }
        }, 1000));
    }

    @Override
    protected void initEvent(@Nullable Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        // Registers the swipe listener during the base class's event setup phase.
        setSwipe();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Calendar.MONTH is zero-based, so one is added: a Calendar month of 0 is shown as 1.
        tv_dateTime.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + (calendar.get(Calendar.DAY_OF_MONTH)) + "日");

        hea_dataHide.setCalendar(new HeakthyDataHideView.CalendarCallback() {
            @Override public void onCalendar(tech.galvirix.botulib.ui.view.calendarview.Calendar calendar) {
                ULog.INSTANCE.e("获取的日历："+calendar.getYear()+"年"+calendar.getMonth()+"月"+calendar.getDay()+"日");
                // The picked calendar's month is used without adjustment, unlike the header built
                // from java.util.Calendar above.
                String itemTime = calendar.getYear() + "年" + calendar.getMonth() + "月" + calendar.getDay() + "日";
                tv_dateTime.setText(itemTime);
                // The label just built is parsed back with the same year/month/day pattern to get
                // the millisecond value the requests send.
                requestTime = UTimeUtil.formatModel2Time(itemTime, "yyyy年MM月dd日");
                // Picking a day refetches all three data sets with the new requestTime.
                requestData();
                requestSevenData(key);
                requestCalender();
            }
        });

        // Bundle.getString returns null when "M_ID" is absent, so key can be null even when a
        // bundle exists.
        key = savedInstanceState == null ? "" : savedInstanceState.getString("M_ID");
        ULog.INSTANCE.e("我是饮食id......"+ key);

        hea_dataHide.setKey(key);

        // The literal is on the left, so a null key is handled; the course card loads only for the
        // diet log type.
        if ("health_log_type_diet".equals(key)) {
            curse_card.requestData(this, CourseTypeEnum.TYPE_DIET);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the food detail screen also refreshes the
        // records, calendar and chart.
        getHttpData();
    }

    public void getHttpData() {
        requestData();
        requestCalender();
        requestSevenData(key);
    }

    @Override protected void onSuccess(String successData, MBaseParseObj<?> baseResponseObj) {
        super.onSuccess(successData, baseResponseObj);
        // Every non-null response goes to the course card first, whatever its type, before the
        // type checks below.
        if (baseResponseObj != null) {
            curse_card.initViewData(baseResponseObj);
        }
        if (baseResponseObj instanceof DietRecordResponseObj) {

            DietRecordResponseObj responseObj = (DietRecordResponseObj) baseResponseObj;
            MPagingDataObj<DietRecordListObj> pagingDataObj = responseObj.getData();
            if (pagingDataObj != null) {
                // The whole list is replaced, and initViewData rebuilds every row from it.
                mRecordObjs = pagingDataObj.getRecords();
                initViewData();
            }

        } else if (baseResponseObj instanceof HealthySportCalenderResponseObj) {

            HealthySportCalenderResponseObj responseObj = (HealthySportCalenderResponseObj) baseResponseObj;
            ArrayList<HealthySportCalenderObj> obj = responseObj.getData();
            // Timestamps are added without clearing, so the list passed to the view grows with
            // each calendar response.
            if (obj != null && obj.size() > 0) {
                for (HealthySportCalenderObj healthySportCalenderObj : obj) {
                    long calendar = healthySportCalenderObj.calenderTime;
                    list.add(calendar);
                }
                hea_dataHide.initData(list);
            }
        } else if (baseResponseObj instanceof HealthySevenSignsResponseObj) {

            HealthySevenSignsResponseObj responseObj = (HealthySevenSignsResponseObj) baseResponseObj;
            HealthySevenSignsObj signsObj = responseObj.getData();
            if (signsObj != null) {
                // Normal range bounds are set to empty strings before the chart data is handed
                // over.
                HealthyNormalData normalData = new HealthyNormalData();
                normalData.upper = "";
                normalData.floor = "";
                ArrayList<HealthyDataObj> subLevels = signsObj.logs;
                hea_dataHide.setChatData(subLevels, normalData);
            }
        } else if (baseResponseObj instanceof RecordDeleteOrEditResponseObj) {
            // A successful delete or edit reloads all three data sets so the removed or changed
            // food shows at once.
            getHttpData();
        }

        // Called for every response; it only acts on food-unit responses.
        handleClickedResponse(baseResponseObj, mHandler);

    }

    /**
     * 查询日历
     */
    private void requestCalender() {
        HealthySignDataCalendarRequsetObjJava calendarRequsetObjJava = new HealthySignDataCalendarRequsetObjJava();
        calendarRequsetObjJava.typeId = key;
        // Time is sent as the decimal string of the millisecond value.
        calendarRequsetObjJava.time = requestTime + "";
        UNetRequest.getInstance().get(BtHealthyApi.API_DIET_DATA_GET_CALENDAR, calendarRequsetObjJava, HealthySportCalenderResponseObj.class, false, this);
    }

    /**
     * 一周图标数据查询
     */
    private void requestSevenData(String styId) {
        HealthySevenDataRequest healthySevenDataRequest = new HealthySevenDataRequest();
        // Sends an empty request object; the seven-day data is not limited by the selected day or
        // key.
        UNetRequest.getInstance().get(BtHealthyApi.API_HEALTH_GET_SEVEN_FOODS, healthySevenDataRequest, HealthySevenSignsResponseObj.class, false, this);
    }

    /**
     * 数据记录查询
     */
    private void requestData() {
        // The diet type id comes from RecordTypeEnum rather than from key.
        HealthyRecordRequestObjJava healthyRecordRequestObjJava = new HealthyRecordRequestObjJava(RecordTypeEnum.TYPE_DIET.typeId, requestTime);
        UNetRequest.getInstance().post(BtHealthyApi.API_DIETLOG_QUERYDIETLOGS, healthyRecordRequestObjJava, DietRecordResponseObj.class, false, this);
    }


    private void initViewData() {
        // Old rows are cleared before the empty check, so a day with no records leaves nothing
        // stale behind a hidden card.
        ll_dietRootView.removeAllViews();
        if (mRecordObjs == null || mRecordObjs.isEmpty()) {
            card_foodCard.setVisibility(View.GONE);
            return;
        }
        card_foodCard.setVisibility(View.VISIBLE);
        for (DietRecordListObj dietRecordObj : mRecordObjs) {
            List<DietRecordDataObj> foodDatas = dietRecordObj.data;
            // Meals without foods get no section; if every meal is empty, the card stays visible
            // but holds no rows.
            if (foodDatas == null || foodDatas.isEmpty()) {
                continue;
            }
            View dietRecordInflate = View.inflate(mActivity, R.layout.layout_diet_record, null);
            TextView tv_dietTitle = dietRecordInflate.findViewById(R.id.tv_dietTitle);
            LinearLayout ll_dietChildRootView = dietRecordInflate.findViewById(R.id.ll_dietChildRootView);
            tv_dietTitle.setText(dietRecordObj.mealName);
            ll_dietChildRootView.removeAllViews();
            for (DietRecordDataObj recordDataObj : foodDatas) {
                View recordChildInflate = View.inflate(mActivity, R.layout.layout_diet_record_child, null);

                UImageView iv_foodImg = recordChildInflate.findViewById(R.id.iv_foodImg);
                TextView tv_foodName = recordChildInflate.findViewById(R.id.tv_foodName);
                TextView tv_foodDes = recordChildInflate.findViewById(R.id.tv_foodDes);

                UImage.getInstance().load(mActivity, recordDataObj.foodImage, R.mipmap.icon_default_1_1, iv_foodImg);
                tv_foodName.setText(recordDataObj.foodName);
                // Builds "amount+unit/energy+unit"; for example amount 100, unit g, energy 52,
                // unit kcal gives "100g/52kcal".
                tv_foodDes.setText(String.format(Locale.CHINA, "%s%s/%s%s", recordDataObj.amount, recordDataObj.amountUnit, recordDataObj.energy, recordDataObj.energyUnit));
                // This overload sets the long-press edit/delete handler; the one below sets the
                // tap handler on the same view.
                initChildInflateEvent(recordChildInflate, dietRecordObj, recordDataObj, mHandler);
                //进入食物详情
                initChildInflateEvent(recordChildInflate, recordDataObj);

                ll_dietChildRootView.addView(recordChildInflate);
            }
            ll_dietRootView.addView(dietRecordInflate);
        }

    }

    private void initChildInflateEvent(View childInflate, final DietRecordDataObj dietRecordObj) {
        childInflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent toFoodInfoIntent = new Intent(mActivity, FoodInfoActivity.class);
                // Passes the tapped food's id to the detail screen under the "M_ID" extra.
                toFoodInfoIntent.putExtra("M_ID", dietRecordObj.foodId);
                mActivity.startActivity(toFoodInfoIntent);
            }
        });
    }

    /**
     * Remember the last long-pressed meal and food until the food-unit response arrives and the
     * dialog is built from them.
     */
    private DietRecordListObj curRecordObj;
    private DietRecordDataObj curDietRecordObj;

    /**
     * A long press opens the edit/delete dialog, so a tap is left to open the food detail.
     */
    private void initChildInflateEvent(View childInflate, final DietRecordListObj recordObj, final DietRecordDataObj dietRecordObj, final Handler mHandler) {
        childInflate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The row is stored before the request, because the dialog is built later from
                // these fields when the food-unit response arrives.
                curRecordObj = recordObj;
                curDietRecordObj = dietRecordObj;
                BtHealthyFoodAddDialogView.getInstance().requestData((MBaseActivity) mActivity, HealthyDataDietFragment.this, dietRecordObj.foodId);
                // Returning true consumes the long press, so the tap listener does not also open
                // the detail screen.
                return true;
            }
        });
    }

    /**
     * Acts only on food-unit responses and uses whatever row was long-pressed last. Delete and edit
     * responses come back through this fragment's onSuccess and onFailed.
     */
    public void handleClickedResponse(MBaseParseObj<?> baseResponseObj, final Handler mHandler) {
        if (baseResponseObj instanceof FoodUnitResponseObj) {
            // The dialog is built from the stored meal and food, so a later long press overwrites
            // what a pending response will use.
            BtHealthyFoodAddDialogView.getInstance().initDialogWithRecord(baseResponseObj, true, curRecordObj, curDietRecordObj, new BtHealthyFoodAddDialogView.FoodRecordDeleteAndEditListener() {
                @Override
                public void onDelete(String recordId, String foodId) {
                    // The delete result returns to this fragment, and a
                    // RecordDeleteOrEditResponseObj there triggers a full refresh.
                    UNetRequest.getInstance().post(BtHealthyApi.API_DELETE_FOOD_RECORD,
                            new DeleteOrEditFoodRecordRequestObjJava(recordId, foodId),
                            RecordDeleteOrEditResponseObj.class, true, HealthyDataDietFragment.this);
                }

                @Override
                public void onEdit(String recordId, String paramtypeId, String param) {
                    // Sends the record id with the id of the changed field and its new value;
                    // success refreshes like a delete.
                    UNetRequest.getInstance().post(BtHealthyApi.API_UPDATE_FOOD_RECORD,
                            new DeleteOrEditFoodRecordRequestObjJava(recordId, paramtypeId, param),
                            RecordDeleteOrEditResponseObj.class, true, HealthyDataDietFragment.this);
                }
            });
        }
    }

    @Override
    public void onFailed(String failUrl, String errStr) {
        super.onFailed(failUrl, errStr);
        // Passes the failed URL to the course card so it can react if the failed request was its
        // own.
        curse_card.checkFailState(failUrl);
    }

    @Override
    protected void onFailed(String failUrl, MBaseParseObj<?> baseResponseObj) {
        super.onFailed(failUrl, baseResponseObj);
        // Same as the string overload, but passes the parsed failure response to the course card.
        curse_card.checkFailState(baseResponseObj);
    }
}

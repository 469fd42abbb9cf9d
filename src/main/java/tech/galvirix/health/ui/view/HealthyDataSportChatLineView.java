/*
 * Draws a sport card that switches between a line chart of recent daily values (energy in Kcal or
 * step counts) and a month calendar that marks the days with data. setHandler supplies the network
 * listener that requestSevenData posts to. A response passed to initDataChat stores the daily list
 * and the `low` baseline, then rebuilds the chart: axis labels first, then the lines. The padded
 * label list `xList` and the daily list are shared by chart building and the point-selection
 * listener. Chosen dates go out through CalendarCallback, and metric toggles and point taps go out
 * through ButtonCallback.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.baselib.log.ULog;
import com.android.baselib.net.UNetRequest;
import com.android.baselib.net.inter.UNetInter;
import com.android.baselib.util.UTimeUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.botulib.ui.view.calendarview.Calendar;
import tech.galvirix.botulib.ui.view.calendarview.CalendarView;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.HaelthySportSevenDataObj;
import tech.galvirix.health.bean.HaelthySportSevenObj;
import tech.galvirix.health.bean.request.SportSevenDataRequestObjJava;
import tech.galvirix.health.bean.response.HaelthySportSevenResponseObj;

/**
 * Listens to its own calendar and to header clicks. The `isChat` flag starts true, meaning the
 * chart panel is the one shown.
 */
public class HealthyDataSportChatLineView extends RelativeLayout implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, View.OnClickListener, CalendarView.OnMonthChangeListener {

    private Context mContext;
    private TextView tv_energy;
    private TextView tv_stepLength;
    private boolean isChat = true;
    private LinearLayout ll_calendarLayoutSport;
    private LinearLayout ll_chartLayoutSport;
    private TextView tv_calenTextSport;
    private CalendarView mCalendarView;
    private TextView tv_chatUnitSport;
    private LineChart lc_chartDataSport;
    private ImageView iv_calenRightSport;
    private ImageView iv_chatAndDateSport;
    private ArrayList<String> xList;
    private ArrayList<HaelthySportSevenDataObj> haelthySportSevenDataObjs;
    private UNetInter mNetInter;
    /**
     * Metric code sent with each request: "0" is set by the energy button and "1" by the step
     * button. Energy is the default.
     */
    private String mCode = "0";
    /**
     * Y value of the baseline drawn across all nine chart slots. It is taken from the latest
     * response.
     */
    private float low;
    /**
     * True while the step metric is selected. It is reported unchanged through ButtonCallback.
     */
    private boolean isSetp;
    private CalendarCallback mCalendarCallback;
    private ButtonCallback mButtonCallback;
    private LinearLayout ll_helpOne;

    public void setCalendar(CalendarCallback calendarCallback) {
        this.mCalendarCallback = calendarCallback;
    }

    /**
     * Must be called before the user taps a metric button or a chart point, because those handlers
     * call the callback without checking it.
     */
    public void setmButtonCallback(ButtonCallback buttonCallback) {
        this.mButtonCallback = buttonCallback;
    }

    public HealthyDataSportChatLineView(Context context) {
        this(context, null);
    }

    public HealthyDataSportChatLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HealthyDataSportChatLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Builds and attaches the child views during construction, so every field is usable as
        // soon as the object exists.
        initView();
    }

    private void initView() {
        // Inflated with no parent and attached later by addView, so the layout becomes a single
        // child of this RelativeLayout.
        View view = inflate(mContext, R.layout.view_healthy_data_sport_chat_line, null);
        iv_chatAndDateSport = view.findViewById(R.id.iv_chatAndDateSport);
        CardView card_chatAndDateSport = view.findViewById(R.id.card_chatAndDateSport);
        tv_energy = view.findViewById(R.id.tv_energy);
        tv_stepLength = view.findViewById(R.id.tv_stepLength);
        tv_chatUnitSport = view.findViewById(R.id.tv_chatUnitSport);
        lc_chartDataSport = view.findViewById(R.id.lc_chartDataSport);
        ll_calendarLayoutSport = view.findViewById(R.id.ll_calendarLayoutSport);
        ll_chartLayoutSport = view.findViewById(R.id.ll_chartLayoutSport);
        ImageView iv_calenLeftSport = view.findViewById(R.id.iv_calenLeftSport);
        tv_calenTextSport = view.findViewById(R.id.tv_calenTextSport);
        iv_calenRightSport = view.findViewById(R.id.iv_calenRightSport);
        mCalendarView = view.findViewById(R.id.view_calendarViewSport);
        ll_helpOne = view.findViewById(R.id.ll_helpOne);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        iv_calenLeftSport.setOnClickListener(this);
        iv_calenRightSport.setOnClickListener(this);
        iv_chatAndDateSport.setOnClickListener(this);
        ll_helpOne.setOnClickListener(this);
        // The header starts at the calendar's current year and month. After that, onCalendarSelect
        // keeps it in sync.
        tv_calenTextSport.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        tv_chatUnitSport.setText("Kcal");
        addView(view);
        // Energy button: highlights itself, dims the step button, switches the code to "0" and the
        // unit to Kcal, notifies the host, then fetches again.
        tv_energy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_energy.setBackground(getResources().getDrawable(R.drawable.health_shape_corners_left_2_solid_ff6532));
                tv_energy.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                tv_stepLength.setBackground(getResources().getDrawable(R.drawable.health_shape_corners_right_2_solid_fff_stroke_1_ff6532));
                tv_stepLength.setTextColor(getResources().getColor(R.color.color_7A7676));
                mCode = "0";
                isSetp = false;
                mButtonCallback.onButtonClick(isSetp);
                tv_chatUnitSport.setText("Kcal");
                requestSevenData();
            }
        });

        // Step button: mirrors the energy handler with code "1" and the unit 步, so the next
        // request returns step counts.
        tv_stepLength.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_energy.setBackground(getResources().getDrawable(R.drawable.health_shape_corners_left_2_solid_fff_stroke_1_ff6532));
                tv_energy.setTextColor(getResources().getColor(R.color.color_7A7676));
                tv_stepLength.setBackground(getResources().getDrawable(R.drawable.health_shape_corners_right_2_solid_ff6532));
                tv_stepLength.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                mCode = "1";
                isSetp = true;
                mButtonCallback.onButtonClick(isSetp);
                tv_chatUnitSport.setText("步");
                requestSevenData();
            }
        });

        // Maps a tapped chart point back to a calendar day by reading its label at the same padded
        // index. With seven days of data, index 0 and index 8 are blank padding, so only indices 1
        // to 7 can match.
        lc_chartDataSport.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                int x = (int) h.getX();
                String time = xList.get(x);
                ULog.INSTANCE.e("都是啥====" + x + "==对应时间===" + time);
                // A blank label means a padded slot, so no day is reported. ButtonCallback still
                // fires below.
                if (!TextUtils.isEmpty(time)) {
                    for (int i = 0; i < haelthySportSevenDataObjs.size(); i++) {
                        long sportSevenDataTime = haelthySportSevenDataObjs.get(i).date;
                        // Matches on the "M.dd" label, the same format setXAis used. If two
                        // entries fall on the same day, each match calls onCalendar once.
                        if (time.equals(UTimeUtil.getTimeStr(sportSevenDataTime, "M.dd"))) {
                            ULog.INSTANCE.e("我是事件戳====" + sportSevenDataTime);
                            String yearY = UTimeUtil.getTimeStr(sportSevenDataTime, "yyyy");
                            String monthY = UTimeUtil.getTimeStr(sportSevenDataTime, "MM");
                            String dayY = UTimeUtil.getTimeStr(sportSevenDataTime, "dd");
                            // Rebuilds a calendar day from the "yyyy", "MM" and "dd" parts.
                            // parseInt drops leading zeros, so "03" becomes 3.
                            Calendar calendar = new Calendar();
                            calendar.setYear(Integer.parseInt(yearY));
                            calendar.setMonth(Integer.parseInt(monthY));
                            calendar.setDay(Integer.parseInt(dayY));
                            if (mCalendarCallback != null) {
                                mCalendarCallback.onCalendar(calendar);
                            }
                        }
                    }
                }
                mButtonCallback.onButtonClick(isSetp);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    public interface CalendarCallback {
        void onCalendar(Calendar calendar);
    }

    public interface ButtonCallback {
        void onButtonClick(boolean isSetp);
    }

    /**
     * Stores the listener that receives replies to requestSevenData. It must be set before the
     * first request.
     */
    public void setHandler(UNetInter mNetInter) {
        this.mNetInter = mNetInter;
    }


    /**
     * 有数据的那些天
     *
     * @param date
     */
    public void initData(ArrayList<Long> date) {
        // Keys on the calendar's string form, so several timestamps on the same day collapse into
        // one marked day.
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < date.size(); i++) {
            int yearY2 = Integer.parseInt(UTimeUtil.getTimeStr(date.get(i), "yyyy"));
            // Uses "M" and "d" here but "MM" and "dd" in the chart listener. Both parse to the
            // same integers.
            int monthY2 = Integer.parseInt(UTimeUtil.getTimeStr(date.get(i), "M"));
            int dayY2 = Integer.parseInt(UTimeUtil.getTimeStr(date.get(i), "d"));
            map.put(getSchemeCalendar(yearY2, monthY2, dayY2, 0xFF40db25, "假").toString(), getSchemeCalendar(yearY2, monthY2, dayY2, 0xFF40db25, "假"));
        }
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Builds one calendar day with the given scheme color and text, and appends three fixed scheme
     * entries on top of them.
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    /**
     * Order matters here. setXAis rebuilds `xList` before setLineData places points at the same
     * nine indices, and the chart listener reads that list later.
     */
    private void initChatView() {
        // Dragging, scaling and double-tap zoom are off, but touch stays on so that value
        // selection still fires.
        lc_chartDataSport.setDragEnabled(false);
        lc_chartDataSport.setTouchEnabled(true);
        lc_chartDataSport.setDoubleTapToZoomEnabled(false);
        lc_chartDataSport.setScaleEnabled(false);
        lc_chartDataSport.setDrawGridBackground(true);
        lc_chartDataSport.setGridBackgroundColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        lc_chartDataSport.setDrawBorders(false);

        Description description = lc_chartDataSport.getDescription();
        description.setEnabled(false);

        Legend legend = lc_chartDataSport.getLegend();
        legend.setEnabled(false);

        setXAis();
        setYAxis();
        // The legend was disabled above. These later settings only style it.
        legend = lc_chartDataSport.getLegend();
        legend.setForm(Legend.LegendForm.NONE);
        legend.setTextColor(Color.WHITE);
        setLineData();
    }

    /**
     * Sends only the current metric code. The reply is delivered to `mNetInter`, not to this view
     * directly.
     */
    public void requestSevenData() {
        SportSevenDataRequestObjJava sportSevenDataRequestObj = new SportSevenDataRequestObjJava();
        sportSevenDataRequestObj.code = mCode;
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_SEVEN_ENERGY, sportSevenDataRequestObj, HaelthySportSevenResponseObj.class, false, mNetInter);
    }


    /**
     * Ignores any other response type. A null payload object leaves the card as it was, and a null
     * daily list hides the whole card.
     */
    public void initDataChat(MBaseParseObj<?> data) {
        if (data instanceof HaelthySportSevenResponseObj) {
            HaelthySportSevenObj haelthySportSevenObj = ((HaelthySportSevenResponseObj) data).getData();
            if (haelthySportSevenObj != null) {
                haelthySportSevenDataObjs = haelthySportSevenObj.data;
                low = haelthySportSevenObj.low;
                if (haelthySportSevenDataObjs == null) {
                    setVisibility(GONE);
                } else {
                    setVisibility(VISIBLE);
                    // Shows the chart panel only when the calendar panel is not on screen, so a
                    // user viewing the calendar stays there after a refresh.
                    if (!ll_calendarLayoutSport.isShown()) {
                        ll_chartLayoutSport.setVisibility(VISIBLE);
                    }
                    initChatView();
                }
            }
        }
    }

    /**
     * Builds three data sets: sport points, an always-empty second line, and the baseline at
     * `low`. With no daily values, all three stay empty and the chart is cleared.
     */
    private void setLineData() {
        //折线
        ArrayList<Entry> aiEntries = new ArrayList<>();
        //运动数据
        ArrayList<Entry> sportEntries = new ArrayList<>();
        //最低值线
        ArrayList<Entry> entries = new ArrayList<>();

        if (haelthySportSevenDataObjs != null && haelthySportSevenDataObjs.size() > 0) {
            ArrayList<Float> numbers = new ArrayList<>();
            ArrayList<Float> remainings = new ArrayList<>();
            for (int j = 0; j < haelthySportSevenDataObjs.size(); j++) {

                numbers.add(haelthySportSevenDataObjs.get(j).number);
            }
            // 补齐到 9 个点：末尾补一个 0，其余在前面补 0
            if (numbers.size() < 9) {
                numbers.add(0f);
                int add = 9 - numbers.size();
                for (int i = 0; i < add; i++) {
                    numbers.add(0, 0f);
                }
            }
            for (int j = 0; j < 9; j++) {
                // Zero values get no point, so the padded slots and any real day with a value of 0
                // leave a gap in the line.
                if (numbers.get(j) != 0) {
                    sportEntries.add(new Entry(j, numbers.get(j)));
                }
            }
            for (int j = 0; j < 9; j++) {
                // Nine entries at the same y draw a flat line across the full width of the x axis.
                entries.add(new Entry(j, low));
            }
        }


        LineDataSet sportLineDataSet = new LineDataSet(sportEntries, "测试数据1");
        setLineStye(sportLineDataSet, false, false);
        LineDataSet aiLineDataSet = new LineDataSet(aiEntries, "测试数据2");
        setLineStye(aiLineDataSet, false, true);
        //最低低线
        LineDataSet entryLineDataSet = new LineDataSet(entries, "");
        // The baseline uses the bottom-line style: filled, with no circles or values.
        setLineStye(entryLineDataSet, true, true);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(sportLineDataSet);
        dataSets.add(aiLineDataSet);
        dataSets.add(entryLineDataSet);
        LineData lineData = new LineData(dataSets);
        lc_chartDataSport.setData(lineData);
        //刷新画面
        lc_chartDataSport.invalidate();
    }

    /**
     * Only the left axis is shown. Its floor is fixed at 0, so the baseline and the data share a
     * zero origin.
     */
    private void setYAxis() {
        lc_chartDataSport.getAxisRight().setEnabled(false);
        YAxis yAxis = lc_chartDataSport.getAxisLeft();
        //Y轴线不显示
        yAxis.setDrawAxisLine(false);
        yAxis.setAxisMinimum(0f);
    }

    private void setXAis() {
        XAxis chartXAxis = lc_chartDataSport.getXAxis();

        chartXAxis.setEnabled(true);
        chartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        chartXAxis.setDrawGridLines(false);
        chartXAxis.setDrawLabels(true);
        // Overridden below by the forced count of 9, so labels line up one-to-one with the nine
        // point indices.
        chartXAxis.setLabelCount(7, true);
        chartXAxis.setTextSize(10);
        xList = new ArrayList<>();
        if (haelthySportSevenDataObjs != null) {
            for (int j = 0; j < haelthySportSevenDataObjs.size(); j++) {
                String dateStr = UTimeUtil.getTimeStr(haelthySportSevenDataObjs.get(j).date, "M.dd");
                ULog.INSTANCE.e("我是时间。。。" + dateStr);
                xList.add(dateStr);
            }
        }

        // Padded exactly like the values in setLineData. Equal padding keeps label k above point
        // k, and the selection listener depends on that.
        if (xList.size() < 9) {
            xList.add("");
            int add = 9 - xList.size();
            for (int i = 0; i < add; i++) {
                xList.add(0, "");
            }
        }

        ULog.INSTANCE.e("列表集合。。。" + xList.size());
        for (int k = 0; k < xList.size(); k++) {
            ULog.INSTANCE.e("x轴数据。。。。=" + xList.get(k));
        }
        chartXAxis.setLabelCount(9, true);

        // Turns each integer x index into the string at that position in `xList`.
        chartXAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
        Description description = new Description();
        description.setEnabled(false);
        lc_chartDataSport.setDescription(description);
    }

    /**
     * `isBottomLine` selects the filled baseline style. Otherwise `isAi` picks between the two
     * line colors. Circle settings are applied first and then partly overridden by each branch.
     */
    private void setLineStye(LineDataSet lineDataSet, boolean isBottomLine, boolean isAi) {
        lineDataSet.setDrawFilled(isBottomLine);
        lineDataSet.setFillColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setDrawCircleHole(true);
        lineDataSet.setDrawCircles(true);
        lineDataSet.setCircleHoleRadius(4f);
        lineDataSet.setCircleRadius(6f);
        lineDataSet.setCircleColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        lineDataSet.setCircleHoleColor(mContext.getResources().getColor(R.color.color_FFC749));

        if (isBottomLine) {
            // The baseline hides its circles and values and draws a thin, translucent line.
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setLineWidth(1f);
            lineDataSet.setColor(mContext.getResources().getColor(R.color.color_1AFFC749));
            lineDataSet.setCircleColor(mContext.getResources().getColor(R.color.color_FFC749));
        } else {
            lineDataSet.setDrawValues(false);
            lineDataSet.setLineWidth(0.5f);
            lineDataSet.setValueTextSize(10);
            // Only the empty second data set is passed as true here. Sport data takes the other
            // color.
            if (isAi) {
                lineDataSet.setColor(mContext.getResources().getColor(R.color.color_FF6532));
                lineDataSet.setCircleColor(mContext.getResources().getColor(R.color.color_FF6532));
            } else {
                lineDataSet.setColor(mContext.getResources().getColor(R.color.color_FFC749));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Flips between the chart and calendar panels, swapping the icon and `isChat` together so
        // the next tap reverses the change.
        if (v.getId() == R.id.iv_chatAndDateSport) {
            if (isChat) {
                iv_chatAndDateSport.setImageResource(R.mipmap.icon_rili_seleted);
                ll_chartLayoutSport.setVisibility(GONE);
                ll_calendarLayoutSport.setVisibility(VISIBLE);
                isChat = false;
            } else {
                iv_chatAndDateSport.setImageResource(R.mipmap.icon_tubiao_seleted);
                ll_chartLayoutSport.setVisibility(VISIBLE);
                ll_calendarLayoutSport.setVisibility(GONE);
                isChat = true;
            }
        } else if (v.getId() == R.id.iv_calenLeftSport) {
            // Previous and next arrows page the calendar. Month changes are then reported through
            // onCalendarSelect.
            mCalendarView.scrollToPre();
        } else if (v.getId() == R.id.iv_calenRightSport) {
            mCalendarView.scrollToNext();
        } else if (v.getId() == R.id.ll_helpOne) {
            setPopupWindow();
        }
    }


    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onMonthChange(int year, int month) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Locale.CHINA fixes number formatting in the header, for example "2024年3月" for year 2024
        // and month 3.
        tv_calenTextSport.setText(String.format(Locale.CHINA, "%s年%s月", calendar.getYear(), calendar.getMonth()));
        // Forwards every selection, whether clicked or programmatic, to the host.
        if (mCalendarCallback != null) {
            this.mCalendarCallback.onCalendar(calendar);
        }
    }

    /**
     * 帮助
     */

    private void setPopupWindow() {
        // Creates a new popup on each tap of the help area, with text explaining that the
        // horizontal line is the suggested minimum.
        View popUpView = inflate(mContext, R.layout.view_popup_window, null);
        TextView tv_helpRem = popUpView.findViewById(R.id.tv_helpRem);
        tv_helpRem.setText("图中横线为建议消耗最低值");
        //参数 宽度/高度/是否可获取焦点
        PopupWindow popupWindow = new PopupWindow(popUpView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置弹出窗口可获取焦点
        popupWindow.setFocusable(true);
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 设置弹出窗口的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 以下拉的方式显示弹出的窗口
        popupWindow.showAsDropDown(ll_helpOne, -40, 1);
        ULog.INSTANCE.e("点击了。。。");

    }

}

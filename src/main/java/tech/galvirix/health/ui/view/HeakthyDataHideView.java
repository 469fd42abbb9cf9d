/*
 * Shows one kind of health measurement either as a nine-slot line chart with shaded normal-range
 * bands or as a month calendar that marks days holding records, with an icon switching between the
 * two. Callers set the type key with setKey, pass records and range bounds with setChatData, and
 * pass record timestamps with initData. Each setChatData call rebuilds the x labels, y axis and
 * all four data sets from the stored fields. Tapping a chart point maps its x index back to a
 * record date through xList and reports that day through CalendarCallback. Calendar taps are
 * reported only while the calendar is showing.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.baselib.log.ULog;
import com.android.baselib.util.UTimeUtil;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import tech.galvirix.botulib.ui.view.calendarview.Calendar;
import tech.galvirix.botulib.ui.view.calendarview.CalendarView;
import tech.galvirix.businesscomponent.enums.SignsTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.bean.HealthyDataObj;
import tech.galvirix.health.bean.HealthyNormalData;
import tech.galvirix.health.bean.HealthySevenSignsNewObj;

public class HeakthyDataHideView extends LinearLayout implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, View.OnClickListener, CalendarView.OnMonthChangeListener {

    private Context mContext;
    private ImageView iv_calenLeft, iv_calenRight, iv_chatAndDate;
    private TextView tv_calenText;
    private LinearLayout ll_helpOne, ll_helpTwo, ll_helpThree;
    private TextView tv_helpRem, tv_llText, tv_llTexts, tv_chatUnit;
    private LinearLayout ll_chartLayout, ll_calendarLayout;
    private LineChart lc_chartData;
    private CalendarView mCalendarView;
    private CalendarCallback mCalendarCallback;

    private YAxis axisLeft;
    /**
     * True while the chart is showing and false while the calendar is; onCalendarSelect forwards a
     * selection only when this is false.
     */
    private boolean isChat = true;
    /**
     * Set by setKey and read by setYAxis and setPopupWindow, so the y-axis range changes only on
     * the next rebuild after setKey, such as the next setChatData call.
     */
    private String typeId;
    private ArrayList<HealthyDataObj> mHealthyDataObjs;//图表所需数据
    private HealthyNormalData healthyNormalData;
    /**
     * Range bounds parsed in setLineData: mMin to mMax is the first shaded band and mMin1 to mMax1
     * the second. They start at 0 and are replaced only by non-empty strings, so an empty bound
     * keeps the value from an earlier call.
     */
    private float mMin, mMax, mMax1, mMin1;
    /**
     * Labels for the nine chart slots, rebuilt by setXAis; the chart-tap listener reads it with
     * the tapped x index.
     */
    private ArrayList<String> xList;
    private ArrayList<HealthySevenSignsNewObj> mChatData;

    public HeakthyDataHideView(Context context) {
        this(context, null);
    }

    public HeakthyDataHideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeakthyDataHideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Builds the view tree and draws an empty chart at once, because no records have been set
        // yet.
        inintView();
    }

    private void inintView() {
        View convertView = View.inflate(mContext, R.layout.view_healthy_data_hide, null);
        iv_chatAndDate = (ImageView) convertView.findViewById(R.id.iv_chatAndDate);
        ll_chartLayout = (LinearLayout) convertView.findViewById(R.id.ll_chartLayout);
        ll_calendarLayout = (LinearLayout) convertView.findViewById(R.id.ll_calendarLayout);
        mCalendarView = (CalendarView) convertView.findViewById(R.id.view_calendarView);
        tv_calenText = (TextView) convertView.findViewById(R.id.tv_calenText);
        iv_calenLeft = (ImageView) convertView.findViewById(R.id.iv_calenLeft);
        iv_calenRight = (ImageView) convertView.findViewById(R.id.iv_calenRight);
        lc_chartData = (LineChart) convertView.findViewById(R.id.lc_chartData);
        ll_helpOne = (LinearLayout) convertView.findViewById(R.id.ll_helpOne);
        ll_helpThree = (LinearLayout) convertView.findViewById(R.id.ll_helpThree);
        ll_helpTwo = (LinearLayout) convertView.findViewById(R.id.ll_helpTwo);
        tv_llTexts = (TextView) convertView.findViewById(R.id.tv_llTexts);
        tv_llText = (TextView) convertView.findViewById(R.id.tv_llText);
        tv_chatUnit = (TextView) convertView.findViewById(R.id.tv_chatUnit);
        iv_calenLeft.setOnClickListener(this);
        iv_calenRight.setOnClickListener(this);
        iv_chatAndDate.setOnClickListener(this);
        ll_helpOne.setOnClickListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        // Starts the header at the calendar's current year and month; onMonthChange and
        // onCalendarSelect keep it updated afterwards.
        tv_calenText.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
        lc_chartData.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The x value is the slot index 0–8 given to each Entry in setLineData, so it
                // indexes xList directly.
                int xPositon = (int) h.getX();
                String xLabel = xList.get(xPositon);//横坐标时间
                ULog.INSTANCE.e("都是啥====" + xPositon + "==对应时间===" + xLabel);
                // Matches records by their "M.dd" text rather than by index, because padding
                // shifts records away from index 0. The loop does not stop at the first match, so
                // each record on the same day fires the callback.
                if (!TextUtils.isEmpty(xLabel) && mHealthyDataObjs != null) {
                    for (int i = 0; i < mHealthyDataObjs.size(); i++) {
                        final long time = mHealthyDataObjs.get(i).date;
                        final String chatTime = UTimeUtil.getTimeStr(time, "M.dd");
                        if (xLabel.equals(chatTime)) {//如果图表时间跟点击时间相等
                            ULog.INSTANCE.e("我是事件戳====" + time);
                            // "MM" and "dd" give zero-padded text, and parseInt drops the padding:
                            // "03" becomes 3.
                            String year = UTimeUtil.getTimeStr(time, "yyyy");
                            String month = UTimeUtil.getTimeStr(time, "MM");
                            String day = UTimeUtil.getTimeStr(time, "dd");
                            Calendar calendar = new Calendar();
                            calendar.setYear(Integer.parseInt(year));
                            calendar.setMonth(Integer.parseInt(month));
                            calendar.setDay(Integer.parseInt(day));
                            if (null != mCalendarCallback) {
                                mCalendarCallback.onCalendar(calendar);
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Adds the inflated layout as this LinearLayout's only child view.
        addView(convertView);
        initChatView();
    }

    /**
     * 传入类型对应的标识
     */
    public void setKey(String key) {
        // Only changes which help rows are visible and their captions; nothing is redrawn here. A
        // key that none of the branches handles leaves the row visibility as it was.
        typeId = key;
        if ("weight".equals(key)) {//标识对应体重
            ll_helpThree.setVisibility(GONE);
            ll_helpTwo.setVisibility(GONE);
            ll_helpOne.setVisibility(VISIBLE);
        } else if ("pressure".equals(typeId)) {//标识对应血压
            ll_helpThree.setVisibility(VISIBLE);
            ll_helpTwo.setVisibility(VISIBLE);
            ll_helpOne.setVisibility(VISIBLE);
            tv_llTexts.setText("收缩压");
            tv_llText.setText("舒张压");
        } else if ("cholesterol".equals(typeId)) {//标识对应胆固醇
            ll_helpThree.setVisibility(GONE);
            ll_helpTwo.setVisibility(GONE);
            ll_helpOne.setVisibility(VISIBLE);
        } else if ("heartrate".equals(typeId)) {//标识对应心率
            ll_helpThree.setVisibility(GONE);
            ll_helpTwo.setVisibility(GONE);
            ll_helpOne.setVisibility(VISIBLE);
        } else if ("bloodSugar".equals(typeId)) {//标识对应血糖
            ll_helpThree.setVisibility(VISIBLE);
            ll_helpTwo.setVisibility(VISIBLE);
            ll_helpOne.setVisibility(VISIBLE);
            tv_llTexts.setText("餐后血糖");
            tv_llText.setText("空腹血糖");
        } else if ("uricAcid".equals(typeId)) {//标识对应尿酸
            ll_helpThree.setVisibility(GONE);
            ll_helpTwo.setVisibility(GONE);
            ll_helpOne.setVisibility(VISIBLE);
        } else if ("bloodOxygen".equals(typeId)) {//标识对应血氧
            ll_helpThree.setVisibility(GONE);
            ll_helpTwo.setVisibility(GONE);
            ll_helpOne.setVisibility(VISIBLE);
        } else if ("health_log_type_diet".equals(typeId)) {//标识对应饮食
            ll_helpThree.setVisibility(GONE);
            ll_helpTwo.setVisibility(GONE);
            ll_helpOne.setVisibility(GONE);
        } else if ("temperature".equals(typeId)) {//标识对应体温
            ll_helpThree.setVisibility(GONE);
            ll_helpTwo.setVisibility(GONE);
            ll_helpOne.setVisibility(VISIBLE);
        }

    }

    /**
     * 传入图表数据
     */
    public void setChatData(ArrayList<HealthyDataObj> mList, HealthyNormalData mHealthyNormalData) {
        // Both are stored as given, and the whole chart is rebuilt from them at once.
        mHealthyDataObjs = mList;
        healthyNormalData = mHealthyNormalData;
        initChatView();
    }

    /**
     * 传入日历数据
     */
    public void initData(ArrayList<Long> mList) {
        // Keys come from the Calendar's toString, so several timestamps on the same day give a
        // single map entry.
        Map<String, Calendar> map = new HashMap<>();
        for (int i = 0; i < mList.size(); i++) {
            String year = UTimeUtil.getTimeStr(mList.get(i), "yyyy");
            int intYear = Integer.parseInt(year);
            // "M" and "d" give unpadded month and day, and parseInt turns them into plain numbers.
            String month = UTimeUtil.getTimeStr(mList.get(i), "M");
            int intMonth = Integer.parseInt(month);
            String day = UTimeUtil.getTimeStr(mList.get(i), "d");
            int intDay = Integer.parseInt(day);
            ULog.INSTANCE.e("年----" + year + "---月---" + month + "---日---" + day);
            // Two equal scheme Calendars are built: one supplies the map key through toString and
            // the other is stored as the value.
            map.put(getSchemeCalendar(intYear, intMonth, intDay, 0xFF40db25, "假").toString(),
                    getSchemeCalendar(intYear, intMonth, intDay, 0xFF40db25, "假"));
        }
        // Hands every marked day to the calendar widget in one call.
        mCalendarView.setSchemeDate(map);
    }

    /**
     * 生成带标记的日历日期
     */
    private Calendar getSchemeCalendar(int year, int month, int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
        calendar.setScheme(text);
        // Besides the single scheme color and text, attaches three scheme entries: an empty one
        // and two with a fixed green color.
        calendar.addScheme(new Calendar.Scheme());
        calendar.addScheme(0xFF008800, "假");
        calendar.addScheme(0xFF008800, "节");
        return calendar;
    }

    /**
     * Re-applies chart settings and then rebuilds the x labels, the y axis and the data from the
     * current fields, so it is called at build time and on every setChatData.
     */
    private void initChatView() {
        lc_chartData.setDragEnabled(false);//是否可以拖拽
        lc_chartData.setTouchEnabled(true);
        lc_chartData.setDoubleTapToZoomEnabled(false);//双击是否可以扩大
        lc_chartData.setScaleEnabled(false);//是否可以缩放
        lc_chartData.setDrawGridBackground(true);//绘制网格背景
        lc_chartData.setGridBackgroundColor(mContext.getResources().getColor(R.color.color_FFFFFF));//背景颜色
        lc_chartData.setDrawBorders(false);//是否有边框
        Description mDescription = lc_chartData.getDescription();//设置右下角文字描述
        mDescription.setEnabled(false);
        lc_chartData.getLegend().setEnabled(false);//图例的显示与隐藏
        setXAis();
        setYAxis();
        Legend mLegend = lc_chartData.getLegend();//图例
        mLegend.setForm(Legend.LegendForm.NONE);//图例类型设置
        mLegend.setTextColor(Color.WHITE);//图例字体颜色
        setLineData();
    }

    private void setXAis() {
        XAxis xAxis = lc_chartData.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置X轴数据在绘图区域底部
        xAxis.setDrawGridLines(false);//是否绘制网格线
        xAxis.setDrawLabels(true);//是否绘制X轴数据
        xAxis.setLabelCount(7, true);
        xAxis.setTextSize(10.0f);
        // A new list each call, so labels from earlier data never remain.
        xList = new ArrayList<>();
        if (mHealthyDataObjs != null) {
            for (int i = 0; i < mHealthyDataObjs.size(); i++) {
                final String chatTime = UTimeUtil.getTimeStr(mHealthyDataObjs.get(i).date, "M.dd");
                ULog.INSTANCE.e("我是时间。。。" + chatTime);
                xList.add(chatTime);
            }
        }
        // Pads to nine slots: one blank label goes at the end and the rest at the front. With 3
        // records [a,b,c], adding "" gives size 4, mCount is 5, and the result is [,,,,,a,b,c,""],
        // so the records sit at indices 5–7. With nine or more records nothing is added.
        if (xList.size() < 9) {
            xList.add("");
            int mCount = 9 - xList.size();
            for (int i = 0; i < mCount; i++) {
                xList.add(0, "");
            }
        }
        ULog.INSTANCE.e("列表集合。。。" + xList.size());
        for (int i = 0; i < xList.size(); i++) {
            ULog.INSTANCE.e("x轴数据。。。。=" + xList.get(i));
        }
        // Replaces the count of 7 set above; forcing 9 puts one label on each slot index 0–8 to
        // match the nine plotted slots.
        xAxis.setLabelCount(9, true);
        // Maps each x index to the xList string at that index, so padded slots show no label.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xList));
        Description mDescription = new Description();
        mDescription.setEnabled(false);
        lc_chartData.setDescription(mDescription);
    }

    /**
     * 设置Y轴
     */
    private void setYAxis() {
        lc_chartData.getAxisRight().setEnabled(false);//右边Y轴显示与隐藏
        axisLeft = lc_chartData.getAxisLeft();//左边Y轴
        axisLeft.setDrawAxisLine(false);
        // The type held by SignsTypeEnum.TYPE_HEAT gets a fixed 35–42 axis; every other type gets
        // only a minimum of 0, and its maximum follows the data.
        if (SignsTypeEnum.TYPE_HEAT.typeId.equals(typeId)) {
            axisLeft.setAxisMinimum(35f);
            axisLeft.setAxisMaximum(42f);
        } else {
            axisLeft.setAxisMinimum(0f);
        }
    }

    /**
     * 设置数据
     */
    private void setLineData() {
        ArrayList<Entry> strightEntry = new ArrayList<>();
        ArrayList<Entry> strightEntry1 = new ArrayList<>();
        ArrayList<Entry> values = new ArrayList<>();
        ArrayList<Entry> values1 = new ArrayList<>();
        if (null != healthyNormalData) {
            String top = healthyNormalData.upper;//上值
            String floor = healthyNormalData.floor;//下值
            String top1 = healthyNormalData.upper1;//上值
            String floor1 = healthyNormalData.floor1;//下值
            // Each bound is parsed only when present; text that is not numeric makes parseFloat
            // throw NumberFormatException.
            if (top != null && !top.isEmpty()) {
                mMax = Float.parseFloat(top);
            }
            if (floor != null && !floor.isEmpty()) {
                mMin = Float.parseFloat(floor);
            }
            if (top1 != null && !top1.isEmpty()) {
                mMax1 = Float.parseFloat(top1);
            }
            if (floor1 != null && !floor1.isEmpty()) {
                mMin1 = Float.parseFloat(floor1);
            }
        }
        // With no records, all four data sets stay empty: no points, no range bands, and the unit
        // text is not changed.
        if (null != mHealthyDataObjs && mHealthyDataObjs.size() > 0) {
            tv_chatUnit.setText(mHealthyDataObjs.get(0).unit);
            ArrayList<Float> dataList = new ArrayList<>();//真实数值
            ArrayList<Float> dataList1 = new ArrayList<>();//真实数值
            for (int i = 0; i < mHealthyDataObjs.size(); i++) {
                // Both value and value2 are read for every record, whether or not the type uses a
                // second series.
                dataList.add(Float.valueOf(mHealthyDataObjs.get(i).value));
                dataList1.add(Float.valueOf(mHealthyDataObjs.get(i).value2));
            }
            // Uses the same padding rule as setXAis, so each value lands on the index of its own
            // label. Three readings [5,6,7] become [0,0,0,0,0,5,6,7,0].
            if (dataList.size() < 9) {
                dataList.add(0f);
                int mCount = 9 - dataList.size();
                for (int i = 0; i < mCount; i++) {
                    dataList.add(0, 0f);
                }
            }
            // Pads the second series the same way, so value2 points share x positions with value.
            if (dataList1.size() < 9) {
                dataList1.add(0f);
                int mCount = 9 - dataList1.size();
                for (int i = 0; i < mCount; i++) {
                    dataList1.add(0, 0f);
                }
            }
            // Only indices 0–8 are read, so with more than nine records only the first nine are
            // plotted. Zeros are skipped, which leaves padding, and any reading of exactly 0, off
            // the line.
            for (int i = 0; i < 9; i++) {
                if (dataList.get(i) != 0f) {
                    values.add(new Entry(i, dataList.get(i)));
                }
                if (dataList1.get(i) != 0f) {
                    values1.add(new Entry(i, dataList1.get(i)));
                }
            }
            //初始化正常范围值
            for (int i = 0; i < 9; i++) {
                // Flat line at the upper bound across all nine slots; its fill goes down to mMin,
                // which draws the band from mMin to mMax.
                strightEntry.add(new Entry(i, mMax));
            }
            for (int i = 0; i < 9; i++) {
                strightEntry1.add(new Entry(i, mMax1));
            }
        }
        LineDataSet lineDataSet = new LineDataSet(values, "");
        // The arguments are (Limit, isPressure): a false second flag gives the first series the
        // FFC749 color.
        setLineStye(lineDataSet, false, false);//真实数值样式
        LineDataSet lineDataSet1 = new LineDataSet(values1, "");
        // A true second flag colors the second series with FF6532, whatever the type.
        setLineStye(lineDataSet1, false, true);//真实数值样式
        LineDataSet mLimitDataSet = new LineDataSet(strightEntry, "");
        // Range lines are styled as limits, with no circles and no value text.
        setLineStye(mLimitDataSet, true, true);
        LineDataSet mLimitDataSet1 = new LineDataSet(strightEntry1, "");
        setLineStye(mLimitDataSet1, true, true);

        mLimitDataSet.setDrawFilled(true);//设置范围背景填充
        mLimitDataSet.setFillColor(mContext.getResources().getColor(R.color.color_1AFFC749));//设置范围背景填充颜色
        mLimitDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        mLimitDataSet.setColor(mContext.getResources().getColor(R.color.color_1AFFC749));
        // The fill formatter returns the fill's lower edge. It reads mMin when the chart draws,
        // not when this line runs.
        mLimitDataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return mMin;//填充下边界为正常范围最小值
            }
        });

        mLimitDataSet1.setDrawFilled(true);//设置范围背景填充
        mLimitDataSet1.setFillColor(mContext.getResources().getColor(R.color.color_1AFFBBA4));//设置范围背景填充颜色
        mLimitDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        mLimitDataSet1.setColor(mContext.getResources().getColor(R.color.color_1AFFBBA4));
        // Same as above for the second band, whose fill reaches down to mMin1.
        mLimitDataSet1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return mMin1;//填充下边界为正常范围最小值
            }
        });

        // The two value series come first and the two range bands after them.
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet);
        dataSets.add(lineDataSet1);
        dataSets.add(mLimitDataSet);
        dataSets.add(mLimitDataSet1);
        LineData lineData = new LineData(dataSets);
        lc_chartData.setData(lineData);
        // Forces a redraw so the new data shows at once.
        lc_chartData.invalidate();
    }

    /**
     * Sets circle sizes for all four sets. Range sets hide circles and values; value sets show
     * circles with a 0.5 line width, and isPressure picks one of two colors.
     */
    private void setLineStye(LineDataSet lineData, boolean Limit, boolean isPressure) {
        lineData.setCircleHoleRadius(4);//空心圆半径
        lineData.setCircleRadius(6);//圆半径
        lineData.setCircleColor(mContext.getResources().getColor(R.color.color_FFFFFF));//圆圈的颜色
        if (Limit) {
            lineData.setDrawCircles(false);//是否绘制圆点
            lineData.setDrawValues(false);//在线上的点是否绘制值
        } else {
            lineData.setDrawCircles(true);
            lineData.setDrawValues(false);
            lineData.setLineWidth(0.5f);//线的宽度
            lineData.setValueTextSize(10f);//文字大小
            if (isPressure) {
                lineData.setColor(mContext.getResources().getColor(R.color.color_FF6532));//线条颜色
                lineData.setCircleHoleColor(mContext.getResources().getColor(R.color.color_FF6532));
            } else {
                lineData.setColor(mContext.getResources().getColor(R.color.color_FFC749));//线条颜色
                lineData.setCircleHoleColor(mContext.getResources().getColor(R.color.color_FFC749));//圆圈的颜色中间部分
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The icon toggles between chart and calendar, swapping its image and flipping isChat,
        // which decides whether calendar selections reach the callback.
        if (v.getId() == R.id.iv_chatAndDate) {
            if (isChat) {
                iv_chatAndDate.setImageResource(R.mipmap.icon_rili_seleted);
                ll_chartLayout.setVisibility(GONE);
                ll_calendarLayout.setVisibility(VISIBLE);
                isChat = false;
            } else {
                iv_chatAndDate.setImageResource(R.mipmap.icon_tubiao_seleted);
                ll_chartLayout.setVisibility(VISIBLE);
                ll_calendarLayout.setVisibility(GONE);
                isChat = true;
            }

        } else if (v.getId() == R.id.iv_calenLeft) {
            // Page the calendar back or forward; the header text follows through onMonthChange.
            mCalendarView.scrollToPre();
        } else if (v.getId() == R.id.iv_calenRight) {
            mCalendarView.scrollToNext();
        } else if (v.getId() == R.id.ll_helpOne) {
            setPopupWindow();
        }
    }

    /**
     * Stores the single listener used by both chart taps and calendar selections; passing null
     * stops both.
     */
    public void setCalendar(CalendarCallback calendarCallback) {
        this.mCalendarCallback = calendarCallback;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The header always follows the selected day, but the callback fires only while the
        // calendar is shown (isChat false).
        tv_calenText.setText(String.format(Locale.CHINA, "%s年%s月", calendar.getYear(), calendar.getMonth()));
        if (mCalendarCallback != null && !isChat) {
            mCalendarCallback.onCalendar(calendar);
        }
    }

    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the header in step when the calendar pages without a day being picked.
        tv_calenText.setText(String.format(Locale.CHINA, "%s年%s月", year, month));
    }

    private void setPopupWindow() {
        //实例化一个弹框布局
        View view = View.inflate(mContext, R.layout.view_popup_window, null);
        // A new popup layout is inflated on every tap, so this field always points to the latest
        // popup's text view.
        tv_helpRem = (TextView) view.findViewById(R.id.tv_helpRem);
        // Help text depends on typeId. A key none of the branches handles leaves the text as the
        // layout defines it, and diet hides it.
        if ("weight".equals(typeId)) {
            tv_helpRem.setVisibility(VISIBLE);
            tv_helpRem.setText("BMI是衡量人体肥瘦程度的指标,BMI = 体重(kg)/ 身高(m)^2 ；健康范围:18.5-24");
        } else if ("pressure".equals(typeId)) {
            tv_helpRem.setVisibility(VISIBLE);
            tv_helpRem.setText("血压正常范围：140mmHg≥收缩压≥90mmHg 60mmHg≤舒张压≤90mmHg,为图中颜色阴影部分");
        } else if ("cholesterol".equals(typeId)) {
            tv_helpRem.setVisibility(VISIBLE);
            tv_helpRem.setText("胆固醇正常范围:2.85-5.20mmol/L,为图中颜色阴影部分");
        } else if ("heartrate".equals(typeId)) {
            tv_helpRem.setVisibility(VISIBLE);
            tv_helpRem.setText("心率正常范围:60-100次/分,为图中颜色阴影部分");
        } else if ("bloodSugar".equals(typeId)) {
            tv_helpRem.setVisibility(VISIBLE);
            tv_helpRem.setText("血糖正常范围: ①空腹血糖3.9~6.1mmol/L；②餐后2小时血糖＜7.8mmol/L,为图中颜色阴影部分");
        } else if ("bloodOxygen".equals(typeId)) {
            tv_helpRem.setVisibility(VISIBLE);
            tv_helpRem.setText("血氧饱和度的正常范围:94%-100%,为图中颜色阴影部分");
        } else if ("uricAcid".equals(typeId)) {
            tv_helpRem.setVisibility(VISIBLE);
            tv_helpRem.setText("尿酸正常范围: ①男性：150~416umol/L；②女性：89~357umol/L,为图中颜色阴影部分");
        } else if ("health_log_type_diet".equals(typeId)) {//标识对应饮食
            tv_helpRem.setVisibility(GONE);
        } else if ("temperature".equals(typeId)) {
            tv_helpRem.setVisibility(VISIBLE);
            tv_helpRem.setText("体温正常范围：腋窝温度：36.1℃～37℃，为图中颜色阴影部分。 备注：口腔温度比腋窝温度高0.2℃～0.4℃。");
        }
        //实例化弹窗：宽高自定义，都包裹内容
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);//可获得焦点
        // Together with the transparent background set next, lets a touch outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);//点击空白处收回
        //设置背景颜色为透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //弹出popupWindow
        popupWindow.showAsDropDown(ll_helpOne, -40, 1);
        ULog.INSTANCE.e("点击了。。。");
    }

    /**
     * Carries the year, month and day of a tapped chart point or a selected calendar day to the
     * host.
     */
    public interface CalendarCallback {
        void onCalendar(Calendar calendarObj);
    }
}

/*
 * Draws a line chart of recent intake records together with a filled band marking a normal range.
 * The host calls requestSevenData and passes the parsed response to initDataChat, which stores the
 * logs and builds the chart. The checkFailState overloads hide the whole view when the request tag
 * or the response code shows a failure. initChatView first configures the chart and then runs
 * setXAis, setYAxis and setLineData, which share mHealthyDataObjs, mMax and mMin. Labels and
 * values are both padded to nine slots, so each record maps to one slot index.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.HealthyDataObj;
import tech.galvirix.health.bean.HealthyNormalData;
import tech.galvirix.health.bean.HealthySevenSignsObj;
import tech.galvirix.health.bean.request.HealthySevenDataRequest;
import tech.galvirix.health.bean.response.HealthySevenSignsResponseObj;
import tech.galvirix.health.ui.activity.HealthyDataActivity;

/**
 * des:健康数据图表
 *
 */
public class HeathlyLineChatView extends LinearLayout {
    private Context mContext;
    private LineChart lc_chartData;
    /**
     * 数值单位
     */
    private TextView tv_chatUnit;
    private TextView tv_haveTitle;
    private LinearLayout ll_searchDetails;
    /**
     * Records from the latest response, in server order; slot positions on the chart are derived
     * from this list.
     */
    private ArrayList<HealthyDataObj> mHealthyDataObjs;
    /**
     * 正常值范围
     */
    private HealthyNormalData healthyNormalData;

    /**
     * 警戒线
     */
    private float mMax;
    private float mMin;
    /**
     * Kept as a field after setYAxis so the left axis stays reachable later.
     */
    private YAxis axisLeft;

    private View loading_chatAndDate;

    public HeathlyLineChatView(Context context) {
        this(context, null);
    }

    public HeathlyLineChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeathlyLineChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inintView();
    }

    private void inintView() {
        View rootView = View.inflate(mContext, R.layout.view_heathly_line_chat, null);
        loading_chatAndDate = rootView.findViewById(R.id.loading_chatAndDate);
        lc_chartData = rootView.findViewById(R.id.lc_chartData);
        tv_chatUnit = rootView.findViewById(R.id.tv_chatUnit);
        tv_haveTitle = rootView.findViewById(R.id.tv_haveTitle);
        ll_searchDetails = rootView.findViewById(R.id.ll_searchDetails);
        addView(rootView);
    }

    /**
     * 设置标题并点击查看饮食详情
     */
    public void setClick() {
        tv_haveTitle.setText("近七次能量摄入");
        // Tapping the details row opens the data screen preset to the diet record type.
        ll_searchDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HealthyDataActivity.class);
                intent.putExtra("M_ID", RecordTypeEnum.TYPE_DIET.typeId);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 请求七日数据
     *
     * @param netInter
     */
    public void requestSevenData(UNetInter netInter, String setTypeId) {
        HealthySevenDataRequest sevenDataRequest = new HealthySevenDataRequest();
        // Sends a default request object, so no per-call options are set here; the result is
        // delivered to netInter.
        UNetRequest.getInstance().get(BtHealthyApi.API_HEALTH_GET_SEVEN_FOODS, sevenDataRequest, HealthySevenSignsResponseObj.class, false, netInter);
    }

    /**
     * 加载数据
     */
    public void initDataChat(MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof HealthySevenSignsResponseObj) {
            // The loading view is hidden for any response of this type, even one with null data.
            loading_chatAndDate.setVisibility(View.GONE);
            HealthySevenSignsObj sevenSignsObj = ((HealthySevenSignsResponseObj) baseResponseObj).getData();
            if (null != sevenSignsObj) {
                // Both bounds are set to empty strings, so setLineData skips parsing and mMax and
                // mMin keep their earlier values.
                healthyNormalData = new HealthyNormalData();
                healthyNormalData.upper = "";
                healthyNormalData.floor = "";
                mHealthyDataObjs = sevenSignsObj.logs;
                /**
                 * 如果历史记录为空,就屏蔽这个布局
                 */
                if (null == mHealthyDataObjs) {
                    setVisibility(View.GONE);
                } else {
                    initChatView();
                    setVisibility(View.VISIBLE);
                }
            }
        }

    }


    private void initChatView() {
        lc_chartData.setDragEnabled(false);
        lc_chartData.setTouchEnabled(true);
        //设置双击不放大
        lc_chartData.setDoubleTapToZoomEnabled(false);
        // Scaling and dragging are both off, so the chart stays fixed on the nine slots.
        lc_chartData.setScaleEnabled(false);
        lc_chartData.setDrawGridBackground(true);
        lc_chartData.setGridBackgroundColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        //禁用边框
        lc_chartData.setDrawBorders(false);
        lc_chartData.getDescription().setEnabled(false);
        lc_chartData.getLegend().setEnabled(false);

        setXAis();

        setYAxis();

        Legend l = lc_chartData.getLegend();
        // modify the legend ...
        l.setForm(Legend.LegendForm.NONE);
        l.setTextColor(Color.WHITE);


        setLineData();

    }

    private void setXAis() {
        XAxis x = lc_chartData.getXAxis();
        //设置是否启用启用此轴
        x.setEnabled(true);
        //X轴位于图表底部
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否垂直网格线
        x.setDrawGridLines(false);
        //是否刻度文字
        x.setDrawLabels(true);
        //x轴默认的数量
        x.setLabelCount(7, true);
        //设置文本大小
        x.setTextSize(10f);
        ArrayList<String> xAxisValues = new ArrayList<>();
        if (null != mHealthyDataObjs) {
            for (int i = 0; i < mHealthyDataObjs.size(); i++) {
                // Each record's date becomes a label such as "3.05"; label i belongs to record i
                // before padding.
                xAxisValues.add(UTimeUtil.getTimeStr(mHealthyDataObjs.get(i).date, "M.dd"));
            }
        }
        //不足9个时尾部补一个空值,其余空值补在前面
        if (xAxisValues.size() < 9) {
            xAxisValues.add("");
            int differencDdValue = 9 - xAxisValues.size();
            for (int i = 0; i < differencDdValue; i++) {
                xAxisValues.add(0, "");
            }
        }
        ULog.INSTANCE.e("列表集合。。。" + xAxisValues.size());
        for (int i = 0; i < xAxisValues.size(); i++) {
            ULog.INSTANCE.e("x轴数据。。。。=" + xAxisValues.get(i));
        }
        // Overrides the earlier count of 7. Forcing nine labels matches the padded list, and
        // because the band spans indices 0 to 8 whenever there is data, each label lands on a
        // whole index.
        x.setLabelCount(9, true);
        x.setValueFormatter(new IndexAxisValueFormatter(xAxisValues));


        Description description = new Description();
        description.setEnabled(false);
        lc_chartData.setDescription(description);
    }

    private void setYAxis() {
        YAxis y1 = lc_chartData.getAxisRight();
        y1.setEnabled(false);
        axisLeft = lc_chartData.getAxisLeft();
        //是否Y轴
        axisLeft.setDrawAxisLine(false);
        // The left axis starts at 0 so small values are not stretched to the bottom edge.
        axisLeft.setAxisMinimum(0f);
    }


    /**
     * 设置折线数据
     */
    private void setLineData() {
        ArrayList<Entry> dataYSets = new ArrayList<>();//第一条折线数据
        ArrayList<Entry> dataXSets = new ArrayList<>();//第二条折线数据
        ArrayList<Entry> dataMaxSets = new ArrayList<>();//最大值,也就是警戒线
        if (null != healthyNormalData) {
            String upper = healthyNormalData.upper;
            String floor = healthyNormalData.floor;
            // Bounds must be whole numbers; a string such as "7.5" throws NumberFormatException,
            // which is logged, and the earlier bound is kept.
            if (null != upper && !upper.isEmpty()) {
                try {
                    mMax = Integer.parseInt(upper);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (null != floor && !floor.isEmpty()) {
                try {
                    mMin = Integer.parseInt(floor);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        if (null != mHealthyDataObjs && mHealthyDataObjs.size() > 0) {
            // The unit label comes from the first record only.
            tv_chatUnit.setText(mHealthyDataObjs.get(0).unit);
            ArrayList<Float> yAis = new ArrayList<>();
            ArrayList<Float> xAis = new ArrayList<>();
            for (int i = 0; i < mHealthyDataObjs.size(); i++) {
                yAis.add(mHealthyDataObjs.get(i).value);
                xAis.add(mHealthyDataObjs.get(i).value2);
            }
            // The same front-and-tail padding as the x labels, so value i lines up with label i.
            // Padded slots hold 0.
            if (yAis.size() < 9) {
                yAis.add(0f);
                int differencDdValue = 9 - yAis.size();
                for (int i = 0; i < differencDdValue; i++) {
                    yAis.add(0, 0f);
                }
            }
            if (xAis.size() < 9) {
                xAis.add(0f);
                int differencDdValue = 9 - xAis.size();
                for (int i = 0; i < differencDdValue; i++) {
                    xAis.add(0, 0f);
                }
            }


            //值为0的点不绘制
            for (int i = 0; i < 9; i++) {
                if (yAis.get(i) != 0) {
                    dataYSets.add(new Entry(i, yAis.get(i)));
                }
                if (xAis.get(i) != 0) {
                    dataXSets.add(new Entry(i, xAis.get(i)));
                }
            }
            // The bound line has one point at mMax for each of the nine slots, which also fixes
            // the x range at 0 to 8.
            for (int i = 0; i < 9; i++) {
                dataMaxSets.add(new Entry(i, mMax));
            }
        }


        LineDataSet lineDataSet1 = new LineDataSet(dataYSets, "测试数据1");
        setLineStye(lineDataSet1, false, false);


        LineDataSet lineDataSet2 = new LineDataSet(dataXSets, "测试数据2");
        setLineStye(lineDataSet2, false, true);

        LineDataSet set1 = new LineDataSet(dataMaxSets, "");
        setLineStye(set1, true, true);
        // The fill runs from the mMax line down to mMin instead of to the axis, so the shaded area
        // is the normal range.
        set1.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                return mMin;
            }
        });
        // create a data object with the datasets
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(lineDataSet1);
        dataSets.add(lineDataSet2);
        dataSets.add(set1);

        // Dataset order sets the draw order, so the band is drawn last, over the two data lines.
        LineData data = new LineData(dataSets);
        lc_chartData.setData(data);
        lc_chartData.invalidate(); // 刷新图表 重新绘制
    }

    /**
     * 设置折线的样式
     *
     * @param lineDataSet
     */
    private void setLineStye(LineDataSet lineDataSet, boolean isFilled, boolean sootingData) {
        lineDataSet.setDrawFilled(isFilled);
        lineDataSet.setFillColor(mContext.getResources().getColor(R.color.color_1AFF6532));

        //数据点的中间空心圆的半径
        lineDataSet.setCircleHoleRadius(4);
        //数据点的圆的半径
        lineDataSet.setCircleRadius(6);

        lineDataSet.setCircleColor(mContext.getResources().getColor(R.color.color_FFFFFF));

        //数据点圆的洞穴中心颜色
        lineDataSet.setCircleHoleColor(mContext.getResources().getColor(R.color.color_FFC749));

        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        if (isFilled) {
            lineDataSet.setDrawCircles(false);
            lineDataSet.setDrawValues(false);
            lineDataSet.setColor(mContext.getResources().getColor(R.color.color_1AFF6532));
        } else {
            lineDataSet.setDrawCircles(true);
            lineDataSet.setDrawValues(false);
            lineDataSet.setLineWidth(0.5f);
            lineDataSet.setValueTextSize(10f);
            if (sootingData) {
                lineDataSet.setColor(mContext.getResources().getColor(R.color.color_FF6532));
            } else {
                lineDataSet.setColor(mContext.getResources().getColor(R.color.color_FFC749));
            }
        }
    }

    /**
     * 校验是否展示
     *
     * @param tag
     */
    public void checkFailState(String tag) {
        // Hides the view when the failed request's tag contains the seven-record API path; other
        // failures are ignored.
        if (!TextUtils.isEmpty(tag) && tag.contains(BtHealthyApi.API_HEALTH_GET_SEVEN_FOODS)) {
            setVisibility(View.GONE);
        }
    }

    /**
     * 校验是否展示
     *
     * @param baseResponseObj
     */
    public void checkFailState(MBaseParseObj<?> baseResponseObj) {
        if (baseResponseObj instanceof HealthySevenSignsResponseObj) {
            int code = ((HealthySevenSignsResponseObj) baseResponseObj).getCode();
            // Any code other than 200 in a response of this type hides the chart.
            if (200 != code) {
                setVisibility(View.GONE);
            }
        }
    }
}

/*
 * Inflates a chart card that shows recent energy-consumption records from a POST request as an
 * MPAndroidChart line chart. The chart has nine fixed x slots and a filled baseline at the
 * server's "low" value. The caller starts the request with requestSevenData and passes the parsed
 * response to initDataChat. initDataChat stores the record list and baseline in fields that
 * setXAis and setLineData read, so those fields must be set before initChatView runs. The
 * checkFailState overloads hide the whole view after a failed request, and setClick sets the title
 * and opens the detail screen.
 */
package tech.galvirix.health.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.businesscomponent.enums.RecordTypeEnum;
import tech.galvirix.health.R;
import tech.galvirix.health.api.BtHealthyApi;
import tech.galvirix.health.bean.HaelthySportSevenDataObj;
import tech.galvirix.health.bean.HaelthySportSevenObj;
import tech.galvirix.health.bean.request.SportSevenDataRequestObjJava;
import tech.galvirix.health.bean.response.HaelthySportSevenResponseObj;
import tech.galvirix.health.ui.activity.HealthyDataActivity;

//************************运动模块****************************************

public class HeathlySportLineChatView extends LinearLayout {
    //    图标数据
    private LineChart lc_chartData;
    /**
     * Kept for resource lookups and for starting the detail activity from the click listener.
     */
    private Context mContext;
    /**
     * The loading placeholder and the card below are swapped by initDataChat once data arrives.
     */
    private View loading_chatAndDate;
    private CardView card_chatAndDate;
    //    左侧Y依赖
    private YAxis axisLeft;
    //    x轴坐标
    private ArrayList<HaelthySportSevenDataObj> haelthySportSevenDataObjs;
    //    正常数据底线
    private float low;
    private TextView tv_haveTitle;
    private LinearLayout ll_searchDetails;


    public HeathlySportLineChatView(Context context) {
        this(context, null);
    }

    public HeathlySportLineChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeathlySportLineChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflated with no parent, so the layout root's own layout attributes are dropped and
        // addView attaches it with default LinearLayout parameters.
        View contentView = View.inflate(context, R.layout.view_heathly_line_chat, null);
        loading_chatAndDate = contentView.findViewById(R.id.loading_chatAndDate);
        card_chatAndDate = contentView.findViewById(R.id.card_chatAndDate);
        lc_chartData = contentView.findViewById(R.id.lc_chartData);
        TextView tv_chatUnit = contentView.findViewById(R.id.tv_chatUnit);
        tv_haveTitle = contentView.findViewById(R.id.tv_haveTitle);
        ll_searchDetails = contentView.findViewById(R.id.ll_searchDetails);
        addView(contentView);
        tv_chatUnit.setText("Kcal");
    }

    /**
     * 设置点击跳转
     */
    public void setClick() {
        // Until setClick is called, the title keeps its layout text and the details row has no
        // listener.
        tv_haveTitle.setText("近七次能量消耗");
        ll_searchDetails.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HealthyDataActivity.class);
                // Passes the sport record type id under the M_ID key to the detail screen.
                intent.putExtra("M_ID", RecordTypeEnum.TYPE_SPORT.typeId);
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * 查询数据变化
     * 获取数据
     *
     * @param searchType
     */

    public void requestSevenData(UNetInter searchType) {
        SportSevenDataRequestObjJava requestObjJava = new SportSevenDataRequestObjJava();
        // The request code is fixed at "0", so only the shared request object changes nothing else
        // between calls.
        requestObjJava.code = "0";
        // The response is not handled here; it goes to the given callback, which must forward it
        // to initDataChat or checkFailState.
        UNetRequest.getInstance().post(BtHealthyApi.API_SPORT_SEVEN_ENERGY, requestObjJava, HaelthySportSevenResponseObj.class, false, searchType);
    }

    /***
     * 初始化数据---》设置表格数据
     * @param base
     */
    public void initDataChat(MBaseParseObj<?> base) {
        // Any other response type, including null, takes the else branch and only shows the
        // no-data text.
        if (base instanceof HaelthySportSevenResponseObj) {
            HaelthySportSevenObj haelthySportSevenObj = ((HaelthySportSevenResponseObj) base).getData();
            // A null payload changes nothing, so the view stays in whatever state it had, such as
            // loading.
            if (haelthySportSevenObj != null) {
                haelthySportSevenDataObjs = haelthySportSevenObj.data;
                low = haelthySportSevenObj.low;
                // A null list hides the view, but an empty list still shows the card, with nine
                // blank labels and no points.
                if (haelthySportSevenDataObjs == null) {
//                        没有数据》view.Gone
                    setVisibility(GONE);
                } else {
//                        设置数据
                    setVisibility(VISIBLE);
                    card_chatAndDate.setVisibility(VISIBLE);
                    loading_chatAndDate.setVisibility(GONE);
                    // initChatView reads haelthySportSevenDataObjs and low, which were assigned
                    // just above.
                    initChatView();
                }
            }
        } else {
//                展示错误样式
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 100 ms later on a Handler tied to the calling thread's looper, then
                    // invalidates so the chart redraws its empty state with this text.
                    lc_chartData.setNoDataText("暂无数据");//没有数据时显示的文字
                    lc_chartData.setNoDataTextColor(Color.BLACK);//显示文字颜色
                    lc_chartData.invalidate();
                }
            }, 100);
        }
    }

    private void initChatView() {
        //                设置手势滑动事件
        lc_chartData.setDragEnabled(false);
        // Touch stays on while dragging and both zoom gestures are off, so taps still reach the
        // chart but it cannot be panned or scaled.
        lc_chartData.setTouchEnabled(true);
//                设置缩放
        lc_chartData.setDoubleTapToZoomEnabled(false);
        lc_chartData.setScaleEnabled(false);
//                设置后台
        lc_chartData.setDrawGridBackground(false);
        lc_chartData.setGridBackgroundColor(mContext.getResources().getColor(R.color.color_FFFFFF));
//                设置边框
        lc_chartData.setDrawBorders(false);

//                设置描述
        Description description = lc_chartData.getDescription();
        description.setEnabled(false);
        lc_chartData.getLegend().setEnabled(false);
//               设置X像
        setXAis();
//                设置Y轴
        setYAxis();

        //       图例样式设置
        Legend mLegend = lc_chartData.getLegend();
        mLegend.setForm(Legend.LegendForm.NONE); //设置图例的形状
        mLegend.setTextColor(Color.WHITE);//颜色
//        设置折现样式
        setLineData();

    }

    /**
     * Builds one label per record and pads the list to nine so that label index i matches the x
     * value i used in setLineData.
     */
    private void setXAis() {
        XAxis xAxis = lc_chartData.getXAxis();
        xAxis.setEnabled(true);
//               设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
//                设置网格线
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
//                设置从轴显示个数
        xAxis.setLabelCount(7, true);
        xAxis.setTextSize(11f);
        ArrayList<String> xaisStrs1 = new ArrayList<>();
        if (haelthySportSevenDataObjs != null) {
            for (int i = 0; i < haelthySportSevenDataObjs.size(); i++) {
                // Each record's date becomes a label with the pattern M.dd, in the order the
                // server returned them.
                String timeStr = UTimeUtil.getTimeStr(haelthySportSevenDataObjs.get(i).date, "M.dd");
                ULog.INSTANCE.e("我是时间。。。"+timeStr);
                xaisStrs1.add(timeStr);
            }
        }
//                集合发生改变，补齐数据
        if (xaisStrs1.size() < 9) {
//            补尾部数据
            xaisStrs1.add("");
//           补充前面的数据
            int integer = 9 - xaisStrs1.size();
            // Padding adds one blank at the end, then blanks at the front until there are nine.
            // For five records: 6 after the tail blank, 9 - 6 = 3 front blanks, so the slots are
            // three blanks, five dates and one blank. An empty list gives nine blanks, and nine or
            // more records are left unpadded.
            for (int i = 0; i < integer; i++) {
                xaisStrs1.add(0, "");
            }

        }
        ULog.INSTANCE.e("列表集合。。。"+xaisStrs1.size());
        for (int i=0;i<xaisStrs1.size();i++){
            ULog.INSTANCE.e("x轴数据。。。。="+xaisStrs1.get(i));
        }
        // Forces nine evenly spaced labels, one per slot, and replaces the count of seven set
        // above.
        xAxis.setLabelCount(9, true);
        // IndexAxisValueFormatter shows the label at index i for x value i, which matches the
        // entries built with x from 0 to 8.
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(xaisStrs1);
        xAxis.setValueFormatter(formatter);

//                设置描述
        Description description = new Description();
        description.setEnabled(false);
        lc_chartData.setDescription(description);
}

    /**
     * 设置左侧Y轴
     */
    private void setYAxis() {
        YAxis axisRight = lc_chartData.getAxisRight();
        axisRight.setEnabled(false);
        axisLeft = lc_chartData.getAxisLeft();
        axisLeft.setDrawAxisLine(false);
        // The left axis starts at zero, so both the record points and the baseline are measured
        // from 0.
        axisLeft.setAxisMinimum(0f);
    }

    /**
     * 设置折现样式
     */
    private void setLineData() {

        ArrayList<Entry> entries1 = new ArrayList<>();
        Entry entry;
        ArrayList<Entry> entries3 = new ArrayList<>();
//        设置底部数据
        ArrayList<Entry> secondList1 = new ArrayList<>();
        // With a null or empty list, all three data sets stay empty and the chart is given data
        // with no points.
        if (haelthySportSevenDataObjs != null && haelthySportSevenDataObjs.size() > 0) {
            ArrayList<Float> contents2 = new ArrayList<>();
            ArrayList<Float> contentsContract2 = new ArrayList<>();
            for (int i = 0; i < haelthySportSevenDataObjs.size(); i++) {
                Float aFloat = Float.valueOf(haelthySportSevenDataObjs.get(i).number);
                contents2.add(aFloat);
            }
//                集合发生改变，补齐数据
            if (contents2.size() < 9) {
//            补尾部数据
                contents2.add(0f);
//           补充前面的数据
                int integer = 9 - contents2.size();
                // Uses the same padding as the labels, so five values become [0,0,0,v1..v5,0] and
                // value i sits under label i.
                for (int i = 0; i < integer; i++) {
                    contents2.add(0, 0f);
                }

            }

            // Only the first nine slots are plotted. Padding guarantees there are at least nine,
            // and any extra values beyond nine are dropped.
            for (int i = 0; i < 9; i++) {
//                        异常数据处理,有数据才显示
                if (contents2.get(i) != 0f) {
                    entry = new Entry(i, contents2.get(i));
                    entries1.add(entry);
                }
            }
            // The baseline is nine points at height low across x 0..8, drawn with the filled style
            // below.
            for (int i = 0; i < 9; i++) {
                entry = new Entry(i, low);
                secondList1.add(entry);
            }
        }
        //        //实线样式
        LineDataSet xsList1 = new LineDataSet(entries1, "测试数据1");
        // In setLineStye, the second argument turns on fill and baseline styling and the third
        // picks the red colours. This set is the yellow record line.
        setLineStye(xsList1, false, false);
        LineDataSet xsList2 = new LineDataSet(entries3, "测试数据2");
        setLineStye(xsList2, false, true);
//        设置颜色填充
        LineDataSet xsList3 = new LineDataSet(secondList1, "");
        // Filled style: no circles, a 1-pixel translucent line and fill, so the area under low is
        // shaded.
        setLineStye(xsList3, true, true);
        ArrayList<ILineDataSet> list = new ArrayList<>();
        list.add(xsList1);
        list.add(xsList2);
        list.add(xsList3);
        LineData data = new LineData(list);
        lc_chartData.setData(data);
//            刷新chat布局
        lc_chartData.invalidate();

    }


    /***
     * 设置样式
     */
    private void setLineStye(LineDataSet dataSet1, boolean flag, boolean isRed) {
        //颜色填充
        dataSet1.setDrawFilled(flag);
        // Shared styling comes first: filled flag, white fill, left axis, and white circles with
        // yellow holes. The flag branch below then overrides colours and widths.
        dataSet1.setFillColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        dataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
//                空心点
        dataSet1.setDrawCircleHole(true);
        dataSet1.setDrawCircles(true);
        dataSet1.setCircleHoleRadius(4);
        dataSet1.setCircleRadius(6);
        dataSet1.setCircleColor(mContext.getResources().getColor(R.color.color_FFFFFF));
        dataSet1.setCircleHoleColor(mContext.getResources().getColor(R.color.color_FFC749));
        // For the baseline, circles and values are hidden and the line uses the translucent yellow
        // colour.
        if (flag) {
            //       不绘画原点
            dataSet1.setDrawCircles(false);
            dataSet1.setDrawValues(false);
            //        折线宽度
            dataSet1.setLineWidth(1f);
            dataSet1.setColor(mContext.getResources().getColor(R.color.color_1AFFC749));
            dataSet1.setCircleColor(mContext.getResources().getColor(R.color.color_FFC749));
        } else {
            // For data lines, values are hidden and the line is thin. The text size only applies
            // if values are shown later.
            dataSet1.setDrawValues(false);
            //        折线宽度
            dataSet1.setLineWidth(0.5F);
            //        数值文字大小
            dataSet1.setValueTextSize(10f);
            // isRed switches the line and circle colour to red. Otherwise the line is yellow and
            // keeps the white circles set above.
            if (isRed) {
                dataSet1.setColor(mContext.getResources().getColor(R.color.color_FF6532));
                dataSet1.setCircleColor(mContext.getResources().getColor(R.color.color_FF6532));
            } else {
                dataSet1.setColor(mContext.getResources().getColor(R.color.color_FFC749));
            }

        }

    }

    public void checkFailState(String url) {
        // An empty or null URL is ignored. Only a URL containing the seven-energy endpoint hides
        // this view, so one failure URL can be checked against several views.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(BtHealthyApi.API_SPORT_SEVEN_ENERGY)) {
                setVisibility(GONE);
            }
        }
    }

    /**
     * 查询kcal7次错误码
     *
     * @param isSucess
     */
    public void checkFailState(MBaseParseObj<?> isSucess) {
        if (isSucess instanceof HaelthySportSevenResponseObj) {
            // Only a non-200 code on this response type hides the view. Code 200 and other types
            // leave visibility unchanged, so a hidden view is not re-shown here.
            if (200 != ((HaelthySportSevenResponseObj) isSucess).getCode()) {
                setVisibility(GONE);
            }
        }
    }
}

/*
 * Hosts an MPAndroidChart LineChart, inflated from a layout, and draws up to two trend lines in it
 * from graph response objects. setLinechetData stores the item lists of the first two graphs in
 * items and items1. It then calls initChatView, which sets up a static chart with hidden axes,
 * legend and description, and ends in setLineData. setLineData pads each series to nine slots,
 * turns the non-zero slots into entries, styles them as a yellow and an orange line, and hands
 * both datasets to the chart. Each data call rebuilds the chart setup and data from scratch.
 */
package tech.galvirix.businesscomponent.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.android.baselib.util.UScreenUtil
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import tech.galvirix.businesscomponent.R
import tech.galvirix.businesscomponent.bean.other.GraphResponseObj
import tech.galvirix.businesscomponent.bean.other.LineChartObj

/**
 * Describe: 报告Ui 趋势图
 */
class HomeLineChatView : LinearLayout {

    /**
     * Set once by initView during construction; every later use goes through safe calls.
     */
    private var lc_tredChart: LineChart? = null// 趋势图


    /**
     * Source of the first (yellow) series; items1 feeds the second (orange) series, and null means
     * that series is drawn empty.
     */
    private var items: ArrayList<LineChartObj>? = null
    private var items1: ArrayList<LineChartObj>? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors chain here, so every construction path inflates the chart layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }


    private fun initView() {
        // The layout is inflated without a parent and attached by addView, so the chart view
        // exists as soon as the constructor returns.
        val root = View.inflate(getContext(), R.layout.view_home_line_chat, null)
        lc_tredChart = root.findViewById(R.id.lc_tredChart)
        addView(root)
    }

    /**
     * With one graph, only the first series gets data. Otherwise getOrNull takes the items of
     * entries 0 and 1 and ignores any further graphs. A null or empty list leaves both series
     * null, so two empty lines are drawn.
     */
    fun setLinchetData(graph: ArrayList<GraphResponseObj>?) {
        if (graph != null && graph.size == 1) {
            this.items = graph[0].items
            this.items1 = null
        } else {
            this.items = graph?.getOrNull(0)?.items
            this.items1 = graph?.getOrNull(1)?.items
        }
        // Every call re-applies the full chart setup before loading the new data.
        initChatView()
    }

    private fun initChatView() {
        // Touch, drag, double-tap zoom and scaling are turned off, so the chart only displays and
        // takes no gestures.
        lc_tredChart?.setDragEnabled(false)
        lc_tredChart?.setTouchEnabled(false)
        lc_tredChart?.setDoubleTapToZoomEnabled(false)
        lc_tredChart?.setScaleEnabled(false)
        lc_tredChart?.setDrawGridBackground(false)
        lc_tredChart?.setGridBackgroundColor(context.resources.getColor(R.color.color_F8F8F8))
        lc_tredChart?.setDrawBorders(false)
        lc_tredChart?.getDescription()?.setEnabled(false)

        lc_tredChart?.getLegend()?.setEnabled(false)
        setXAis()//X Y轴
        setYAxis()
        // The legend is already disabled above; its form and text color are still set here.
        val legend = lc_tredChart?.legend
        legend?.form = Legend.LegendForm.NONE
        legend?.textColor = Color.WHITE
        setLineData()
    }


    private fun setXAis() {
        val xAxis = lc_tredChart?.getXAxis()
        xAxis?.setEnabled(false)
        xAxis?.position = XAxis.XAxisPosition.BOTTOM
        xAxis?.setDrawGridLines(false)
        xAxis?.setDrawLabels(false)
        xAxis?.setLabelCount(7, true)
        xAxis?.textSize = 5f

        val date = ArrayList<String>()

        // This replaces the count of 7 set above and matches the nine x positions that setLineData
        // builds.
        xAxis?.setLabelCount(9, true)

        //设置x轴显示的具体内容
        val formatter = IndexAxisValueFormatter(date)
        // The label list is empty, and x labels are not drawn anyway because the axis and its
        // labels are disabled.
        xAxis?.valueFormatter = formatter
        val description = Description()

        description.isEnabled = false
        lc_tredChart?.description = description
    }

    private fun setYAxis() {
        //右侧y轴显示内容
        lc_tredChart?.getAxisRight()?.setEnabled(false)
        //左侧y轴显示内容
        lc_tredChart?.getAxisLeft()?.setEnabled(false)
        //利用左侧y轴设置每条数据的显示规则
        val yAxisLeft = lc_tredChart?.getAxisLeft()
        yAxisLeft?.setDrawAxisLine(false) //是否绘制轴线
        // Pins the baseline at zero, so the left axis, though hidden, always scales from 0 up to
        // the largest value.
        yAxisLeft?.axisMinimum = 0f //y轴起始值
    }

    /**
     * @param lineDataSet
     * @param isBar
     * @param isShenghuochangqidonghaixiao 为true时线条为橙色，否则为黄色
     */
    private fun setLineStye(lineDataSet: LineDataSet, isBar: Boolean, isShenghuochangqidonghaixiao: Boolean) {
        // When isBar is true, the line is drawn as a translucent filled area with no circles. When
        // it is false, the line is 0.5dp wide and each point is a white dot with a hole in the
        // line color. Both calls in setLineData pass false.
        lineDataSet.setDrawFilled(isBar)
        lineDataSet.setFillColor(context.resources.getColor(R.color.color_1AFF6532)) //填充曲线阴影颜色
        lineDataSet.setCircleHoleRadius(3.0f)
        lineDataSet.setCircleRadius(4.0f)
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT)
        if (isBar) {

            //设置圆点不可见
            lineDataSet.setDrawCircles(false)//设置是否绘制点
            //设置线条上的值不可见
            lineDataSet.setDrawValues(false)
            lineDataSet.setColor(context.resources.getColor(R.color.color_1AFF6532))
        } else {

            lineDataSet.setDrawCircles(true)//设置是否绘制点
            //设置线条上的值不可见
            lineDataSet.setDrawValues(false)
            // UScreenUtil.dp2px converts the 0.5dp width to pixels, so the line looks equally thin
            // on any screen density.
            lineDataSet.lineWidth = UScreenUtil.dp2px(0.5f).toFloat()//曲线宽度
            lineDataSet.valueTextSize = 10f
            //设置颜色 没填充
            if (isShenghuochangqidonghaixiao) {

                lineDataSet.color = context.resources.getColor(R.color.color_FF6532)
                lineDataSet.circleColor = context.resources.getColor(R.color.color_FFFFFF)

                //  圆点外空心圆的颜色，橙色
                lineDataSet.setCircleHoleColor(context.resources.getColor(R.color.color_FF6532))
            } else {
                lineDataSet.color = context.resources.getColor(R.color.color_FFC749)
                lineDataSet.circleColor = context.resources.getColor(R.color.color_FFFFFF)

                //  圆点外空心圆的颜色，黄色
                lineDataSet.setCircleHoleColor(context.resources.getColor(R.color.color_FFC749))
            }
        }
    }

    /**
     * 设置数据时，graph的items数组长度不唯一，因此判定长度小于9，则补位0。
     */

    private fun setLineData() {
        // Each series is padded to nine slots. A list shorter than nine gets one trailing 0, then
        // leading zeros up to nine. For example, five values a..e become 0,0,0,a,b,c,d,e,0. An
        // empty list becomes nine zeros. A list of nine or more is left as it is, and only its
        // first nine values are read.
        val values = ArrayList<Entry>()
        val values1 = ArrayList<Entry>()
        val valueFloats = ArrayList<Float>()
        val valueFloats1 = ArrayList<Float>()
        if (items != null) {
            for (data in items!!) {
                // A null value in an item throws a NullPointerException here.
                valueFloats.add(data.value!!)
            }
        }
        if (items1 != null) {
            for (data in items1!!) {
                valueFloats1.add(data.value!!)
            }
        }
        if (valueFloats.size < 9) {
            valueFloats.add(0f)

            val number = 9 - valueFloats.size
            for (i in 0 until number) {
                valueFloats.add(0, 0f)
            }
        }
        if (valueFloats1.size < 9) {
            valueFloats1.add(0f)

            val number = 9 - valueFloats1.size
            for (i in 0 until number) {
                valueFloats1.add(0, 0f)
            }
        }
        for (i in 0..8) {
            // Zero slots become no entry, so padding and real zero values both appear as gaps
            // rather than points at 0.
            if (valueFloats[i] != 0f) {
                values.add(Entry(i.toFloat(), valueFloats[i]))
            }

            if (valueFloats1[i] != 0f) {
                values1.add(Entry(i.toFloat(), valueFloats1[i]))
            }

        }

        // create a dataset and give it a type
        val set1 = LineDataSet(values, "测试数据1")
        // The first series is styled yellow and the second orange.
        setLineStye(set1, false, false)
        val set2 = LineDataSet(values1, "测试数据2")
        setLineStye(set2, false, true)

        val dataSets = ArrayList<ILineDataSet>()
        dataSets.add(set1) // add the datasets
        dataSets.add(set2)
        // create a data object with the datasets
        val data = LineData(dataSets)
        // set data
        lc_tredChart?.setData(data)
        // Forces a redraw so the new datasets show at once.
        lc_tredChart?.invalidate()
    }


}

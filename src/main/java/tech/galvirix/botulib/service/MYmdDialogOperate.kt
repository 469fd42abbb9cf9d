/*
 * Shows bottom dialogs with three linked wheels for year, month and day, and reports the choice
 * through YmdDialogInter.selectEvent. The birthday dialog fills the wheels with strings from
 * MDateOperate and rebuilds the lower wheels whenever a higher one changes. The other dialog fills
 * them from the nested MTimeObjs list returned by MOtherUtil.getAfterTime, where each year holds
 * its months and each month holds its days. Both confirm handlers dismiss the dialog, read each
 * wheel's selection, fall back to today's date parts, and strip the 年/月/日 suffixes. One instance
 * is shared through the companion.
 */
package tech.galvirix.botulib.service

import android.view.View

import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.UTimeUtil

import java.util.Collections

import tech.galvirix.botulib.R
import tech.galvirix.botulib.bean.MTimeObjs
import tech.galvirix.botulib.ui.view.MBottomDialog
import tech.galvirix.botulib.ui.view.pickerview.adapter.ArrayWheelAdapter
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView
import tech.galvirix.botulib.util.MOtherUtil

/**
 * The constructor is private, so callers reach both dialogs only through the companion's instance.
 */
class MYmdDialogOperate private constructor() {
    /**
     * where：展示生日选择弹窗
     *
     * @param ymdDialogInter
     */
    fun showBirthdaySelectDialog(ymdDialogInter: YmdDialogInter?) {
        // The view is inflated against whatever UActivityUtil reports as the current activity; the
        // same layout, and so the same wheel ids, serve both dialogs.
        val bottomView = View.inflate(UActivityUtil.getCurrentActivity(), R.layout.dialog_select_year_month_day, null)
        val wv_yearSelect = bottomView.findViewById<WheelView>(R.id.wv_yearSelect)
        val wv_monthSelect = bottomView.findViewById<WheelView>(R.id.wv_monthSelect)
        // The three init calls that follow must run in year, month, day order: case 1 reads the
        // year wheel's selection and case 2 reads both year and month, so each needs the wheel
        // above it to hold data already.
        val wv_daySelect = bottomView.findViewById<WheelView>(R.id.wv_daySelect)
        //初始化年份选择
        initDateSelectWheelView(wv_yearSelect, wv_monthSelect, wv_daySelect, 0)
        //初始化月份选择
        initDateSelectWheelView(wv_yearSelect, wv_monthSelect, wv_daySelect, 1)
        //初始化天数选择
        initDateSelectWheelView(wv_yearSelect, wv_monthSelect, wv_daySelect, 2)
        val mBottomDialog = MBottomDialog(bottomView.context, 0)
        mBottomDialog.setBottomView(bottomView)
        mBottomDialog.setTouchDiss(false)
        bottomView.findViewById<View>(R.id.tv_cancel).setOnClickListener { mBottomDialog.dismiss() }
        bottomView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            mBottomDialog.dismiss()
            // A null selection falls back to the current year taken from the system clock, so the
            // callback still gets a value; month and day below work the same way.
            val currentYear = wv_yearSelect.currentSelectItem as String?
                    ?: UTimeUtil.formatTime("yyyy", System.currentTimeMillis())
            val currentMonth = wv_monthSelect.currentSelectItem as String?
                    ?: UTimeUtil.formatTime("MM", System.currentTimeMillis())
            val currentDay = wv_daySelect.currentSelectItem as String?
                    ?: UTimeUtil.formatTime("dd", System.currentTimeMillis())
            // replace removes the 年, 月 and 日 unit characters if the wheel strings carry them, so
            // 1990年 reaches the callback as 1990.
            ymdDialogInter?.selectEvent(currentYear.replace("年", ""), currentMonth.replace("月", ""), currentDay.replace("日", ""))
        }
        mBottomDialog.show()
    }

    /**
     * where：初始化属于选择
     *
     * @param wv_yearSelect
     * @param wv_monthSelect
     * @param wv_daySelect
     * @param updatePosition 0：年、1：月、2：天
     */
    private fun initDateSelectWheelView(wv_yearSelect: WheelView,
                                        wv_monthSelect: WheelView,
                                        wv_daySelect: WheelView, updatePosition: Int) {
        when (updatePosition) {
            // Year wheel: the list from getYears(70) is reversed and the last index is selected,
            // so the initial choice is whatever getYears put first. Its listener rebuilds months
            // and then days, so the day list always matches the newly chosen year and month.
            0//初始化年份
            -> {
                //获取年份集合
                val years = MDateOperate.instance.getYears(70)
                //倒叙输出（使当前年份处在最底部）
                Collections.reverse(years)
                //水平列表样式：true   代表可无限滑动
                wv_yearSelect.isCyclic = false
                //设置一页显示的条目数（一般奇数才有效果）：	小于数据集长度时，会自动管理为数据集长度  默认可见条目给个基数，用于计算得到实际可见条目
                wv_yearSelect.itemsVisible = 7
                //初始化月份选中position
                wv_monthSelect.currentItem = 0
                //只是文字选项间的距离（实际行间=textSize*行间距）
                wv_yearSelect.setLineSpacingMultiplier(2.5f)
                //设置数据
                wv_yearSelect.adapter = ArrayWheelAdapter(years)
                //初始化选中position（生日：小于当前年份这里使用下坐标此次不加1）
                wv_yearSelect.currentItem = years.size - 1
                //滚动监听
                wv_yearSelect.setOnItemSelectedListener {
                    //刷新月份
                    initDateSelectWheelView(wv_yearSelect, wv_monthSelect, wv_daySelect, 1)
                    //刷新天数
                    initDateSelectWheelView(wv_yearSelect, wv_monthSelect, wv_daySelect, 2)
                }
            }
            // Month wheel: its list depends on the selected year, and its selection goes back to
            // index 0 whenever the year changes. Unlike the year wheel it is cyclic, so scrolling
            // past the last month wraps round to the first.
            1//初始化月份
            -> {
                //获得当前选中的年份
                val selectYear = wv_yearSelect.currentSelectItem as String
                //总共有12月
                val months = MDateOperate.instance.getMonth(selectYear)
                //水平列表样式：true 代表可无限滑动
                wv_monthSelect.isCyclic = true
                //设置一页显示的条目数（一般奇数才有效果）：	小于数据集长度时，会自动管理为数据集长度  默认可见条目给个基数，用于计算得到实际可见条目
                wv_monthSelect.itemsVisible = 7
                //初始化选中position
                wv_monthSelect.currentItem = 0
                //只是文字选项间的距离（实际行间=textSize*行间距）
                wv_monthSelect.setLineSpacingMultiplier(2.5f)
                //设置数据
                wv_monthSelect.adapter = ArrayWheelAdapter(months)
                //滚动监听
                wv_monthSelect.setOnItemSelectedListener {
                    //刷新天数
                    initDateSelectWheelView(wv_yearSelect, wv_monthSelect, wv_daySelect, 2)
                }
            }
            // Day wheel: it is built from the selected year and month and reset to its first entry
            // each time either of them changes. It registers no listener, because no other wheel
            // depends on the day.
            2//初始化天数
            -> {
                //获得选中的年份
                val currentYear = wv_yearSelect.currentSelectItem as String
                //获得选中的月份
                val currentMonth = wv_monthSelect.currentSelectItem as String
                //获得当前是哪几号
                val days = MDateOperate.instance.getDays(currentYear, currentMonth)
                //水平列表样式：true 代表可无限滑动
                wv_daySelect.isCyclic = true
                //设置一页显示的条目数（一般奇数才有效果）：	小于数据集长度时，会自动管理为数据集长度  默认可见条目给个基数，用于计算得到实际可见条目
                wv_daySelect.itemsVisible = 7
                //只是文字选项间的距离（实际行间=textSize*行间距）
                wv_daySelect.setLineSpacingMultiplier(2.5f)
                //设置数据
                wv_daySelect.adapter = ArrayWheelAdapter(days)
                //初始化选中position
                wv_daySelect.currentItem = 0
            }
        }
    }

    /**
     * @why: 选择之后日子
     *
     * @param days 选择得天数（推迟或提前多少天）
     * @param ymdDialogInter 接口
     */

    //====================选择某天数============================
    fun showAfterTimeSelectDialog(days: Int, ymdDialogInter: YmdDialogInter?) {
        //初始填充数据
        val afterTime = MOtherUtil.instance.getAfterTime(days)
        //拿到弹窗视图
        val bottomView = View.inflate(UActivityUtil.getCurrentActivity(), R.layout.dialog_select_year_month_day, null)
        // The initial fill takes afterTime[0] and its months[0], so getAfterTime must return at
        // least one year holding at least one month, or the indexing throws.
        val wv_yearSelect = bottomView.findViewById<WheelView>(R.id.wv_yearSelect)
        val wv_monthSelect = bottomView.findViewById<WheelView>(R.id.wv_monthSelect)
        val wv_daySelect = bottomView.findViewById<WheelView>(R.id.wv_daySelect)
        //初始化选择年
        initMTimeObjYearSelectWheelView(wv_yearSelect, wv_monthSelect, wv_daySelect, afterTime)
        //初始化选择月
        initMTimeObjMonthSelectWheelView(wv_monthSelect, wv_daySelect, afterTime[0].months)
        //初始化选择日
        initMTimeObjDaySelectWheelView(wv_daySelect, afterTime[0].months[0].days)
        //弹窗
        val mBottomDialog = MBottomDialog(bottomView.context)
        mBottomDialog.setBottomView(bottomView)
        mBottomDialog.setTouchDiss(false)
        //点击取消（隐藏）
        bottomView.findViewById<View>(R.id.tv_cancel).setOnClickListener { mBottomDialog.dismiss() }
        //点击确认（隐藏且返回选择得年月日）
        bottomView.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            mBottomDialog.dismiss()
            // The safe cast yields null if the wheel holds no MTimeObjs item, and the value then
            // falls back to today's year; month and day do the same with MonthObj and DayObj.
            val currentYear = (wv_yearSelect.currentSelectItem as? MTimeObjs)?.year
                    ?: UTimeUtil.formatTime("yyyy", System.currentTimeMillis())
            val currentMonth = (wv_monthSelect.currentSelectItem as? MTimeObjs.MonthObj)?.month
                    ?: UTimeUtil.formatTime("MM", System.currentTimeMillis())
            val currentDay = (wv_daySelect.currentSelectItem as? MTimeObjs.DayObj)?.day
                    ?: UTimeUtil.formatTime("dd", System.currentTimeMillis())
            // Each part uses ?. before replace, so a null part reaches selectEvent as null rather
            // than throwing.
            ymdDialogInter?.selectEvent(currentYear?.replace("年", ""), currentMonth?.replace("月", ""), currentDay?.replace("日", ""))
        }
        mBottomDialog.show()
    }

    /**
     * @why: 初始化天数选择器
     *
     * @param wv_daySelect 天数选择器
     * @param afterTimeMonthObjDays 天数集合
     */
    private fun initMTimeObjDaySelectWheelView(wv_daySelect: WheelView, afterTimeMonthObjDays: ArrayList<MTimeObjs.DayObj>) {
        //水平列表样式：true 代表可无限滑动
        wv_daySelect.isCyclic = false
        //设置一页显示的条目数
        wv_daySelect.itemsVisible = 7
        //初始化选中项
        wv_daySelect.currentItem = 0
        //条目间距倍数(条目选项间的距离（实际行间=textSize*行间距倍数）))
        wv_daySelect.setLineSpacingMultiplier(2.5f)
        //数据填充
        wv_daySelect.adapter = ArrayWheelAdapter(afterTimeMonthObjDays)
        wv_daySelect.currentItem = 0
    }

    /**
     * @why: 初始化月份选择
     *
     * @param wv_monthSelect 月份选择器
     * @param wv_daySelect 天数选择器
     * @param afterTimeMonthObj 月的集合
     */
    private fun initMTimeObjMonthSelectWheelView(wv_monthSelect: WheelView, wv_daySelect: WheelView, afterTimeMonthObj: List<MTimeObjs.MonthObj>) {
        //水平列表样式：true 代表可无限滑动
        wv_monthSelect.isCyclic = false
        //设置一页显示的条目数
        wv_monthSelect.itemsVisible = 7
        //初始化选中项
        wv_monthSelect.currentItem = 0
        //条目间距倍数(条目选项间的距离（实际行间=textSize*行间距倍数）))
        wv_monthSelect.setLineSpacingMultiplier(2.5f)
        //数据填充
        wv_monthSelect.adapter = ArrayWheelAdapter(afterTimeMonthObj)
        wv_monthSelect.currentItem = 0
        //条目滚动监听
        wv_monthSelect.setOnItemSelectedListener {
            // Picking a month replaces the day list with that month's own days and resets the day
            // wheel to its first entry; the cast assumes the month wheel holds only MonthObj
            // items.
            initMTimeObjDaySelectWheelView(wv_daySelect, (wv_monthSelect.currentSelectItem as MTimeObjs.MonthObj).days)
        }
    }

    /**
     * @why: 初始化年份
     *
     * @param wv_yearSelect 选择年器
     * @param wv_monthSelect 月份选择器
     * @param wv_daySelect 天数选择器
     * @param afterTime 选择时间
     */
    private fun initMTimeObjYearSelectWheelView(wv_yearSelect: WheelView, wv_monthSelect: WheelView,
                                                wv_daySelect: WheelView, afterTime: List<MTimeObjs>) {
        //水平列表样式：true 代表可无限滑动
        wv_yearSelect.isCyclic = false
        //设置一页显示的条目数
        wv_yearSelect.itemsVisible = 7
        //初始化选中项
        wv_yearSelect.currentItem = 0
        //条目间距倍数(条目选项间的距离（实际行间=textSize*行间距倍数）))
        wv_yearSelect.setLineSpacingMultiplier(2.5f)
        //数据填充
        wv_yearSelect.adapter = ArrayWheelAdapter(afterTime)
        // When the year changes, its listener reloads the months from that year and the days from
        // its first month, which matches the month wheel's reset to index 0.
        wv_yearSelect.currentItem = 0
        //条目滚动监听
        wv_yearSelect.setOnItemSelectedListener {
            //刷月份
            initMTimeObjMonthSelectWheelView(wv_monthSelect, wv_daySelect, (wv_yearSelect.currentSelectItem as MTimeObjs).months)
            //刷天
            initMTimeObjDaySelectWheelView(wv_daySelect, (wv_yearSelect.currentSelectItem as MTimeObjs).months[0].days)
        }
    }

    companion object {
        /**
         * The instance property already compiles to a getInstance() getter on the companion, so
         * JvmName renames this function to instanceOf to keep the two JVM signatures apart.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * A SYNCHRONIZED lazy creates the single instance on first access under a lock, so
         * concurrent first calls still get one object.
         */
        val instance: MYmdDialogOperate by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MYmdDialogOperate()
        }
    }
    //================================end==========================================================
}

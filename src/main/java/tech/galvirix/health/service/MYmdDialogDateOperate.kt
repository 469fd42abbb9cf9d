/*
 * Builds bottom-sheet wheel pickers for a full date and time, for a reminder lead time plus hour
 * and minute, for hour and minute alone, and for one generic list, and reports the choice through
 * callback interfaces. Each show method inflates a layout, fills every wheel by calling its init
 * helper once per wheel type, then wires cancel to dismiss only and confirm to dismiss, read the
 * current labels, strip their unit suffixes and call back. Wheel contents come from
 * MDateYYROperate.instance. Year and month wheels re-run the init for the wheels that depend on
 * them, so the day list follows the chosen year and month.
 */
package tech.galvirix.health.service

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.android.baselib.util.UActivityUtil
import com.android.baselib.util.USpUtil
import com.android.baselib.util.UTimeUtil
import java.util.Calendar
import tech.galvirix.botulib.R
import tech.galvirix.botulib.ui.view.MBottomDialog
import tech.galvirix.botulib.ui.view.pickerview.adapter.ArrayWheelAdapter
import tech.galvirix.botulib.ui.view.pickerview.lib.WheelView
import tech.galvirix.botulib.ui.view.pickerview.listener.OnItemSelectedListener
import tech.galvirix.botulib.util.MournModelUtil

/**
 * Private constructor, so callers go through the companion's lazily created instance.
 */
class MYmdDialogDateOperate private constructor() {
    /**
     * Labels for one to four times per day; getListIndex matches a preselected string against
     * these to find its starting wheel position.
     */
    val timesList = arrayListOf<String>("每天1次", "每天2次", "每天3次", "每天4次")

    /**
     * Unit labels, also searched by getListIndex; a match here sets the start position to the
     * unit's index in this list.
     */
    val unitList = arrayListOf<String>("片", "粒", "支", "袋", "丸", "毫克", "克", "毫升", "包", "盒")

    /**
     * mTime is either empty or in the "yyyy.MM.dd HH:mm" shape parsed by initDateSelectWheelView;
     * ymdDialogInter may be null, in which case confirm only dismisses.
     */
    fun showYMDSelectDialog(ymdDialogInter: YMRHMDialogInter?, mTime: String) {
        val selectView = View.inflate(UActivityUtil.getCurrentActivity(), R.layout.dialog_select_year_month_day_hour_minute, null)
        val wvYearSelect = selectView.findViewById<WheelView>(R.id.wv_yearSelect)
        val wvMonthSelect = selectView.findViewById<WheelView>(R.id.wv_monthSelect)
        val wvDaySelect = selectView.findViewById<WheelView>(R.id.wv_daySelect)
        val wvHourSelect = selectView.findViewById<WheelView>(R.id.wv_hourSelect)
        val wvMinuteSelect = selectView.findViewById<WheelView>(R.id.wv_minuteSelect)
        // Order matters: type 1 reads the year wheel's current label and type 2 reads both year
        // and month, so year must be filled first, then month, then day.
        initDateSelectWheelView(wvYearSelect, wvMonthSelect, wvDaySelect, wvHourSelect, wvMinuteSelect, 0, mTime)
        initDateSelectWheelView(wvYearSelect, wvMonthSelect, wvDaySelect, wvHourSelect, wvMinuteSelect, 1, mTime)
        initDateSelectWheelView(wvYearSelect, wvMonthSelect, wvDaySelect, wvHourSelect, wvMinuteSelect, 2, mTime)
        initDateSelectWheelView(wvYearSelect, wvMonthSelect, wvDaySelect, wvHourSelect, wvMinuteSelect, 3, mTime)
        initDateSelectWheelView(wvYearSelect, wvMonthSelect, wvDaySelect, wvHourSelect, wvMinuteSelect, 4, mTime)
        val mBottomDialog = MBottomDialog(selectView.getContext(), 0)
        mBottomDialog.setBottomView(selectView)
        mBottomDialog.setTouchDiss(false)
        val cancelView = selectView.findViewById<TextView>(R.id.tv_cancel)
        cancelView.setOnClickListener {
            mBottomDialog.dismiss()
        }
        val confirmView = selectView.findViewById<TextView>(R.id.tv_confirm)
        confirmView.setOnClickListener {
            mBottomDialog.dismiss()
            // When a wheel returns null, year, month and day fall back to the parts of
            // MDateYYROperate.instance.tomorrowYYR, hour to "08" and minute to "00". Every value
            // then loses its suffix character, so the callback gets bare digits, e.g. "05月"
            // becomes "05".
            val year = wvYearSelect.getCurrentSelectItem() as String? ?: UTimeUtil.formatTime("yyyy", MDateYYROperate.instance.tomorrowYYR)
            val month = wvMonthSelect.getCurrentSelectItem() as String? ?: UTimeUtil.formatTime("MM", MDateYYROperate.instance.tomorrowYYR)
            val day = wvDaySelect.getCurrentSelectItem() as String? ?: UTimeUtil.formatTime("dd", MDateYYROperate.instance.tomorrowYYR)
            val hour = wvHourSelect.getCurrentSelectItem() as String? ?: "08"
            val minute = wvMinuteSelect.getCurrentSelectItem() as String? ?: "00"
            ymdDialogInter?.selectEvent(year.replace("年", ""), month.replace("月", ""), day.replace("日", ""), hour.replace("时", ""), minute.replace("分", ""))
        }
        mBottomDialog.show()
    }

    //    type 0,年 ,1 月,2 日,3 时 4 分
    private fun initDateSelectWheelView(wvYearSelect: WheelView, wvMonthSelect: WheelView, wvDaySelect: WheelView, wvHourSelect: WheelView, wvMinuteSelect: WheelView, type: Int, mTime: String) {
        // These hold the labels exactly as the wheels show them, with suffix, so indexOf can find
        // them in the lists.
        var yearChoose = ""
        var monChoose = ""
        var dayChoose = ""
        var hourChoose = ""
        var minChoose = ""
        // A non-empty mTime must contain a space, then dots in the date part and a colon in the
        // time part, or the split indexing throws. For example, the time part "09:30" with a date
        // part ending ".03.07" yields "03月", "07日", "09时" and "30分".
        if (!TextUtils.isEmpty(mTime)) {
            val times = mTime.split(" ")
            val dates = times[0].split(".")
            val hourMins = times[1].split(":")
            yearChoose = dates[0] + "年"
            monChoose = dates[1] + "月"
            dayChoose = dates[2] + "日"
            hourChoose = hourMins[0] + "时"
            minChoose = hourMins[1] + "分"
        }

        when (type) {
            0 -> {
                // Year wheel is not cyclic; its list comes from getYears(5).
                val years = MDateYYROperate.instance.getYears(5)
                wvYearSelect.setCyclic(false)//是否循环
                wvYearSelect.setItemsVisible(7)
                wvMonthSelect.setCurrentItem(0)
                wvYearSelect.setLineSpacingMultiplier(2.5f)
                val yearsAdapter = ArrayWheelAdapter(years)
                wvYearSelect.setAdapter(yearsAdapter)//设置显示的数据
                if (TextUtils.isEmpty(mTime)) {
                    wvYearSelect.setCurrentItem(0)
                } else {
                    // The year label must match a list entry including its 年 suffix; a miss gives
                    // indexOf -1, which is passed straight to setCurrentItem.
                    wvYearSelect.setCurrentItem(years.indexOf(yearChoose))
                }
                wvYearSelect.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        // Changing the year rebuilds the month wheel and then the day wheel with
                        // an empty time, so both return to their first entry; month goes first
                        // because the day list reads the month's new label.
                        initDateSelectWheelView(wvYearSelect, wvMonthSelect, wvDaySelect, wvHourSelect, wvMinuteSelect, 1, "")
                        initDateSelectWheelView(wvYearSelect, wvMonthSelect, wvDaySelect, wvHourSelect, wvMinuteSelect, 2, "")
                    }
                })
            }
            1 -> {
                // The month list depends on the year wheel's current label, which is why the year
                // wheel must already have an adapter when this runs.
                val months = MDateYYROperate.instance.getMonth(wvYearSelect.getCurrentSelectItem() as String)
                wvMonthSelect.setCyclic(true)//是否循环
                wvMonthSelect.setItemsVisible(7)
                if (TextUtils.isEmpty(mTime)) {
                    wvMonthSelect.setCurrentItem(0)
                } else {
                    wvMonthSelect.setCurrentItem(months.indexOf(monChoose))
                }
                wvMonthSelect.setLineSpacingMultiplier(2.5f)
                val monthAdapter = ArrayWheelAdapter(months)
                wvMonthSelect.setAdapter(monthAdapter)//设置显示的数据
                wvMonthSelect.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        // Changing the month rebuilds only the day wheel, resetting it to its
                        // first entry.
                        initDateSelectWheelView(wvYearSelect, wvMonthSelect, wvDaySelect, wvHourSelect, wvMinuteSelect, 2, "")
                    }
                })
            }
            2 -> {
                // Day entries come from both the current year and month labels, so the list is
                // rebuilt whenever either changes.
                val dayList = MDateYYROperate.instance.getDays(wvYearSelect.getCurrentSelectItem() as String, wvMonthSelect.getCurrentSelectItem() as String)
                wvDaySelect.setCyclic(true)//是否循环
                wvDaySelect.setItemsVisible(7)
                wvDaySelect.setLineSpacingMultiplier(2.5f)
                val dayAdapter = ArrayWheelAdapter(dayList)
                wvDaySelect.setAdapter(dayAdapter)//设置显示的数据
                // The day wheel gets no listener of its own; nothing else depends on it.
                if (TextUtils.isEmpty(mTime)) {
                    wvDaySelect.setCurrentItem(0)
                } else {
                    wvDaySelect.setCurrentItem(dayList.indexOf(dayChoose))
                }
            }
            3 -> {
                val hourList = MDateYYROperate.instance.getHours()
                wvHourSelect.setCyclic(true)//是否循环
                wvHourSelect.setItemsVisible(7)
                wvHourSelect.setLineSpacingMultiplier(2.5f)
                val hourAdapter = ArrayWheelAdapter(hourList)
                wvHourSelect.setAdapter(hourAdapter)//设置显示的数据
                if (TextUtils.isEmpty(mTime)) {
                    // With no preset time the hour wheel starts at position 8, while the other
                    // wheels start at 0.
                    wvHourSelect.setCurrentItem(8)
                } else {
                    wvHourSelect.setCurrentItem(hourList.indexOf(hourChoose))
                }
                wvHourSelect.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        // The listener only writes the chosen index back into the wheel.
                        wvHourSelect.setCurrentItem(index)
                    }
                })
            }
            4 -> {
                val minList = MDateYYROperate.instance.getMinute()
                wvMinuteSelect.setCyclic(true)//是否循环
                wvMinuteSelect.setItemsVisible(7)
                wvMinuteSelect.setLineSpacingMultiplier(2.5f)
                val minuteAdapter = ArrayWheelAdapter(minList)
                wvMinuteSelect.setAdapter(minuteAdapter)//设置显示的数据
                if (TextUtils.isEmpty(mTime)) {
                    wvMinuteSelect.setCurrentItem(0)
                } else {
                    wvMinuteSelect.setCurrentItem(minList.indexOf(minChoose))
                }
                wvMinuteSelect.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        wvMinuteSelect.setCurrentItem(index)
                    }
                })
            }
        }
    }

    /**
     * mTime must be "N HH:mm", where N is a 1-based position in the lead-time list; it is parsed
     * without an emptiness check.
     */
    fun showFHMSelectDialog(ymdDialogInter: FHMDialogInter?, mTime: String) {
        val selectView = View.inflate(UActivityUtil.getCurrentActivity(), R.layout.dialog_select_hour_minute, null)
        val wvForwardSelect = selectView.findViewById<WheelView>(R.id.wv_forwardSelect)
        val wvHourSelect = selectView.findViewById<WheelView>(R.id.wv_hourSelect)
        val wvMinuteSelect = selectView.findViewById<WheelView>(R.id.wv_minuteSelect)
        // The shared hour-minute layout has a lead-time wheel; this dialog shows it,
        // showHMSelectDialog hides it.
        wvForwardSelect.setVisibility(View.VISIBLE)
        initDateFHMSelectWheelView(wvForwardSelect, wvHourSelect, wvMinuteSelect, 0, mTime)
        initDateFHMSelectWheelView(wvForwardSelect, wvHourSelect, wvMinuteSelect, 1, mTime)
        initDateFHMSelectWheelView(wvForwardSelect, wvHourSelect, wvMinuteSelect, 2, mTime)
        val mBottomDialog = MBottomDialog(selectView.getContext(), 0)
        mBottomDialog.setBottomView(selectView)
        mBottomDialog.setTouchDiss(false)
        val cancelView = selectView.findViewById<TextView>(R.id.tv_cancel)
        cancelView.setOnClickListener {
            mBottomDialog.dismiss()
        }
        val confirmView = selectView.findViewById<TextView>(R.id.tv_confirm)
        confirmView.setOnClickListener {
            mBottomDialog.dismiss()
            // Null fallbacks are "提前1天", "20" and "00". The lead-time label is passed on
            // unchanged, while hour and minute lose their suffixes.
            val forward = wvForwardSelect.getCurrentSelectItem() as String? ?: "提前1天"
            val hour = wvHourSelect.getCurrentSelectItem() as String? ?: "20"
            val minute = wvMinuteSelect.getCurrentSelectItem() as String? ?: "00"
            ymdDialogInter?.selectFHMEvent(forward, hour.replace("时", ""), minute.replace("分", ""))
        }
        mBottomDialog.show()
    }

    //    type 0,提前时间, 1 时 ,2 分
    private fun initDateFHMSelectWheelView(wvForwardSelect: WheelView, wvHourSelect: WheelView, wvMinuteSelect: WheelView, type: Int, mTime: String) {
        // Each of the three calls parses mTime again. For "2 07:15", forwardPosition is 1, the
        // hour position is 7 and the minute position is 15.
        val times = mTime.split(" ")
        val forwardPosition = times[0].toInt() - 1
        val hourMins = times[1].split(":")
        when (type) {
            0 -> {
                // The lead-time entries depend on the gap count between
                // MDateYYROperate.instance.currentYYR and the "remind_endTime" string stored
                // through USpUtil.
                val forwardList = MDateYYROperate.instance.getRemindForward(
                        MDateYYROperate.instance.getGapCount(
                                MDateYYROperate.instance.currentYYR, USpUtil.getInstance().getString("remind_endTime")))
                wvForwardSelect.setCyclic(false)//是否循环
                wvForwardSelect.setItemsVisible(7)
                wvForwardSelect.setLineSpacingMultiplier(2.5f)
                val forwardAdapter = ArrayWheelAdapter(forwardList)
                wvForwardSelect.setAdapter(forwardAdapter)//设置显示的数据
                wvForwardSelect.setCurrentItem(forwardPosition)
                wvForwardSelect.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        wvForwardSelect.setCurrentItem(index)
                    }
                })
            }
            1 -> {
                val hourList = MDateYYROperate.instance.getHours()
                wvHourSelect.setCyclic(true)//是否循环
                wvHourSelect.setItemsVisible(7)
                wvHourSelect.setLineSpacingMultiplier(2.5f)
                val hourAdapter = ArrayWheelAdapter(hourList)
                wvHourSelect.setAdapter(hourAdapter)//设置显示的数据
                // The parsed hour number is used directly as the wheel position rather than looked
                // up by label; minutes follow the same rule below.
                wvHourSelect.setCurrentItem(hourMins[0].toInt())
                wvHourSelect.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        wvHourSelect.setCurrentItem(index)
                    }
                })
            }
            2 -> {
                val minList = MDateYYROperate.instance.getMinute()
                wvMinuteSelect.setCyclic(true)//是否循环
                wvMinuteSelect.setItemsVisible(7)
                wvMinuteSelect.setLineSpacingMultiplier(2.5f)
                val minuteAdapter = ArrayWheelAdapter(minList)
                wvMinuteSelect.setAdapter(minuteAdapter)//设置显示的数据
                wvMinuteSelect.setCurrentItem(hourMins[1].toInt())
                wvMinuteSelect.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        wvMinuteSelect.setCurrentItem(index)
                    }
                })
            }
        }
    }

    /**
     * Shows only hour and minute wheels; mTime is "HH:mm" or empty, and empty falls back to the
     * device's current time.
     */
    fun showHMSelectDialog(ymdDialogInter: HMDialogInter?, mTime: String) {
        val selectView = View.inflate(UActivityUtil.getCurrentActivity(), R.layout.dialog_select_hour_minute, null)
        val wvForwardSelect = selectView.findViewById<WheelView>(R.id.wv_forwardSelect)
        val wvHourSelect = selectView.findViewById<WheelView>(R.id.wv_hourSelect)
        val wvMinuteSelect = selectView.findViewById<WheelView>(R.id.wv_minuteSelect)
        // GONE also removes the lead-time wheel from layout, not just from view.
        wvForwardSelect.setVisibility(View.GONE)
        initDateHMSelectWheelView(wvHourSelect, wvMinuteSelect, 0, mTime)
        initDateHMSelectWheelView(wvHourSelect, wvMinuteSelect, 1, mTime)
        val mBottomDialog = MBottomDialog(selectView.getContext(), 0)
        mBottomDialog.setBottomView(selectView)
        mBottomDialog.setTouchDiss(false)
        val cancelView = selectView.findViewById<TextView>(R.id.tv_cancel)
        cancelView.setOnClickListener {
            mBottomDialog.dismiss()
        }
        val confirmView = selectView.findViewById<TextView>(R.id.tv_confirm)
        confirmView.setOnClickListener {
            mBottomDialog.dismiss()
            // Unlike the other dialogs there are no null fallbacks here; both wheels are filled by
            // the two init calls above.
            val hour = wvHourSelect.getCurrentSelectItem() as String
            val minute = wvMinuteSelect.getCurrentSelectItem() as String
            ymdDialogInter?.selectHMEvent(hour.replace("时", ""), minute.replace("分", ""))
        }
        mBottomDialog.show()
    }

    //    type 0,时 ,1 分
    private fun initDateHMSelectWheelView(wvHourSelect: WheelView, wvMinuteSelect: WheelView, type: Int, mTime: String) {
        var hour = 0
        var minute = 0
        // The Calendar is only read when mTime is empty. For "21:05" the wheels start at hour 21
        // and minute 5; otherwise they start at the current local hour and minute.
        val calendar = Calendar.getInstance()
        if (!TextUtils.isEmpty(mTime)) {
            hour = mTime.split(":")[0].toInt()
            minute = mTime.split(":")[1].toInt()
        } else {
            hour = calendar.get(Calendar.HOUR_OF_DAY)
            minute = calendar.get(Calendar.MINUTE)
        }
        when (type) {
            0 -> {
                val hourList = MDateYYROperate.instance.getHours()
                wvHourSelect.setCyclic(true)//是否循环
                wvHourSelect.setItemsVisible(7)
                wvHourSelect.setLineSpacingMultiplier(2.5f)
                val hourAdapter = ArrayWheelAdapter(hourList)
                wvHourSelect.setAdapter(hourAdapter)//设置显示的数据
                hourList.indexOf(hour.toString())
                // The hour value itself is the position, the same convention as
                // initDateFHMSelectWheelView.
                wvHourSelect.setCurrentItem(hour)
                wvHourSelect.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        wvHourSelect.setCurrentItem(index)
                    }
                })
            }
            1 -> {
                val minList = MDateYYROperate.instance.getMinute()
                wvMinuteSelect.setCyclic(true)//是否循环
                wvMinuteSelect.setItemsVisible(7)
                wvMinuteSelect.setLineSpacingMultiplier(2.5f)
                val minuteAdapter = ArrayWheelAdapter(minList)
                wvMinuteSelect.setAdapter(minuteAdapter)//设置显示的数据
                minList.indexOf(minute.toString())
                // The minute value is likewise used directly as the position.
                wvMinuteSelect.setCurrentItem(minute)
                wvMinuteSelect.setOnItemSelectedListener(object : OnItemSelectedListener {
                    override fun onItemSelected(index: Int) {
                        wvMinuteSelect.setCurrentItem(index)
                    }
                })
            }
        }
    }

    /**
     * Generic single-wheel picker; a null or empty list returns at once without showing anything.
     * mSelect only affects the start position when it is one of the labels in timesList or
     * unitList; anything else starts at 0.
     */
    fun <T> showCommonBottomDialog(list: List<T>?, selectInter: SingleDialogSelectInter<T>?, mSelect: String) {
        if (list == null || list.isEmpty()) {
            return
        }
        val selectView = View.inflate(UActivityUtil.getCurrentActivity(), R.layout.dialog_select_single_roller, null)
        val wvSingleSelect = selectView.findViewById<WheelView>(R.id.wv_singleSelect)
        wvSingleSelect.setCyclic(false)//是否循环
        wvSingleSelect.setItemsVisible(7)
        // The start position is set before the adapter is attached, unlike the date wheels in this
        // class.
        wvSingleSelect.setCurrentItem(getListIndex(mSelect))
        wvSingleSelect.setLineSpacingMultiplier(2.5f)
        val hourAdapter = ArrayWheelAdapter(list)
        wvSingleSelect.setAdapter(hourAdapter)//设置显示的数据
        val mBottomDialog = MBottomDialog(selectView.getContext(), 0)
        mBottomDialog.setBottomView(selectView)
        mBottomDialog.setTouchDiss(false)
        val cancelView = selectView.findViewById<View>(R.id.tv_cancel)
        cancelView.setOnClickListener {
            mBottomDialog.dismiss()
        }
        val confirmView = selectView.findViewById<View>(R.id.tv_confirm)
        confirmView.setOnClickListener {
            mBottomDialog.dismiss()
            // The current item is cast back to T, so list elements must be what the caller's
            // SingleDialogSelectInter expects.
            selectInter?.selectOperate(wvSingleSelect.getCurrentSelectItem() as T)
        }
        // MournModelUtil's initMournModelUI is applied to this view before showing; the other
        // dialogs here skip this step.
        MournModelUtil.instance.initMournModelUI(selectView)
        mBottomDialog.show()
    }

    /**
     * Returns the position of mSelect in timesList or unitList, or 0 when it is empty or in
     * neither. unitList is checked last, so it would win on a shared label. For example, "粒" gives
     * 1 and "每天3次" gives 2.
     */
    fun getListIndex(mSelect: String): Int {

        if (!TextUtils.isEmpty(mSelect)) {
            var index = 0
            if (timesList.contains(mSelect)) {
                timesList.forEachIndexed { i, e ->
                    if (TextUtils.equals(e, mSelect)) {
                        index = i
                    }
                }
            }
            if (unitList.contains(mSelect)) {
                unitList.forEachIndexed { i, e ->
                    if (TextUtils.equals(e, mSelect)) {
                        index = i
                    }
                }
            }
            return index
        } else {
            return 0
        }
    }

    /**
     * The singleton is created once under a synchronized lazy; Java callers reach getInstance
     * under the name instanceOf.
     */
    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        val instance: MYmdDialogDateOperate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MYmdDialogDateOperate()
        }
    }
}

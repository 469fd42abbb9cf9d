/*
 * Builds the label lists for date and time pickers, such as years ending in 年, two-digit months,
 * days, hours and minutes, and it converts between timestamps, "yyyy.MM.dd" strings and
 * seven-digit weekday strings. One lazily created instance serves all callers. getMonth and
 * getDays parse the year label that getYears produces by taking the text before 年, so the label
 * formats must stay in step. getCurrentYYR writes the same dotted pattern that getGapCount and
 * getBeforeDay parse. digitToWeek and getWeekList both order the week Sunday first.
 */
package tech.galvirix.health.service

import android.text.TextUtils
import com.android.baselib.util.UTimeUtil
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import tech.galvirix.health.bean.responseobj.HealthRepeatRemindObj

/**
 * 时间选择操作
 */
class MDateYYROperate private constructor() {

    // Property forms of getTomorrowYYR/getCurrentYYR/getWeekList for the Kotlin callers that read them as properties.
    val tomorrowYYR: Long @JvmName("tomorrowYYRValue") get() = getTomorrowYYR()
    val currentYYR: String @JvmName("currentYYRValue") get() = getCurrentYYR()
    val weekList: ArrayList<HealthRepeatRemindObj> @JvmName("weekListValue") get() = getWeekList()

    companion object {
        // The property instance already compiles to a JVM method getInstance(), so this function
        // is renamed instanceOf on the JVM. Both return the same object.
        @JvmName("instanceOf") fun getInstance() = instance

        // SYNCHRONIZED means the instance is built once, on first access, even when several
        // threads reach it at the same time.
        val instance: MDateYYROperate by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MDateYYROperate() }
    }

    //获取最近年份
    fun getYears(maxNum: Int): MutableList<String> {
        // The list starts at the current year and counts upward. For example, maxNum 3 in year Y
        // gives "Y年", "Y+1年" and "Y+2年", and a maxNum of 0 or less gives an empty list.
        val list = ArrayList<String>()
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        for (i in 0 until maxNum) {
            list.add((year + i).toString() + "年")
        }
        return list
    }


    //获取月份
    fun getMonth(strCurrentSelectYear: String): MutableList<String> {
        // The code parses the text before the first 年 as an Int. An empty label leaves no element,
        // so [0] throws, and text that is not a number throws NumberFormatException.
        var year = strCurrentSelectYear.split(Regex("年")).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
        val months = ArrayList<String>()
        val c = Calendar.getInstance()
        if (year == c.get(Calendar.YEAR)) {//当年
            // Calendar.MONTH is 0-based, so adding 1 gives the current month in the range 1 to 12.
            // For example, in June (MONTH 5) the current year lists "06月" through "12月".
            for (i in (c.get(Calendar.MONTH) + 1)..12) {
                // Single digits are padded so that every label has two digits followed by 月.
                if (i < 10) {
                    months.add("0${i}月")
                } else {
                    months.add("${i}月")
                }
            }
        } else {
            for (i in 1..12) {
                if (i < 10) {
                    months.add("0${i}月")
                } else {
                    months.add("${i}月")
                }
            }
        }
        return months
    }

    //获取年月份获取天
    fun getDays(strCurrentSelectYear: String, strCurrentSelectMonth: String): MutableList<String> {
        var year = strCurrentSelectYear.split(Regex("年")).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
        // An empty month label falls back to the current month, converted to the range 1 to 12.
        var month =
            if (TextUtils.isEmpty(strCurrentSelectMonth)) Calendar.getInstance()
                .get(Calendar.MONTH) + 1 else strCurrentSelectMonth.split(Regex("月"))
                .dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
        val days = ArrayList<String>()
        var endDay = 31
        when (month) {
            2 -> {
                // Only years divisible by 4 and not by 100 get 29 days here.
                endDay = if (year.rem(4) == 0 && year.rem(100) != 0) {
                    29
                } else {
                    28
                }
            }

            4, 6, 9, 11 -> {
                endDay = 30
            }

            else -> {
                endDay = 31
            }

        }

        val c = Calendar.getInstance()
        // month is 1-based, so compare with month - 1. In the current month the list starts tomorrow, so
        // on the month's last day it is empty.
        if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) == month - 1) {//当年当月只能获取当前天数之后的
            // For example, on the 30th of a 31-day current month the list holds only "31日".
            for (i in (c.get(Calendar.DAY_OF_MONTH) + 1)..endDay) {
                if (i < 10) {
                    days.add("0${i}日")
                } else {
                    days.add("${i}日")
                }
            }
        } else {//非当年当月获取所有时间
            for (i in 1..endDay) {
                if (i < 10) {
                    days.add("0${i}日")
                } else {
                    days.add("${i}日")
                }
            }
        }
        return days
    }

    //小时
    fun getHours(): MutableList<String> {
        val hours = ArrayList<String>()
        for (i in 0..23) {
            if (i < 10) {
                hours.add("0${i}时")
            } else {
                hours.add("${i}时")
            }
        }
        return hours
    }


    //分钟
    fun getMinute(): MutableList<String> {
        val minutes = ArrayList<String>()
        for (i in 0..59) {
            if (i < 10) {
                minutes.add("0${i}分")
            } else {
                minutes.add("${i}分")
            }
        }
        return minutes
    }

    //获取提前天数
    fun getRemindForward(forward: Int): MutableList<String> {
        val forwards = ArrayList<String>()
        // Values above 2 are capped at three entries. Values 0 to 2 give forward+1 entries, so 1
        // gives "提前1天" and "提前2天". A negative value gives an empty list.
        if (forward > 2) {//超过一定的范围，自动至3
            for (i in 1..3) {
                forwards.add("提前$i" + "天")
            }
        } else if (forward >= 0) {
            for (i in 1..(forward + 1)) {
                forwards.add("提前$i" + "天")
            }
        }
        return forwards
    }

    //获取明天零点的时间戳
    fun getTomorrowYYR(): Long {
        val calendar = Calendar.getInstance()
        // This zeroes the hour, minute and second of today, and adding 86,400,000 ms then moves
        // the result to tomorrow at that time.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        return calendar.timeInMillis + 24 * 60 * 60 * 1000
    }

    //明天的年.月.日
    fun getCurrentYYR(): String {
        // The code formats tomorrow's timestamp separately for year, month and day and joins the
        // parts with dots. The result matches the "yyyy.MM.dd" form that getGapCount and
        // getBeforeDay parse.
        return "" + UTimeUtil.formatTime(
            "yyyy",
            instance.getTomorrowYYR()
        ) + "." + UTimeUtil.formatTime(
            "MM", instance.getTomorrowYYR()
        ) + "." + UTimeUtil.formatTime("dd", instance.getTomorrowYYR())
    }

    /**
     *s1-s2时间间隔
     */
    fun getGapCount(startDate: String, endDate: String): Int {
        // A new formatter is created on each call, so no formatter is shared between calls.
        val format = SimpleDateFormat("yyyy.MM.dd")

        var start: Date? = null
        var end: Date? = null

        // A parse failure is logged and gives a count of 0.
        try {
            start = format.parse(startDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        try {
            end = format.parse(endDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }


        if (start == null || end == null) {
            return 0
        }
        // Both dates are set to midnight so the difference counts whole days. Integer division
        // truncates toward zero, and an end date before the start date gives a negative count. For
        // example, "yyyy.MM.01" to "yyyy.MM.04" gives 3.
        val startCalendar = Calendar.getInstance()
        val endCalendar = Calendar.getInstance()
        startCalendar.time = start
        startCalendar.set(Calendar.HOUR_OF_DAY, 0)
        startCalendar.set(Calendar.MINUTE, 0)
        startCalendar.set(Calendar.SECOND, 0)
        startCalendar.set(Calendar.MILLISECOND, 0)

        endCalendar.time = end
        endCalendar.set(Calendar.HOUR_OF_DAY, 0)
        endCalendar.set(Calendar.MINUTE, 0)
        endCalendar.set(Calendar.SECOND, 0)
        endCalendar.set(Calendar.MILLISECOND, 0)

        val between = endCalendar.time.time - startCalendar.time.time
        return (between / 86400000).toInt()
    }

    /**
     * 指定格式化日期当期选择时间
     */
    fun getDateToString(milSecond: Long, pattern: String): String {
        val date = Date(milSecond)//将毫秒值转换为Date
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException.
        val format = SimpleDateFormat(pattern)
        return format.format(date)
    }

    /**
     * 比给定日期小beforeDay天的日期
     * beforeDay 比给定日期小的天数
     */
    fun getBeforeDay(specifiedDay: String, beforeDay: Int): String {
        val c = Calendar.getInstance()
        var date: Date? = null
        try {
            date = SimpleDateFormat("yyyy.MM.dd").parse(specifiedDay)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        if (date == null) {
            // Input that cannot be parsed is returned unchanged.
            return specifiedDay
        }
        c.time = date
        // A lenient Calendar rolls a day below 1 into the previous month. For example, day 02
        // minus 3 gives the second-to-last day of the previous month, and a negative beforeDay
        // moves the date forward.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - beforeDay)

        return SimpleDateFormat("yyyy.MM.dd").format(c.time)
    }

    /**
     *
     *  位数转为周
     */
    fun digitToWeek(weekDigits: String): String {
        var res = ""
        // Splitting on "" yields empty strings at the ends, and the filter leaves one string per
        // character.
        var listStr = weekDigits.split("").filter { it.isNotEmpty() }
        // Four whole-string presets are checked first. Otherwise each "1" adds the weekday at its
        // index, from 0 for Sunday to 6 for Saturday, each followed by a space, so "0100100" gives
        // "周一 周四 ". Positions beyond the seventh match no branch and add nothing.
        if (weekDigits == "1111111") {
            res = "每天"
        } else if (weekDigits == "0000000") {
            res = "永不"
        } else if (weekDigits == "1000001") {
            res = "周末"
        } else if (weekDigits == "0111110") {
            res = "工作日"
        } else {
            for (index in listStr.indices) {
                if (listStr[index] == "1") {
                        when (index) {
                            0 -> {
                                res += "周日 "
                            }

                            1 -> {
                                res += "周一 "
                            }

                            2 -> {
                                res += "周二 "
                            }

                            3 -> {
                                res += "周三 "
                            }

                            4 -> {
                                res += "周四 "
                            }

                            5 -> {
                                res += "周五 "
                            }

                            6 -> {
                                res += "周六 "
                            }
                        }

                }

            }
        }
        return res
    }

    /**
     * 时间戳转换string
     */
    fun stampToTime(timeList: ArrayList<Long>): String {
        var res = ""
        for (time in timeList) {
            // Each timestamp becomes HH:mm followed by a space, and an empty list gives "".
            res += UTimeUtil.formatTime("HH:mm", time) + " "
        }
        return res
    }


    //一周七天
    fun getWeekList(): ArrayList<HealthRepeatRemindObj> {
        // The code creates seven new objects with only their name set, Sunday first, in the same
        // index order that digitToWeek uses.
        val list = ArrayList<HealthRepeatRemindObj>()

        //周日
        var obj = HealthRepeatRemindObj()
        obj.name = "周日"
        list.add(obj)
        //周一
        obj = HealthRepeatRemindObj()
        obj.name = "周一"
        list.add(obj)
        //周二
        obj = HealthRepeatRemindObj()
        obj.name = "周二"
        list.add(obj)
        //周三
        obj = HealthRepeatRemindObj()
        obj.name = "周三"
        list.add(obj)
        //周四
        obj = HealthRepeatRemindObj()
        obj.name = "周四"
        list.add(obj)
        //周五
        obj = HealthRepeatRemindObj()
        obj.name = "周五"
        list.add(obj)
        //周六
        obj = HealthRepeatRemindObj()
        obj.name = "周六"
        list.add(obj)

        return list
    }

}

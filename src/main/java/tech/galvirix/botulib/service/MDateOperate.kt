/*
 * Builds Chinese-labelled option lists for a year, month and day picker, and turns a timestamp
 * into a relative-time label. The lists chain together: getYears produces labels ending in 年,
 * getMonth takes one of those labels, and getDays takes a year label plus a month label ending in
 * 月. Each list is parsed back by splitting on its suffix. When the chosen year, or year and month,
 * is the current one, the list stops at today. One shared instance is created lazily through the
 * companion.
 */
package tech.galvirix.botulib.service

import android.text.TextUtils
import com.android.baselib.util.UTimeUtil
import java.util.Calendar
import java.util.Locale

/**
 * 初始化时间选择器
 */
class MDateOperate private constructor() {

    //获取年份选项，从当前年份往前共maxNum个
    fun getYears(maxNum:Int): MutableList<String> {
        val list = ArrayList<String>()
        // The year is read once, so every entry counts back from the same value even if the loop
        // runs across a year change.
        val nowYear = Calendar.getInstance()[Calendar.YEAR]
        for ( i in 0 until maxNum) {
            // Entries go in descending order: maxNum 3 gives the current year and then the two
            // years before it, and maxNum 0 gives an empty list.
            list.add("${nowYear-i}年")
        }
        return list
    }

    fun getMonth(strCurrentSelectYear:String):List<String>{
        // The text before the first 年 is parsed as an Int, and dropLastWhile drops the empty piece
        // left after the suffix; a label with no digits there makes toInt throw
        // NumberFormatException.
        var  year=strCurrentSelectYear.split("年".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()[0].toInt()
        val list = ArrayList<String>()
        val nowDate = Calendar.getInstance()
        if( year==nowDate.get(Calendar.YEAR)){
            // Calendar.MONTH is zero-based, hence the +1: when MONTH is 4, the list runs from 01月
            // to 05月, with no future months.
            for (index in 1..nowDate.get(Calendar.MONTH)+1) {
                // Numbers below 10 get a leading zero so that every label has two digits.
                if (index < 10) {
                    list.add("0${index}月")
                } else {
                    list.add("${index}月")
                }
            }
        }else{
            for (index in 1..12) {
                if (index < 10) {
                    list.add("0${index}月")
                } else {
                    list.add("${index}月")
                }
            }
        }
        return list
    }
    //获取日
    fun getDays(strCurrentSelectYear:String,strCurrentSelectMonth:String): List<String> {
        var  year=strCurrentSelectYear.split("年".toRegex()).dropLastWhile {
            it.isEmpty()
        }.toTypedArray()[0].toInt()
        var monthNum=1
        // An empty month label falls back to the current month.
        if(TextUtils.isEmpty(strCurrentSelectMonth)){
            monthNum=Calendar.getInstance()[Calendar.MONTH]+1
        }else{
            monthNum=strCurrentSelectMonth.split("月".toRegex()).dropLastWhile{
                it.isEmpty()
            }.toTypedArray()[0].toInt()
        }
        // The default of 31 stays for any month number outside 1 to 12.
        var dayCount=31
        when (monthNum) {
            1, 3, 5, 7, 8, 10, 12 -> {
                 dayCount = 31
            }
            2 -> {
                // Gregorian leap-year rule: 2000 is a leap year, while 1900 is not, because it is
                // divisible by 100 but not by 400.
                dayCount = if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) { // 判断是否为润年
                    29
                } else { // 平年
                    28 // 平年2月28天
                }
            }
            4, 6, 9, 11 -> { // 30天月份
                dayCount = 30
            }
        }
        val nowDate = Calendar.getInstance()
        val list = ArrayList<String>()
        // The stored month is compared with monthNum-1 because MONTH is zero-based; in the current
        // month, days stop at today's date.
        if(nowDate[Calendar.YEAR]==year&& nowDate[Calendar.MONTH]==monthNum-1){
            for ( index in 1..nowDate[Calendar.DAY_OF_MONTH]) {
                if (index < 10) {
                    list.add("0${index}日")
                } else {
                    list.add("${index}日")
                }
            }
        }else{
            for ( index in 1..dayCount) {
                if (index < 10) {
                    list.add("0${index}日")
                } else {
                    list.add("${index}日")
                }
            }
        }

        return list
    }

    /**
     * 将时间转换成相对时间描述，超过20天显示为yyyy.MM.dd
     */
    fun formatTimeForRuleOne(timeForLong: Long):String {
        // A timestamp in the future gives a negative value, which falls into the first branch and
        // shows 刚刚.
        val elapsedTime=System.currentTimeMillis()-timeForLong
        return when{
            elapsedTime<60*1000->{
                "刚刚"
            }
            (elapsedTime < 60 * 60 * 1000)->{
                // Integer division truncates: 150000 ms is shown as 2 minutes.
                String.format(Locale.CHINA,"%s分钟前",elapsedTime.div(60*1000))
            }
            (elapsedTime < 60 * 60 * 24 * 1000)->{
                String.format(Locale.CHINA,"%s小时前",elapsedTime.div(60*60*1000))
            }
            (elapsedTime < 20*24 * 60 * 60 * 1000)->{
                String.format(Locale.CHINA,"%s天前",elapsedTime.div(60*60*24*1000))
            }
            else->{
                // Anything 20 days old or older is shown as an absolute yyyy.MM.dd date.
                UTimeUtil.formatTime("yyyy.MM.dd",timeForLong)
            }
        }
    }



    companion object {
        /**
         * The JVM name instanceOf keeps this function from clashing with the getInstance getter
         * generated for the instance property.
         */
        @JvmName("instanceOf") fun getInstance() = instance
        /**
         * SYNCHRONIZED lazy builds the single instance on first access, even when several threads
         * race for it.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MDateOperate()
        }
    }
}

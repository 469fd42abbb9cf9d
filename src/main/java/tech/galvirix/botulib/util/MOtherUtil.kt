/*
 * Groups helpers used through one lazily created shared instance: keyword highlighting built on a
 * regex-escaping step, phone masking, a year-month-day calendar list for the coming days, hiding
 * the soft keyboard, a decimal-number check and flattening a JSON spec object into text.
 * matcherSearchTitle is the only method that calls another one here, passing both the keyword and
 * the text through escapeExprSpecialWord before matching.
 */
package tech.galvirix.botulib.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.android.baselib.log.ULog
import com.android.baselib.util.UTimeUtil
import com.google.gson.Gson
import com.google.gson.JsonObject
import tech.galvirix.botulib.bean.MTimeObjs
import java.util.Calendar
import java.util.regex.Matcher
import java.util.regex.Pattern

class MOtherUtil {

    /**
     * 文本高亮处理
     * @param color 高亮字体颜色
     * @param text 需要转变文本
     * @param keyword 需要高亮的关键字
     */
    fun matcherSearchTitle(color: Int, text: String, keyword: String): SpannableString {
        val spannableString = SpannableString(text)
        val search = escapeExprSpecialWord(keyword)
        // Both sides are escaped before the containment test, so it compares like with like; an
        // empty keyword skips highlighting and the text comes back unstyled.
        if (escapeExprSpecialWord(text).contains(search) && !TextUtils.isEmpty(search)) {
            try {
                // The pattern is the escaped keyword, so it matches literally: keyword "a.b"
                // becomes a\.b and colours only "a.b", not "axb".
                val pattern: Pattern = Pattern.compile(search)
                val matcher: Matcher = pattern.matcher(spannableString)
                // Every non-overlapping occurrence gets its own span; searching "aa" in "aaa"
                // colours only the first two characters.
                while (matcher.find()) {
                    val start = matcher.start()
                    val end = matcher.end()
                    spannableString.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                }
            } catch (e: Exception) {
                // A failure is only logged, and the text is returned with whatever spans were
                // already set.
                ULog.e(e.toString())
            }
        }
        return spannableString
    }

    /**
     * 正则保留关键字
     * @param keyword 输入关键字
     */
    fun escapeExprSpecialWord(keyword: String): String {
        var search = keyword
        if (!TextUtils.isEmpty(search)) {
            val specialChars = arrayOf(
                "\\",
                "$",
                "(",
                ")",
                "*",
                "+",
                ".",
                "[",
                "]",
                "?",
                "^",
                "{",
                "}",
                "|"
            )
            // Backslash comes first in the array so the backslashes added for later characters are
            // not escaped again; "1+1" becomes 1\+1 and "a\b" becomes a\\b.
            for (key in specialChars) {
                if (search.contains(key)) {
                    search = search.replace(key, "\\$key")
                }
            }
        }
        return search
    }

    /**
     * 手机号脱敏
     */
    fun initMobile(mobile: String?): String {
        // Each run of eleven digits keeps its first three and last four digits, so "12345678901"
        // becomes "123****8901"; strings without such a run come back unchanged and null gives an
        // empty string.
        return mobile?.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), "$1****$2") ?: ""
    }

    /**
     * 获取时间间隔返回日期集合
     */
    fun getAfterTime(days: Int): List<MTimeObjs> {
        //开始时间
        val startDate = Calendar.getInstance()
        //结束时间
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.DATE, days)
        val result: MutableList<MTimeObjs> = ArrayList()
        // Walks one day at a time from the current moment to the end point days ahead, so zero or
        // a negative count gives an empty list; only the last entry of result is ever compared or
        // extended, so dates must arrive in order.
        while (startDate.before(endDate)) {
            val year = UTimeUtil.formatTime("yyyy", startDate.timeInMillis)
            val month = UTimeUtil.formatTime("MM", startDate.timeInMillis)
            val day = UTimeUtil.formatTime("dd", startDate.timeInMillis)
            if (result.isNullOrEmpty()) {
                val initObj = MTimeObjs(year, month, day)
                result.add(initObj)
            } else {
                val beforeTimeObjs = result[result.size - 1]
                // Same year as the last entry extends its months; a new year starts a new entry
                // below.
                if (TextUtils.equals(year, beforeTimeObjs.year)) {
                    val monthObjs = beforeTimeObjs.months
                    // An entry with no months, or further down with no days, is dropped and
                    // replaced by a fresh one for the current date.
                    if (monthObjs.isNullOrEmpty()) {
                        val initObj = MTimeObjs(year, month, day)
                        result.remove(beforeTimeObjs)
                        result.add(initObj)
                    } else {
                        val timeMonthObj = monthObjs[monthObjs.size - 1]
                        if (TextUtils.equals(month, timeMonthObj.month)) {
                            val dayObjs = timeMonthObj.days
                            if (dayObjs.isNullOrEmpty()) {
                                val initObj = MTimeObjs(year, month, day)
                                result.remove(beforeTimeObjs)
                                result.add(initObj)
                            } else {
                                // A day equal to the last recorded day is not added twice.
                                if (!TextUtils.equals(day, dayObjs[dayObjs.size - 1].day)) {
                                    val timeDayObj = beforeTimeObjs.DayObj(day)
                                    dayObjs.add(timeDayObj)
                                }
                            }
                        } else {
                            // A new month within the same year is appended to the last entry's
                            // month list.
                            val timeMonthObj = beforeTimeObjs.MonthObj(month, day)
                            monthObjs.add(timeMonthObj)
                        }
                    }
                } else {
                    val initObj = MTimeObjs(year, month, day)
                    result.add(initObj)
                }
            }
            //递增一天
            startDate.add(Calendar.DAY_OF_YEAR, 1)
        }
        return result
    }

    /**
     * 收起输入法
     */
    fun closeInput(context: Context, editText: EditText) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides only while the input method manager reports itself active.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    companion object {
        /**
         * Lazy, synchronized single instance; Java callers reach it through instanceOf().
         */
        @JvmName("instanceOf") fun getInstance() = instance
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MOtherUtil()
        }
    }

    /**
     * 是否为数字（可带小数部分）
     */
    fun isIntegerNum(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        // Digits with an optional dot followed by at least one digit: "12" and "3.5" pass, while
        // "3.", ".5" and "-1" fail.
        return Regex("^[0-9]+(\\.[0-9]+)?\$").matches(str)
    }

    /**
     * 解析spec规格参数
     */
    fun specToMap(specStr: String): String {
        var skuSpec = " "
        // Empty input or "{}" yields a single space rather than an empty string.
        if (!TextUtils.isEmpty(specStr) && specStr != "{}") {
            // Malformed JSON makes Gson throw, and nothing here catches it.
            val specObj = Gson().fromJson(specStr, JsonObject::class.java)
            val entryList = specObj.entrySet()
            StringBuffer().also {
                entryList?.let { list ->
                    for (entry in list) {
                        // Each value is written as JSON text with every double quote removed and a
                        // trailing space, and keys are dropped: {"color":"red","size":"L"} gives
                        // "red L ".
                        val specValue = entry.value.toString()
                        it.append(specValue.replace("\"", ""))
                        it.append(" ")
                    }
                }
                skuSpec = it.toString()
            }
        }
        return skuSpec
    }

}

/*
 * Checks each edit against the whole text it would produce; returning null keeps the edit, an
 * empty string rejects it and leaves the field unchanged.
 */
package tech.galvirix.botulib.util

import android.text.InputFilter
import android.text.Spanned

/**
 * 金额输入限制：小数位数不超过 [decimals]，[maxValue] 大于0时数值不超过它
 */
class MoneyInputFilter(private val maxValue: Int, private val decimals: Int) : InputFilter {

    constructor(decimals: Int) : this(0, decimals)

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString()
        if (result.isEmpty()) {
            return null
        }
        // 不能以小数点开头，只能有一个小数点
        if (result.startsWith(".") || result.count { it == '.' } > 1) {
            return ""
        }
        val point = result.indexOf('.')
        // decimals of 0 or less forbids any point; with 2, "12.345" has 3 digits after it and is
        // refused.
        if (point >= 0 && (decimals <= 0 || result.length - point - 1 > decimals)) {
            return ""
        }
        // maxValue 0, as the one-argument constructor sets, turns the upper limit off; unparsable
        // text is refused.
        if (maxValue > 0 && (result.toDoubleOrNull() ?: return "") > maxValue) {
            return ""
        }
        return null
    }
}

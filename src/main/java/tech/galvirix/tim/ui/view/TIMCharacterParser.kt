/*
 * Spells a string in lowercase pinyin without tones, one character at a time, using one output
 * format created per parser. TIMContactListView uses the result for its header letters and sort
 * order.
 */
package tech.galvirix.tim.ui.view

import net.sourceforge.pinyin4j.PinyinHelper
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType

/**
 * 汉字转换成拼音：每个汉字取其（第一个）读音的小写拼音，不带声调；其他字符原样保留。
 * 例如 "张三a1" -> "zhangsana1"
 */
class TIMCharacterParser {

    private val format = HanyuPinyinOutputFormat().apply {
        caseType = HanyuPinyinCaseType.LOWERCASE
        toneType = HanyuPinyinToneType.WITHOUT_TONE
    }

    fun getSelling(chs: String?): String {
        if (chs == null) return ""
        val sb = StringBuilder()
        for (c in chs) {
            // A conversion that throws is treated like a character with no pinyin, so one bad
            // character never aborts the rest of the string.
            val pinyins = try {
                PinyinHelper.toHanyuPinyinStringArray(c, format)
            } catch (e: Exception) {
                null
            }
            if (pinyins != null && pinyins.isNotEmpty()) {
                sb.append(pinyins[0])
            } else {
                sb.append(c)
            }
        }
        return sb.toString()
    }
}

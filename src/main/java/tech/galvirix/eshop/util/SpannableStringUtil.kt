/*
 * Finds phone numbers in text and wraps each one in a tel: URLSpan. setTelUrl also gives the
 * TextView LinkMovementMethod; without it the links would show but not respond to taps.
 */
package tech.galvirix.eshop.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import java.util.regex.Pattern

/**
 * 把文字中的电话号码变成可点击的 tel: 链接（物流信息里的快递员电话）
 */
object SpannableStringUtil {

    // 手机号或带区号的座机号
    private val TEL_PATTERN = Pattern.compile("(1[3-9]\\d{9})|(0\\d{2,3}-?\\d{7,8})")

    /**
     * 让 tv 的链接可以点击，并显示转换后的文字
     */
    @JvmStatic
    fun setTelUrl(context: Context, tv: TextView?, text: String?) {
        tv ?: return
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.text = zhuanHuanTelUrl(context, text)
    }

    /**
     * 返回把电话号码包成 tel: 链接的文字；null 返回空串
     */
    @JvmStatic
    fun zhuanHuanTelUrl(context: Context, text: String?): CharSequence {
        if (text.isNullOrEmpty()) return ""
        val spannable = SpannableString(text)
        // Each match becomes a link to the matched text, including a landline's hyphen. Matches
        // are found left to right without overlap, and the pattern has no boundaries, so 11
        // mobile-style digits inside a longer digit run also match.
        val matcher = TEL_PATTERN.matcher(text)
        while (matcher.find()) {
            spannable.setSpan(URLSpan("tel:" + matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}

/*
 * Formats numbers as text through a lazily created shared instance. The one-argument Float and
 * Double overloads of initPointField convert to a string and funnel into the String version, which
 * strips trailing zeros. The two-argument overloads round to a fixed number of decimals with a US
 * NumberFormat and pad with zeros up to that number. No state is kept between calls.
 */
package tech.galvirix.botulib.service

import android.text.TextUtils
import java.text.NumberFormat
import java.util.Locale

/**
 * @描述 数据处理
 */
class MDataOperate private constructor(){

    //region 单例模式
    companion object {
        @JvmName("instanceOf") fun getInstance() = instance
        val instance: MDataOperate by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MDataOperate()
        }
    }
    //endregion

    fun initPointField(pointField:Float):String{
        // Goes through Float.toString, so 1.50f arrives as "1.5" and 2f as "2.0", which becomes
        // "2".
        return  initPointField(pointField.toString())
    }

    fun initPointField(pointField:Double):String{
        return  initPointField(pointField.toString())
    }

    /**
     * 去除double字符串多余的尾部的0
     * @param pointField 值
     * @return
     */
    fun initPointField(pointField:String) :String {
        var numberText=pointField
        // Only decimal text without an exponent is touched: "100" keeps its zeros and "1.0E10" is
        // returned unchanged, so stripping cannot alter the exponent.
        if(!TextUtils.isEmpty(numberText)&& numberText.contains(".") && !numberText.contains("E", ignoreCase = true)){
            //去除尾部所有0
            while(numberText.contains(".") &&(numberText.endsWith("0") ||numberText.endsWith("."))){
                // The loop re-checks for a dot on each pass, so "10.0" becomes "10." then "10" and
                // stops before removing the integer zero.
                numberText=numberText.substring(0,numberText.length-1)
            }
        }
        // Finally drops leading and trailing whitespace and control characters.
        return numberText.trim { it <= ' ' }
    }

    fun initPointField(pointField:Float,pointCount:Int):String{
        return initPointField(pointField.toDouble(),pointCount)
    }
    /**
     * 保留几位小数 不够默认加0
     * @param pointField 数字
     * @param pointCount 指保留几位小数
     * @return String
     */
    fun initPointField(pointField:Double,pointCount:Int):String{
        // The US locale fixes the dot as the decimal separator and the comma for grouping, and
        // rounding is half-even, so 2.5 with pointCount 0 gives "2".
        val nf: NumberFormat = NumberFormat.getNumberInstance(Locale.US)
        nf.maximumFractionDigits = pointCount //小数位数
        var strValue: String? = nf.format(pointField)
        strValue = strValue!!.lowercase(Locale.CHINA)
        var padding=StringBuilder()
        try {
            // Pads the fraction up to pointCount, e.g. 1234.5 with 2 formats as "1,234.5", gains
            // one zero and ends as "1234.50"; a whole result such as 3.0 with 2 takes the else
            // branch and becomes "3.00".
            if (pointCount > 0 && strValue.contains(".")) {
                val parts = Regex("\\.").split(strValue, 0).dropLastWhile { it.isEmpty() }.toTypedArray() //将字符串分割成数组
                val fractionLength = parts[1].length
                for (i in 0 until (pointCount - fractionLength)) {
                    padding.append("0")
                }
            } else {
                // A pointCount of zero or less adds no padding.
                if (pointCount > 0) {
                    padding.append(".")
                    for (i in 0 until pointCount) {
                        padding.append("0")
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // On any failure the padding is discarded and the rounded text is returned unpadded.
            padding.delete(0, padding.length)
        }
        strValue = strValue + padding.toString()
        // Grouping commas are removed last, after the padding has been added.
        strValue = strValue.replace(",", "")
        return strValue
    }
}

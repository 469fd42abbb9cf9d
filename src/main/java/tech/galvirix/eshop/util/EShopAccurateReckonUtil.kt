package tech.galvirix.eshop.util

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Desc: 精确计算工具类
 */
class EShopAccurateReckonUtil {

    /**
     * 加法计算 不做舍入
     */
    fun add(value1: String, value2: String): String {
        return add(value1, value2, 0, 0)
    }

    /**
     * 加法计算 按 scale 四舍五入
     */
    fun add(value1: String, value2: String, scale: Int): String {
        return add(value1, value2, scale, 4)
    }

    /**
     * 加法计算
     * @param roundingMode 运算模式，为 0 时不做舍入
     */
    fun add(value1: String, value2: String, scale: Int, roundingMode: Int): String {
        // Strings are parsed as Double first and taken through their shortest decimal form, so
        // unrounded "0.1" + "0.2" gives 0.3. Non-numeric
        // text throws NumberFormatException.
        val b1 = BigDecimal.valueOf(value1.toDouble())
        val b2 = BigDecimal.valueOf(value2.toDouble())
        // 0 skips setScale; any other value is a BigDecimal rounding constant, e.g. 4 is
        // ROUND_HALF_UP, so scale 2 turns the sum above into "0.30".
        return if (roundingMode != 0) {
            b1.add(b2).setScale(scale, roundingMode).toString()
        } else {
            b1.add(b2).toString()
        }

    }

    /**
     * 减法比较大小
     * @return value1 - value2 与 0 比较：大于返回 1，等于返回 0，小于返回 -1
     */
    fun compareTo(value1: String, value2: String, scale: Int, roundingMode: Int): Int {
        val b1 = BigDecimal.valueOf(value1.toDouble())
        val b2 = BigDecimal.valueOf(value2.toDouble())
        return if (roundingMode != 0) {
            // Rounding applies to the difference, so "1.004" against "1" at scale 2 with mode 4
            // compares equal and returns 0.
            b1.subtract(b2).setScale(scale, roundingMode).compareTo(BigDecimal.ZERO)
        } else {
            b1.subtract(b2).compareTo(BigDecimal.ZERO)
        }

    }

    /**
     * 相除 不做舍入
     */
    @Throws(IllegalAccessException::class)
    fun divide(value1: String, value2: String): String {
        return divide(value1, value2, 0, null)
    }

    /**
     * 相除 按 scale 四舍五入
     */
    @Throws(IllegalAccessException::class)
    fun divide(value1: String, value2: String, scale: Int): String {
        return divide(value1, value2, scale, RoundingMode.HALF_UP)
    }

    /**
     * 相除
     * @param value1 被除数
     * @param value2 除数
     * @param scale 精度
     * @param roundingMode 运算模式，为 null 时不做舍入
     */
    @Throws(IllegalAccessException::class)
    fun divide(value1: String, value2: String, scale: Int, roundingMode: RoundingMode?): String {
        if (scale < 0) {
            throw IllegalAccessException("精确度不能小于0")
        }
        val b1 = BigDecimal.valueOf(value1.toDouble())
        val b2 = BigDecimal.valueOf(value2.toDouble())

        return if (roundingMode != null) {
            // Output goes through Double.toString, so trailing zeros drop ("10" / "4" at scale 2
            // gives "2.5") and very small results use E notation.
            b1.divide(b2, scale, roundingMode).toDouble().toString()
        } else {
            // Throws ArithmeticException on a zero divisor or a non-terminating quotient such as
            // "1" / "3".
            b1.divide(b2).toDouble().toString()
        }

    }

    /**
     * 求最大值
     */
    fun getMax(value1: String, value2: String): String {
        return BigDecimal(value1.toDouble()).max(BigDecimal(value2.toDouble())).toDouble().toString()
    }

    /**
     * 求最小值
     */
    fun getMin(value1: String, value2: String): String {
        return BigDecimal(value1.toDouble()).min(BigDecimal(value2.toDouble())).toDouble().toString()

    }

    /**
     * 乘 不做舍入
     */
    fun multiply(value1: String, value2: String): String {
        return multiply(value1, value2, 0, 0)
    }

    /**
     * 乘 按 scale 四舍五入
     */
    fun multiply(value1: String, value2: String, scale: Int): String {
        return multiply(value1, value2, scale, 4)
    }

    /**
     * 乘
     * @param roundingMode 运算模式，为 0 时不做舍入
     */
    fun multiply(value1: String, value2: String, scale: Int, roundingMode: Int): String {
        val b1 = BigDecimal.valueOf(value1.toDouble())
        val b2 = BigDecimal.valueOf(value2.toDouble())
        return if (roundingMode != 0) {
            b1.multiply(b2).setScale(scale, roundingMode).toString()
        } else {
            b1.multiply(b2).toString()
        }

    }

    /**
     * 减 不做舍入
     */
    fun subtract(value1: String, value2: String): String {
        return subtract(value1, value2, 0, 0)
    }

    /**
     * 减 按 scale 四舍五入
     */
    fun subtract(value1: String, value2: String, scale: Int): String {
        return subtract(value1, value2, scale, 4)
    }

    /**
     * 减法
     * @param value1 被减数
     * @param value2 减数
     * @param scale 精度的位数
     * @param roundingMode 运算模式，为 0 时不做舍入
     */
    fun subtract(value1: String, value2: String, scale: Int, roundingMode: Int): String {
        val b1 = BigDecimal.valueOf(value1.toDouble())
        val b2 = BigDecimal.valueOf(value2.toDouble())
        return if (roundingMode != 0) {
            b1.subtract(b2).setScale(scale, roundingMode).toString()
        } else {
            b1.subtract(b2).toString()
        }

    }

    /**
     * 保留两位小数点
     */
    fun decimalRetain(value1: String): String {
        // Double keeps about fifteen significant digits; DecimalFormat rounds HALF_EVEN and uses the
        // default locale's decimal separator.
        val value = java.lang.Double.parseDouble(value1)
        val decimalFormat = DecimalFormat("0.00")
        return decimalFormat.format(value)
    }
}

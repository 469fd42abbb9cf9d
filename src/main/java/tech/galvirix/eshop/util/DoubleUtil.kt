/*
 * Adds, subtracts, multiplies and divides doubles through BigDecimal and turns each result back
 * into a Double. Only division rounds, to a scale the caller gives.
 */
package tech.galvirix.eshop.util

import java.math.BigDecimal

class DoubleUtil {

    companion object {
        fun sun(value1: Double,value2:Double):Double{
            val b1 = BigDecimal(value1)
            val b2 = BigDecimal(value2)
            return b1.add(b2).toDouble()
        }

        fun sub(value1: Double,value2:Double):Double{
            val b1 = BigDecimal(value1)
            val b2 = BigDecimal(value2)
            return b1.subtract(b2).toDouble()
        }

        fun mul(value1: Double,value2:Double):Double{
            val b1 = BigDecimal(value1)
            val b2 = BigDecimal(value2)
            return b1.multiply(b2).toDouble()
        }

        fun div(value1: Double,value2:Double,scale:Int):Double{
            val b1 = BigDecimal.valueOf(value1)
            val b2 = BigDecimal.valueOf(value2)
            // Rounds half up at the given scale. A zero divisor makes divide throw
            // ArithmeticException.
            return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
        }
    }
}

/*
 * Holds compile-time integer constants mostly named after their own values, so callers can pass
 * INT_3 or INT_MINUS_1 instead of bare literals; INT_5003 and INT_602 carry payment error
 * meanings.
 */
package tech.galvirix.botulib.afinal

/**
 * 存放用来传递的int数据定义类
 */
object MIntKeys {
    /**
     * 0 和  INT_0等同作用
     */
    const val  INT_0=0
    const val INT_1=1
    const val INT_2=2
    const val INT_3=3
    const val INT_4=4
    const val INT_5=5
    const val INT_MINUS_1=-1

    const val INT_200=200
    const val INT_300=300
    const val INT_MINUS_2=-2
    const val  INT_5001=5001
    const val  INT_5002=5002


    /**
     * 微信支付错误码：签名错误、未注册APPID、项目设置APPID不正确、注册的APPID与设置的不匹配、其他异常等
     */
    const val  INT_5003=5003
    /**
     * 未安装微信或微信版本过低
     */
    const val  INT_602=602

}

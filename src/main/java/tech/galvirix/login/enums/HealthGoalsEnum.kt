package tech.galvirix.login.enums

/**
 * Description : 健康目标的枚举类
 */

enum class HealthGoalsEnum(
        val typeId: Int,            // 类型 ID
        val typeName: String        // 类型 name
) {

    /**
     * Ids 0–7 equal the ordinals, so keep this declaration order if any code relies on that.
     */
    TYPE_PRESSURE(0, "控血压"),                          // 控血压 0
    TYPE_SUGAR(1, "控血糖"),                             // 控血糖 1
    TYPE_UA(2, "控尿酸"),                                // 控尿酸 2
    TYPE_WEIGHT(3, "控体重"),                            // 控体重 3
    TYPE_DIET(4, "健康饮食"),                            // 健康饮食 4
    TYPE_SLEEP(5, "调整睡眠"),                           // 调整睡眠 5
    TYPE_MENTAL_STATE(6, "改善精神状态"),                 // 改善精神状态 6
    /**
     * SubHealthEnum also has a TYPE_STRAIN, whose typeId is 1.
     */
    TYPE_STRAIN(7, "改善肌肉劳损")                        // 改善肌肉劳损 7

}

package tech.galvirix.login.enums

/**
 * Description : 亚健康类型的枚举类
 */


enum class SubHealthEnum(

        val typeId: Int,            // 类型 ID
        val typeName: String        // 类型 name

) {

    /**
     * Ids 0–7 follow declaration order, the same range as HealthGoalsEnum, so a bare typeId does
     * not show which enum it belongs to.
     */
    TYPE_FATIGUE(0, "疲劳乏力"),                              // 疲劳乏力 0
    TYPE_STRAIN(1, "肌肉劳损，关节疼"),                       // 肌肉劳损，关节疼 1
    TYPE_INSOMNIA(2, "多梦少眠"),                             // 多梦少眠 2
    TYPE_DIZZY(3, "头晕"),                                   // 头晕 3
    TYPE_FORGETFULNESS(4, "健忘"),                           // 健忘 4
    TYPE_LOSS_OF_APPETITE(5, "食欲不振"),                     // 食欲不振 5
    TYPE_ANXIETY(6, "易焦虑紧张"),                            // 易焦虑紧张 6
    TYPE_COMMUNICATION_IS_DIFFICULT(7, "交际困难")            // 交际困难 7

}

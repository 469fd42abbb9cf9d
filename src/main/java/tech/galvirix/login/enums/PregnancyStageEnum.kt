package tech.galvirix.login.enums

/**
 * Description : 孕妇阶段的枚举类
 */


enum class PregnancyStageEnum(

        val typeId: Int,            // 类型 ID
        val typeName: String        // 类型 name

) {

    /**
     * 0 matches the default pregnancystage in PerfectUserInfoParamsObj, meaning nothing was
     * chosen.
     */
    TYPE_NO(0, "未选择"),                                   // 未选择 0
    TYPE_PREGNANT(1, "备孕期间"),                           // 备孕期间 1
    TYPE_PREGNANCY(2, "妊娠期"),                            // 妊娠期 2
    TYPE_LACTATION(3, "哺乳期")                             // 哺乳期 3

}

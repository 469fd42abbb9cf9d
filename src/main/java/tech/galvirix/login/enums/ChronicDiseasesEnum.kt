package tech.galvirix.login.enums

/**
 * Description : 慢性疾病类型的枚举类
 *
 */


enum class ChronicDiseasesEnum(

        val typeId: Int,            // 类型 ID
        val typeName: String        // 类型 name

) {

    /**
     * Ids start at 8, not 0, so typeId cannot be used as an ordinal or a list index.
     */
    TYPE_HEART_DISEASE(8, "心脏病"),                     // 心脏病 8
    TYPE_HIGH_BLOOD_PRESSURE(9, "高血压"),             // 高血压 9
    TYPE_CEREBROVASCULAR_DISEASE(10, "脑血管疾病"),     // 脑血管疾病 10
    TYPE_DIABETES(11, "糖尿病"),                        // 糖尿病 11
    TYPE_A_MALIGNANT_TUMOR(12, "恶性肿瘤"),             // 恶性肿瘤 12
    TYPE_OTHER(13, "其他")                              // 其他疾病 13

}

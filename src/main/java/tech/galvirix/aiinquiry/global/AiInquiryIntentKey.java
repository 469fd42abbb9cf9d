package tech.galvirix.aiinquiry.global;

/**
 * UserData意图
 */

public interface AiInquiryIntentKey {

    /**
     * 性别信息
     */
    String SYMPTOMS_SELECT_GENDER = "SYMPTOMS_SELECT_GENDER";
    /**
     * 年龄信息
     */
    String SYMPTOMS_SELECT_AGE = "SYMPTOMS_SELECT_AGE";
    /**
     * 是否怀孕
     */
    String SYMPTOMS_SELECT_PREGNANCY = "SYMPTOMS_SELECT_PREGNANCY";
    /**
     * 症状列表
     */
    String SYMPTOMS_SELECT_LIST = "SYMPTOMS_SELECT_LIST";
}

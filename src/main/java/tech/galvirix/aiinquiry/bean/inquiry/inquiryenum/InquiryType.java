package tech.galvirix.aiinquiry.bean.inquiry.inquiryenum;

/**
 * ai问诊类型
 */
public enum InquiryType {
    /**症状选择*/
    INQUIRYTYPE_SYMPTOMS_SELECT,
    /**问诊诊断已经完成但是需要询问用户是否回答*/
    INQUIRYTYPE_DIAGNOSIS_IS_NEED_ANSWER,
    /**问诊诊断正在进行，此时包括问题与答案*/
    INQUIRYTYPE_DIAGNOSIS_ING,
    /**问诊诊断结果*/
    INQUIRYTYPE_DIAGNOSIS_RESULTS,
    /**问诊时用户性别年龄等信息选项*/
    INQUIRYTYPE_USER
}

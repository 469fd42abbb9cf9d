/*
 * Names which piece of user data an inquiry step asks for.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryenum;

/**
 * 用户自定义数据类型: 年龄，性别，是否有孕，用户选择
 */
public enum UserDataQuestionType {
    USER_DATA_AGE, USER_DATA_GENDER, USER_DATA_PREGNANCY,USER_DATA_USER_SELECT
}

/*
 * Records whether an inquiry entry was sent successfully or failed.
 */
package tech.galvirix.aiinquiry.bean.inquiry.inquiryenum;

/**
 * ai问诊数据状态
 */
public enum SendStateType {
    SEND_STATE_SUCCESS, SEND_STATE_FAIL
}

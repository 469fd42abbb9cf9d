package tech.galvirix.aiinquiry.bean;

import java.io.Serializable;

/**
 * 用户指标记录（IndexDataObj.userAllIndexDTOList的元素），接口返回的内容未被读取。
 */
public class UerAllIndexDTOListObj implements Serializable {
}

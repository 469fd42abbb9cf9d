package tech.galvirix.aiinquiry.bean;

import java.io.Serializable;

/**
 * 指标字典项（IndexDataObj.lrtzDictionaryDTO），接口返回的内容未被读取。
 */
public class LrtzDictionaryDTOObj implements Serializable {
}

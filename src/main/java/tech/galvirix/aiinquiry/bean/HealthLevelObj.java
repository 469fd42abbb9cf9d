package tech.galvirix.aiinquiry.bean;

import java.io.Serializable;

/**
 * 健康指数（HealthLevelNewObj.indexList），接口返回的内容未被读取。
 */
public class HealthLevelObj implements Serializable {
}

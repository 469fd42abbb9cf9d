package tech.galvirix.aiinquiry.bean.request;

import tech.galvirix.aiinquiry.bean.HealthLevelNewObj;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 * 健康评级新
 */
public class HealthLevelNewResPonse extends MBaseParseObj<HealthLevelNewObj> {
}

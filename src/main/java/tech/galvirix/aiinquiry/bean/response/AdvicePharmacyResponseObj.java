package tech.galvirix.aiinquiry.bean.response;

import tech.galvirix.aiinquiry.bean.PharmacyObj;
import tech.galvirix.botulib.bean.MBasePageParseObj;

/**
 * 建议购买药店响应对象
 */

public class AdvicePharmacyResponseObj extends MBasePageParseObj<PharmacyObj> {
}

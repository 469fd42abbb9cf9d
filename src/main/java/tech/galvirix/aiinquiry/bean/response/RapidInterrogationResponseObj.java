package tech.galvirix.aiinquiry.bean.response;

import tech.galvirix.aiinquiry.bean.RapidInterrogationObj;
import tech.galvirix.botulib.bean.MBaseParseObj;

/**
 *  快速问诊
 */

public class RapidInterrogationResponseObj extends MBaseParseObj<RapidInterrogationObj> {
}

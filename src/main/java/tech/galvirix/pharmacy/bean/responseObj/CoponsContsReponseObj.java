package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.otherObj.CoponsContsObj;

/**
 *  优惠券场景 反回包
 */

public class CoponsContsReponseObj extends MBaseParseObj<CoponsContsObj> {
}

package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBasePageParseObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopVerigicationObj;

/**
 *  商家验证码 列表
 */

public class ShopVerigicationResponseObj extends MBasePageParseObj<ShopVerigicationObj>{
}

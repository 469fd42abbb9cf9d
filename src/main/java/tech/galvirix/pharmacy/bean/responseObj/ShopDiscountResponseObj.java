package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopAddOrEditObj;

/**
 *  编辑店铺回情况
 */

public class ShopDiscountResponseObj extends MBaseParseObj<ShopAddOrEditObj> {
}

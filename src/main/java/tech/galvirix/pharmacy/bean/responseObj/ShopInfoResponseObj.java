package tech.galvirix.pharmacy.bean.responseObj;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopInfoObj;

/**
 * 店铺管理 包
 */

public class ShopInfoResponseObj extends MBaseParseObj<ShopInfoObj>{
}

package tech.galvirix.pharmacy.bean.responseObj;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopCategoryObj;

/**
 * 二级分类反回包
 */

public class ShopSecondCategoryResponseObj extends MBaseParseObj<List<ShopCategoryObj>>{
}

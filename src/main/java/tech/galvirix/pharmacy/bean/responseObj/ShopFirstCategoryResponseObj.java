package tech.galvirix.pharmacy.bean.responseObj;

import java.util.List;

import tech.galvirix.botulib.bean.MBaseParseObj;
import tech.galvirix.pharmacy.bean.otherObj.ShopCategoryObj;

/**
 *  分类
 */

public class ShopFirstCategoryResponseObj extends MBaseParseObj<List<ShopCategoryObj>> {
}

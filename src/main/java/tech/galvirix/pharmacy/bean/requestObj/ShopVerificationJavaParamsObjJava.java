/*
 * Paged request tied to one shop id; the constructor takes both, passing the page number to the
 * base class.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaPageJavaParamsObj;

public class ShopVerificationJavaParamsObjJava extends MBaseJavaPageJavaParamsObj{

    public String shopId; //（ 总店id,子店id ） 和 （ 店铺 id） 必传两个之一

    public ShopVerificationJavaParamsObjJava(int pageNo, String shopId) {
        super(pageNo);
        this.shopId = shopId;
    }
}

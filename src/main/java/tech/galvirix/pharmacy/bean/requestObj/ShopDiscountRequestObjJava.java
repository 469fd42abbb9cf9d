/*
 * Request parameters for a shop query, adding the shop id to the inherited base parameters.
 */
package tech.galvirix.pharmacy.bean.requestObj;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

// 店铺信息查询
public class ShopDiscountRequestObjJava extends MBaseJavaParamsObj {
    public String id;//店铺id

    public void setId(String id) {
        this.id = id;
    }
}

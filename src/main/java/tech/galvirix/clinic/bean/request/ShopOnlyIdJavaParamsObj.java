/*
 * Request carrying a single shop id, which the constructor stores.
 */
package tech.galvirix.clinic.bean.request;

import tech.galvirix.botulib.bean.java.MBaseJavaParamsObj;

public class ShopOnlyIdJavaParamsObj extends MBaseJavaParamsObj {
    public ShopOnlyIdJavaParamsObj(String shopId) {
        this.shopId = shopId;
    }

    public String shopId;
}
